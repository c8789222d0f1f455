// Stand-in for the Kalle HTTP client's WriteException (not served by any registry): sending the request body failed.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class WriteException extends IOException {

    public WriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
