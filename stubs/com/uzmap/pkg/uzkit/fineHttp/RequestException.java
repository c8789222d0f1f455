// Stands in for the APICloud engine's HTTP request error (com.uzmap.pkg.uzkit.fineHttp).
package com.uzmap.pkg.uzkit.fineHttp;

public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
