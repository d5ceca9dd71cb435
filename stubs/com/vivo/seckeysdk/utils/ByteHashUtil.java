/** Stand-in for the maker's key SDK: bytes as lower-case hex text. */
package com.vivo.seckeysdk.utils;

public class ByteHashUtil {

    private ByteHashUtil() {
    }

    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
