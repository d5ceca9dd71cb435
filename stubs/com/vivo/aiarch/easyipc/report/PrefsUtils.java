/**
 * Stand-in for the maker's IPC library: the module each of its report events belongs to. The
 * mapping is the library's own and is not known here, so it starts empty; an unlisted event has no
 * module.
 */
package com.vivo.aiarch.easyipc.report;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrefsUtils {

    public static final Map<String, String> EVENT_MODULES = new ConcurrentHashMap<>();

    private PrefsUtils() {
    }
}
