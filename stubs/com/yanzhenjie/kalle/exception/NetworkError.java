// Stand-in for the Kalle HTTP client's NetworkError (not served by any registry): the connection to the server could not be opened.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class NetworkError extends IOException {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
