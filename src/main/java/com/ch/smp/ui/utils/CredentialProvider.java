/*
 * Produces signed authorization strings from an app id, user id, secret id and secret key.
 * getMultipleSign builds a parameter string with bucket, expiry, current time, a random number and
 * an optional file id. getSign HMAC-SHA1s that string with the secret key, puts the digest in
 * front of the plain text, and Base64-encodes the result on one line. Instances are immutable.
 */
package com.ch.smp.ui.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CredentialProvider {

    /**
     * All four credentials are fixed at construction and included in every signature: the key
     * signs, and the rest appear in the signed text.
     */
    private final String appid;
    private final String secretId;
    private final String secretKey;
    private final String userId;

    public CredentialProvider(String appid, String userId, String secretId, String secretKey) {
        this.appid = appid;
        this.userId = userId;
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    public CredentialProvider(String appId, String secretId,
                              String secretKey) {
        // The three-argument form signs with the user id "0".
        this(appId, "0", secretId, secretKey);
    }

    /**
     * 获取多次签名
     *
     * @param bucketName 例如"sample"
     * @param expired    签名有效时间（秒）
     * @return Authorization签名
     */
    public String getMultipleSign(String bucketName, long expired,
                                  String fileId) {
        // The times are in Unix seconds: t is now, and e is now plus the given lifetime in
        // seconds, so a lifetime of 3600 expires one hour later.
        long now = System.currentTimeMillis() / 1000;
        long e = now + expired;
        // The remainder keeps the sign of nextInt, so r ranges from -99999 to 99999.
        int rand = (new SecureRandom()).nextInt() % 100000;
        // The field order and key letters make up the exact text that is signed, so changing
        // either changes every signature.
        String plainText = String.format(
                "a=%s&b=%s&k=%s&e=%d&t=%d&r=%d&u=%s&f=%s", appid, bucketName,
                secretId, e, now, rand, userId, fileId);

        return getSign(plainText, secretKey);
    }

    public String getMultipleSign(String bucketName, long expired) {
        // The file id is left empty, so the string ends with "f=".
        return this.getMultipleSign(bucketName, expired, "");
    }

    private String getSign(String sourceStr, String secretKey) {
        // If the HMAC step failed and returned null, the signature is the empty string.
        byte[] hmacSha1 = hmacSha1(sourceStr, secretKey);
        if (hmacSha1 == null)
            return "";

        String sign = "";
        try {
            byte[] sign_content = sourceStr.getBytes("utf-8");
            // The output bytes are the 20-byte digest followed by the UTF-8 plain text, so whoever
            // checks it can recover the parameters from the same Base64 value.
            byte[] srcBytesReally = new byte[hmacSha1.length + sign_content.length];
            System.arraycopy(hmacSha1, 0, srcBytesReally, 0, hmacSha1.length);
            System.arraycopy(sign_content, 0, srcBytesReally,
                    hmacSha1.length, sign_content.length);
            sign = Base64.encodeToString(srcBytesReally, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT inserts line breaks, and they are removed so the value fits on a single
        // header line.
        return sign.replaceAll("\n", "");
    }

    private byte[] hmacSha1(String url, String secretKey) {
        // Stays null if encoding, algorithm lookup or key setup throws. The exceptions are only
        // printed, and the caller checks for null.
        byte[] hmacSha1 = null;
        try {
            byte[] sePacketKey = secretKey.getBytes("utf-8");
            SecretKeySpec hmacKey = new SecretKeySpec(sePacketKey, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(hmacKey);
            hmacSha1 = mac.doFinal(url.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return hmacSha1;
    }
}
