/*
 * Turns a string's UTF-8 bytes into two lower-case hex characters per byte. A null string returns
 * null.
 */
package com.bravarex.wallet.utils.common;

import java.nio.charset.StandardCharsets;

// Byte encodings: a string's UTF-8 bytes as lower-case hex.
public class ByteUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String encodeString(String str) {
        if (str == null) {
            return null;
        }
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift removes sign extension: the byte 0xE4 is -28 in Java, -28 >>
            // 4 gives -2, and -2 & 0x0f gives 14, which is 'e'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
