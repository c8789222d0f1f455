// Stand-in for the Kalle HTTP client's ReadTimeoutError (not served by any registry): the server's answer took longer than the read timeout.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ReadTimeoutError extends IOException {

    public ReadTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
