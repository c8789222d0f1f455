// Stand-in for the Kalle HTTP client's ConnectTimeoutError (not served by any registry): opening the connection took longer than the connect timeout.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ConnectTimeoutError extends IOException {

    public ConnectTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
