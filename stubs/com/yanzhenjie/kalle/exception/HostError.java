// Stand-in for the Kalle HTTP client's HostError (not served by any registry): the host name of the url could not be resolved.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class HostError extends IOException {

    public HostError(String message, Throwable cause) {
        super(message, cause);
    }
}
