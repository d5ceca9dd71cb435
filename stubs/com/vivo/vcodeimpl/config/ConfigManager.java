/**
 * Stand-in for the maker's tracking SDK's configuration store. Module configurations come from the
 * SDK's configuration server, which is not here: the store holds what it is given and nothing else.
 * The upload address is a setting.
 */
package com.vivo.vcodeimpl.config;

import android.content.Context;
import android.os.Environment;

import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {

    /** Space that must stay free on the data partition before events are stored. */
    public static final long MIN_FREE_SPACE = 20L * 1024L * 1024L;

    private static final ConfigManager INSTANCE = new ConfigManager();
    private static volatile String sUploadUrl = System.getProperty("vcode.upload.url", "https://vcode.example/upload");

    private final Map<String, ModuleConfig> modules = new ConcurrentHashMap<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static String getUploadUrl() {
        return sUploadUrl;
    }

    public static void setUploadUrl(String url) {
        if (url != null) {
            sUploadUrl = url;
        }
    }

    public void putModuleConfig(ModuleConfig config) {
        if (config != null && config.getModuleId() != null) {
            modules.put(config.getModuleId(), config);
        }
    }

    public ModuleConfig getModuleConfig(String moduleId) {
        return moduleId == null ? null : modules.get(moduleId);
    }

    public ModuleConfig.EventConfig getEventConfig(String moduleId, String eventId) {
        ModuleConfig module = getModuleConfig(moduleId);
        return module == null ? null : module.getEventConfig(eventId);
    }

    public boolean hasEnoughSpace() {
        TrackerConfigImpl config = TrackerConfigImpl.getInstance();
        Context context = config == null ? null : config.getContext();
        File dir = context != null ? context.getFilesDir() : Environment.getDataDirectory();
        return dir != null && dir.getUsableSpace() >= MIN_FREE_SPACE;
    }
}
