/** Stand-in for the maker's tracking SDK's JSON helper: writes its transfer objects with Gson (nulls left out). */
package com.vivo.vcodecommon;

import com.google.gson.Gson;
import com.vivo.vcodeimpl.net.PostEventDataDto;
import com.vivo.vcodeimpl.net.RequestConfigDto;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String postEventDataDto2json(PostEventDataDto dto) {
        return dto == null ? null : GSON.toJson(dto);
    }

    public static String requestConfigDto2json(RequestConfigDto dto) {
        return dto == null ? null : GSON.toJson(dto);
    }
}
