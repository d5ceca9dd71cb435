/** Stand-in for the maker's tracking SDK: writes a bean as JSON (Gson). */
package com.vivo.vcodeimpl.serialize;

import com.google.gson.Gson;

public class DataSerializer {

    private static final Gson GSON = new Gson();

    private DataSerializer() {
    }

    public static String serialize(Object value) {
        return value == null ? null : GSON.toJson(value);
    }
}
