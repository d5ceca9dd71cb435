package util;

import java.util.Collection;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Joins the items' string forms with the separator, e.g. [12, 34] and "," give "12,34". A null
     * or empty collection gives "".
     */
    public static String join(Collection<?> items, String separator) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            // The check is on the built length, so a leading item with an empty string form adds
            // no separator: ["", "b"] gives "b".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
