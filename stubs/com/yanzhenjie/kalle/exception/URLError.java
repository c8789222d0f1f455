// Stand-in for the Kalle HTTP client's URLError (not served by any registry): the request url is not a valid http(s) url.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class URLError extends IOException {

    public URLError(String message) {
        super(message);
    }
}
