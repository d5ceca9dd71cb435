/** Stand-in for the maker's tracking SDK: the settings a module's events are reported under. */
package com.vivo.vcodeimpl.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleConfig {

    private final String moduleId;
    private volatile boolean enabled = true;
    private volatile ReportConfig reportConfig = new ReportConfig(0, 0);
    private final Map<String, EventConfig> eventConfigs = new ConcurrentHashMap<>();

    /** Upload limits used while the configuration server has given none (bytes a day / per file). */
    public static final long DEFAULT_DATA_THRESHOLD = 10L * 1024L * 1024L;
    public static final long DEFAULT_WIFI_THRESHOLD = 50L * 1024L * 1024L;
    public static final long DEFAULT_FILE_DATA_THRESHOLD = 2L * 1024L * 1024L;
    public static final long DEFAULT_FILE_WIFI_THRESHOLD = 10L * 1024L * 1024L;

    public ModuleConfig(String moduleId) {
        this.moduleId = moduleId;
    }

    private static ReportConfig reportConfigOf(String moduleId) {
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        return config == null ? null : config.getReportConfig();
    }

    /** Whether the tracker reports on its own work (quality events). */
    public static boolean isQualityReportEnabled() {
        return true;
    }

    public static long getDataThreshold(String moduleId) {
        return DEFAULT_DATA_THRESHOLD;
    }

    public static long getWifiThreshold(String moduleId) {
        return DEFAULT_WIFI_THRESHOLD;
    }

    public static long getFileDataThreshold(String moduleId) {
        return DEFAULT_FILE_DATA_THRESHOLD;
    }

    public static long getFileWifiThreshold(String moduleId) {
        return DEFAULT_FILE_WIFI_THRESHOLD;
    }

    /** Hours an upload may wait; none configured here. */
    public static long getDelayUploadTime(String moduleId) {
        return 0L;
    }

    public static long getTriggerUploadSize(String moduleId) {
        ReportConfig rc = reportConfigOf(moduleId);
        return rc == null ? 0L : rc.getTriggerSize();
    }

    public static long getSaveNumThreshold(String moduleId) {
        return 0L;
    }

    public static long getFrequent(String moduleId) {
        return 0L;
    }

    public String getModuleId() {
        return moduleId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public void setReportConfig(ReportConfig reportConfig) {
        if (reportConfig != null) {
            this.reportConfig = reportConfig;
        }
    }

    public EventConfig getEventConfig(String eventId) {
        return eventId == null ? null : eventConfigs.get(eventId);
    }

    public void putEventConfig(EventConfig config) {
        if (config != null && config.getEventId() != null) {
            eventConfigs.put(config.getEventId(), config);
        }
    }

    /** How a module's stored events are uploaded: batch size that triggers an upload, retries. */
    public static class ReportConfig {
        private final int triggerSize;
        private final int maxRetry;

        public ReportConfig(int triggerSize, int maxRetry) {
            this.triggerSize = triggerSize;
            this.maxRetry = maxRetry;
        }

        public int getTriggerSize() {
            return triggerSize;
        }

        public int getMaxRetry() {
            return maxRetry;
        }
    }

    /** One event's settings: its type, whether it is reported, and how many hours it may wait. */
    public static class EventConfig {
        private final String eventId;
        private final int eventType;
        private final boolean enabled;
        private final int delayHours;

        public EventConfig(String eventId, int eventType, boolean enabled, int delayHours) {
            this.eventId = eventId;
            this.eventType = eventType;
            this.enabled = enabled;
            this.delayHours = delayHours;
        }

        public String getEventId() {
            return eventId;
        }

        public int getEventType() {
            return eventType;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getDelayHours() {
            return delayHours;
        }
    }
}
