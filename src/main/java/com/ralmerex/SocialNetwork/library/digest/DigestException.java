/*
 * Carries an integer error code with its cause; code 3 gives the message "digest error: 3".
 */
package com.ralmerex.SocialNetwork.library.digest;

/**
 * 加解密异常
 */
public class DigestException extends Exception {

    private final int code;

    public DigestException(int code, Throwable cause) {
        super("digest error: " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
