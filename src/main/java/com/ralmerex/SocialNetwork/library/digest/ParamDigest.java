/*
 * Static helpers for hashing, HMAC signing, Base64 and AES on strings; the hash and HMAC paths
 * turn text into bytes as UTF-8. md5 and hmacMd5 both hand their 16-byte digest to
 * encodedByteToString for lowercase hex, while hmacMd5Base64 Base64-encodes the same HMAC bytes
 * instead. The AES pair are inverses: encryption Base64-encodes the cipher text, and decryption
 * Base64-decodes it before deciphering, each wrapping any failure in DigestException.
 */
package com.ralmerex.SocialNetwork.library.digest;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.ralmerex.SocialNetwork.library.log.LogDelegate;
import com.ch.spim.utils.Checker;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 算法类
 */
public class ParamDigest {

    private static final String TAG = "ParamDigest";

    private static final String MD5 = "MD5";
    private static final String HMAC_MD5 = "HmacMD5";

    private static final Charset CHARSET = Charset.forName("UTF-8");

    public static String md5(String text) {
        // Any failure inside the try, including a null text, is logged and leaves this empty
        // string as the result.
        String res = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(text.getBytes(CHARSET));
            byte[] result = digest.digest();
            res = encodedByteToString(result);
        } catch (Exception e) {
            LogDelegate.e(TAG, "Digest Error", e);
        }
        return res;
    }


    public static String hmacMd5(@NonNull String signKey, String content) {
        // Only this entry point checks the key; hmacMd5Base64 passes it straight to hmacDigest,
        // where SecretKeySpec rejects empty key bytes with IllegalArgumentException.
        if (Checker.isEmpty(signKey)) {
            throw new IllegalArgumentException("key can not be null");
        }
        byte[] result = hmacDigest(signKey, content, HMAC_MD5);
        return encodedByteToString(result);
    }

    public static String encodedByteToString(byte[] result) {
        StringBuilder sb = new StringBuilder();
        // Reads exactly 16 bytes, the length of an MD5 or HmacMD5 digest; a shorter array throws
        // ArrayIndexOutOfBoundsException and any extra bytes are ignored.
        for (int i = 0; i < 16; i++) {
            // The mask undoes sign extension: byte 0xFF becomes int -1, >>> 4 gives 0x0FFFFFFF,
            // and & 0x0F leaves 15, so the two appends write "ff"; each byte always yields two
            // digits, so 0x0A gives "0a".
            sb.append(Integer.toHexString(result[i] >>> 4 & 0x0F));
            sb.append(Integer.toHexString(result[i] & 0x0F));
        }
        return sb.toString();
    }

    private static byte[] hmacDigest(String key, String content, String algorithm) {
        SecretKey secretKey = new SecretKeySpec(key.getBytes(CHARSET), algorithm);
        Mac mac = null;
        try {
            mac = Mac.getInstance(algorithm);
            mac.init(secretKey);
        } catch (NoSuchAlgorithmException e) {
            LogDelegate.e(TAG, "HmacDigest error", e);
            throw new SecurityException("digest error");
        } catch (InvalidKeyException e) {
            LogDelegate.e(TAG, "HmacDigest error", e);
            throw new SecurityException("digest error");
        }
        byte[] bytes = mac.doFinal(content.getBytes(CHARSET));
        return bytes;
    }

    public static byte[] base64(String content) {
        return base64(content.getBytes(CHARSET));
    }

    public static byte[] base64(byte[] content) {
        // Base64.DEFAULT ends the output with a newline, so in hmacMd5Base64 a 16-byte HMAC
        // becomes 24 characters plus a trailing newline.
        return Base64.encode(content, Base64.DEFAULT);
    }

    public static byte[] deBase64(byte[] content) {
        return Base64.decode(content, Base64.DEFAULT);
    }

    public static String hmacMd5Base64(String signKey, String content) {
        byte[] result = hmacDigest(signKey, content, HMAC_MD5);
        return new String(base64(result), CHARSET);
    }

    public static String aesEncrpt(String key, String content) throws DigestException {
        // The key string becomes bytes in the platform default charset; AES accepts only 16, 24 or
        // 32 key bytes, and any other length fails in init and is wrapped below.
        return aesEncrpt(key.getBytes(), content);
    }

    public static String aesEncrpt(byte[] key, String content) throws DigestException {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encrypt = cipher.doFinal(content.getBytes());
            return new String(base64(encrypt));
        } catch (Exception e) {
            // Every failure, from key length to padding, is rethrown with the same fixed code and
            // the cause attached.
            throw new DigestException(262145, e);
        }
    }

    public static String aesDecrpt(String key, String content) throws DigestException {
        return aesDecrpt(key.getBytes(), content);
    }

    public static String aesDecrpt(byte[] key, String content) throws DigestException {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // content must be Base64 text such as aesEncrpt returns; malformed Base64 or a wrong
            // key ends in the catch below.
            byte[] decrypt = cipher.doFinal(deBase64(content.getBytes()));
            return new String(decrypt);
        } catch (Exception e) {
            throw new DigestException(262145, e);
        }
    }
}
