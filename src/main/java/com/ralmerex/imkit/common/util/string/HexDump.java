/*
 * Turns a byte array into a lower-case hex string, high nibble first.
 */
package com.ralmerex.imkit.common.util.string;

/**
 * Byte array to lower-case hex text, two characters per byte.
 */
public class HexDump {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] buf = new char[data.length * 2];
        int i = 0;
        for (byte b : data) {
            // The int shift sign-extends negative bytes, and the mask keeps just the high nibble.
            // For example, 0xAB (-85) gives 'a' here and 'b' on the next line.
            buf[i++] = HEX_DIGITS[(b >>> 4) & 0x0F];
            buf[i++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(buf);
    }
}
