package util;

import java.util.Map;

/**
 * Map helpers.
 */
public final class MapUtil {
    private MapUtil() {
    }

    /**
     * The value under key, or defaultValue when the map is null or holds no value for the key.
     */
    public static Object getOrDefault(Map map, Object key, Object defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        // A key mapped to null also gives defaultValue, unlike Map.getOrDefault.
        return value != null ? value : defaultValue;
    }
}
