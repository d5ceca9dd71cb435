/*
 * A report whose parameter map always starts with the fixed _vcode_regular_report entry. addParam
 * returns this, so entries can be chained.
 */
package com.vivo.aiarch.easyipc.report;

/**
 * 周期性上报。
 */
public class RegularReporter extends ReportBase {
    public RegularReporter(String eventName) {
        super(eventName);
        params.put("_vcode_regular_report", "8");
    }

    public RegularReporter addParam(String key, String value) {
        params.put(key, value);
        return this;
    }
}
