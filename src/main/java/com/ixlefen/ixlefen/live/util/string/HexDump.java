/*
 * Renders a byte array as lowercase hex text, two characters per byte, high nibble first.
 */
package com.ixlefen.ixlefen.live.util.string;

public class HexDump {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex of every byte, two digits each.
     */
    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask after the shift clears the sign bits of a negative byte. (byte) 0xf0 shifts
            // to -1 and masks to 15, giving 'f' and not an out-of-range index.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }
}
