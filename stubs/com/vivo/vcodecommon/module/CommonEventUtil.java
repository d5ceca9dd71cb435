/** Stand-in for the maker's tracking SDK: the ids of the events it sends about itself, per module. */
package com.vivo.vcodecommon.module;

public class CommonEventUtil {

    private CommonEventUtil() {
    }

    public static String getQualityEventId(String moduleId) {
        return moduleId + "|quality";
    }

    public static String getDiscardEventId(String moduleId) {
        return moduleId + "|discard";
    }

    public static String getExceptionEventId(String moduleId) {
        return moduleId + "|exception";
    }
}
