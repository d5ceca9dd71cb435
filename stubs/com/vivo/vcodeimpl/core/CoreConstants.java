/**
 * Stand-in for the maker's tracking SDK: the module ids it works for. The app's own module is the
 * app package; other modules are those registered with the tracker. Ids no module holds are counted
 * under the app's module.
 */
package com.vivo.vcodeimpl.core;

import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ModuleConfigManager;

import java.util.ArrayList;
import java.util.List;

public class CoreConstants {

    private CoreConstants() {
    }

    public static String getAppModuleId() {
        TrackerConfigImpl config = TrackerConfigImpl.getInstance();
        return config == null || config.getContext() == null ? null : config.getModuleId();
    }

    public static String getMainModuleId() {
        return getAppModuleId();
    }

    public static String getModuleId() {
        return getAppModuleId();
    }

    public static List<String> getAllModuleIds() {
        List<String> ids = new ArrayList<>(ModuleConfigManager.getModuleIds());
        String app = getAppModuleId();
        if (app != null && !ids.contains(app)) {
            ids.add(0, app);
        }
        return ids;
    }

    public static boolean shouldUseAppModuleId(String moduleId) {
        String app = getAppModuleId();
        return app != null && moduleId != null && !moduleId.equals(app)
                && !ModuleConfigManager.getModuleIds().contains(moduleId);
    }
}
