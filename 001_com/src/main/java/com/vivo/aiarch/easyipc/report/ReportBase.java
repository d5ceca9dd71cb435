/*
 * Base class for reports. A subclass fills params after construction, and report hands the event
 * name and that map to the injected Reporter.
 */
package com.vivo.aiarch.easyipc.report;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报信息的父类。
 */
public abstract class ReportBase {
    protected Reporter reporter;
    protected String eventName;
    protected Map<String, String> params;

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    /**
     * 上报。
     */
    public void report() {
        // If setReporter was never called, report does nothing and logs nothing.
        if (reporter != null) {
            reporter.report(eventName, params);
        }
    }

    public ReportBase(String eventName) {
        this.eventName = eventName;
        this.params = new HashMap<>();
    }
}
