package com.torviria.core.utils;

import java.util.Collection;
import java.util.Map;

/** Stand-in for the UI library's collection helper: null-safe size and index checks. */
public final class VCollectionUtils {

    private VCollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Returns {@code array[index]}, or {@code defaultValue} when the array is null or too short. */
    public static int getItem(int[] array, int index, int defaultValue) {
        if (array == null || index < 0 || index >= array.length) {
            return defaultValue;
        }
        return array[index];
    }
}
