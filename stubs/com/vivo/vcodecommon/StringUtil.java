/** Stand-in for the maker's tracking SDK's string helper. */
package com.vivo.vcodecommon;

public class StringUtil {

    private StringUtil() {
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
