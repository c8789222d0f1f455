/*
 * Produces MD5 digests of the text's UTF-8 bytes as 32-character lowercase hex. The salted form
 * appends the salt to the password before hashing.
 */
package com.ch.spim.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，32 位小写十六进制
 */
public class Md5Encrypt {

    /**
     * 密码摘要：md5(password + salt)，salt 为空时与 md5(password) 相同
     */
    public static String EncodeToken(String password, String salt) {
        return md5(password + (salt == null ? "" : salt));
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps a negative byte into 0..255, and %02x pads it to two
                // digits: byte -1 gives "ff", and 10 gives "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
