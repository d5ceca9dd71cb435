/** Stand-in for the maker's tracking SDK: keeps the modules registered with the tracker. */
package com.vivo.vcodeimpl.config;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.interf.config.IModuleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleConfigManager implements IModuleConfig {

    private static final Map<String, ModuleInfo> MODULES = new ConcurrentHashMap<>();

    @Override
    public void register(ModuleInfo moduleInfo) {
        if (moduleInfo != null && moduleInfo.getModuleId() != null) {
            MODULES.put(moduleInfo.getModuleId(), moduleInfo);
        }
    }

    @Override
    public ModuleInfo getModuleInfo(String moduleId) {
        return moduleId == null ? null : MODULES.get(moduleId);
    }

    public static List<String> getModuleIds() {
        return new ArrayList<>(MODULES.keySet());
    }
}
