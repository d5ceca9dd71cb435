/*
 * Static helpers that derive int ids from random UUIDs, either hashed together with a tag or with
 * negative hashes negated.
 */
package com.vivo.aisdk.awareness.utils;

import java.util.UUID;

public class CommonUtils {

    public static int generateId(String tag) {
        return (UUID.randomUUID().toString() + tag).hashCode();
    }

    public static int generateId() {
        // 取绝对值，使 id 为非负数
        int id = UUID.randomUUID().hashCode();
        return id < 0 ? -id : id;
    }

    private CommonUtils() {

    }
}
