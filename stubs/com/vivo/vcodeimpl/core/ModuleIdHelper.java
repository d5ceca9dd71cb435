/** Stand-in for the maker's tracking SDK: the module id events are reported under. */
package com.vivo.vcodeimpl.core;

import com.vivo.vcodecommon.RuleUtil;

public class ModuleIdHelper {

    private ModuleIdHelper() {
    }

    /** {@code moduleId} when it is a legal module id, else an empty id. */
    public static String resolve(String moduleId) {
        return RuleUtil.isLegalModuleId(moduleId) ? moduleId : "";
    }
}
