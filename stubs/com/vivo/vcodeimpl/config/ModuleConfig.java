/** Stand-in for the maker's tracking SDK: the settings a module's events are reported under. */
package com.vivo.vcodeimpl.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleConfig {

    private final String moduleId;
    private volatile boolean enabled = true;
    private volatile ReportConfig reportConfig = new ReportConfig(0, 0);
    private final Map<String, EventConfig> eventConfigs = new ConcurrentHashMap<>();

    public ModuleConfig(String moduleId) {
        this.moduleId = moduleId;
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
