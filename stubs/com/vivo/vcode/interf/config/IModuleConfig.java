/** Stand-in for the maker's tracking SDK: which modules are registered. */
package com.vivo.vcode.interf.config;

import com.vivo.vcode.bean.ModuleInfo;

public interface IModuleConfig {

    void register(ModuleInfo moduleInfo);

    ModuleInfo getModuleInfo(String moduleId);
}
