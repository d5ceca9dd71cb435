/** Stand-in for the maker's tracking SDK: whether a module or event may be reported now. */
package com.vivo.vcodeimpl.config;

import android.content.Context;

import com.vivo.vcodecommon.net.NetworkUtils;

public class RuleChecker {

    private RuleChecker() {
    }

    public static boolean isModuleAllowed(ModuleConfig config) {
        return config != null && config.isEnabled();
    }

    /** The module and the event are configured and enabled, and there is a network. */
    public static boolean isEventAllowed(Context context, String moduleId, String eventId) {
        ModuleConfig module = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (!isModuleAllowed(module)) {
            return false;
        }
        ModuleConfig.EventConfig event = module.getEventConfig(eventId);
        return event != null && event.isEnabled()
                && NetworkUtils.getNetWorkType(context) != NetworkUtils.TYPE_NONE;
    }
}
