// Stand-in for the Kalle HTTP client's ParseError (not served by any registry): the configured Converter could not turn the response into a result.
package com.yanzhenjie.kalle.exception;

public class ParseError extends Exception {

    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }
}
