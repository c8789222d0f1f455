/*
 * Computes MD5 digests and returns them as hex text through HexDump.toHex. It accepts a string
 * (hashed as UTF-8), a byte array, or a file path (read in 4096-byte chunks). The string and
 * byte-array forms rethrow failures as RuntimeException. The file form prints the stack trace and
 * returns null.
 */
package com.ralmerex.imkit.common.util.string;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5 {
    public static String getStringMD5(String str) {
        String result = null;
        // A null, empty or whitespace-only string such as "  " is not hashed, and null is
        // returned.
        if (str != null && str.trim().length() >= 1) {
            try {
                result = getMD5(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return result;
    }

    public static String getMD5(final byte[] pData) {
        String result = "";
        try {
            MessageDigest digestr = MessageDigest.getInstance("MD5");
            byte[] digest = digestr.digest(pData);
            // The 16-byte digest is turned into text here.
            result = HexDump.toHex(digest);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return result;
    }

    public static String getStreamMD5(String fileName) {
        MessageDigest digestr = null;
        BufferedInputStream bis = null;
        try {
            digestr = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(new FileInputStream(fileName));
            byte[] buf = new byte[4096];
            int bytesRead;
            // read returns -1 at end of file, which ends the loop, so digestr is fed every byte of
            // the file in order.
            while ((bytesRead = bis.read(buf)) > 0) {
                digestr.update(buf, 0, bytesRead);
            }
            bis.close();
            String result = HexDump.toHex(digestr.digest());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception was caught, for example when the file cannot be opened.
        return null;
    }
}
