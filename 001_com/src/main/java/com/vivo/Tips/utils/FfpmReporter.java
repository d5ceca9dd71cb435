/*
 * Records fault and event reports through FFPMBuilder, each method building one record and
 * finishing it with buildAndRecord. Every record starts from the same numeric id and the app
 * version held in FfpmConstants. Records then differ by subtype, reason code, an optional exposed
 * package, an optional source string and numbered extra data slots. The two switch methods turn
 * fixed error-type strings into reason codes, while the other methods take the reason or extra
 * text straight from the caller. No state is kept between calls, so the methods can be called in
 * any order.
 */
package com.vivo.Tips.utils;

import android.content.Context;

import vivo.app.ffpm.FFPMBuilder;

public abstract class FfpmReporter {

    public abstract static class FfpmConstants {
        /**
         * Computed once, when FfpmConstants is first used by a report method, and reused for every
         * later record; a version name that changes at run time is not picked up.
         */
        public static final String appVersion = ViewUtils.getAppVersionName();
    }

    /**
     * Maps four error-type strings to reason codes under subtype 10036_2 with the 3, 1 builder
     * arguments. Any other string falls to default and records nothing, and a null string throws
     * NullPointerException from the string switch.
     */
    public static void reportIntentError(String errorType) {
        switch (errorType) {
            case "activity_not_find":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1).setSubType("10036_2").setExpose("com.vivo.Tips").setReason("10036_2_1").buildAndRecord();
                break;
            case "have_no_permission":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1).setSubType("10036_2").setExpose("com.vivo.Tips").setReason("10036_2_2").buildAndRecord();
                break;
            case "export_is_false":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1).setSubType("10036_2").setExpose("com.vivo.Tips").setReason("10036_2_3").buildAndRecord();
                break;
            case "parameter_miss":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1).setSubType("10036_2").setExpose("com.vivo.Tips").setReason("10036_2_4").buildAndRecord();
                break;
            default:
                break;
        }
    }

    /**
     * Extra slot 1 carries the app info for context, slot 2 the ROM version and slot 3 the decimal
     * text of value, so value 5 is sent as "5". No exposed package is set here.
     */
    public static void reportSourceLaunch(Context context, String source, int value) {
        FFPMBuilder fFPMBuilder = new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1);
        fFPMBuilder.setSubType("10036_14").setReason("10036_14_1").setExpsrc(source);
        fFPMBuilder.setExData(1, AppInfoUtils.getAppInfo(context));
        fFPMBuilder.setExData(2, ViewUtils.getRomVersion());
        fFPMBuilder.setExData(3, String.valueOf(value));
        fFPMBuilder.buildAndRecord();
    }

    /**
     * Records one page event under subtype 10036_18, with source as the exposure source and extra
     * in slot 1.
     */
    public static void reportPageEvent(String source, String extra) {
        FFPMBuilder fFPMBuilder = new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1);
        fFPMBuilder.setSubType("10036_18").setReason("10036_18_1").setExpsrc(source);
        fFPMBuilder.setExData(1, extra);
        fFPMBuilder.buildAndRecord();
    }

    /**
     * Keys beginning with data_error use the 4, 0 builder arguments and subtype 10036_11. The
     * activity, permission, export and parameter keys reuse the strings of reportIntentError but
     * record under subtype 10036_1, so the same key reports differently depending on which method
     * is called. Unmatched keys record nothing.
     */
    public static void reportDataError(String errorType) {
        switch (errorType) {
            case "data_error_alums":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 4, 0).setSubType("10036_11").setExpose("com.vivo.Tips").setReason("10036_11_2").buildAndRecord();
                break;
            case "activity_not_find":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1).setSubType("10036_1").setExpose("com.vivo.Tips").setReason("10036_1_1").buildAndRecord();
                break;
            case "have_no_permission":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1).setSubType("10036_1").setExpose("com.vivo.Tips").setReason("10036_1_2").buildAndRecord();
                break;
            case "data_error_broadcast":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 4, 0).setSubType("10036_11").setExpose("com.vivo.Tips").setReason("10036_11_3").buildAndRecord();
                break;
            case "data_error_hiboard":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 4, 0).setSubType("10036_11").setExpose("com.vivo.Tips").setReason("10036_11_5").buildAndRecord();
                break;
            case "export_is_false":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1).setSubType("10036_1").setExpose("com.vivo.Tips").setReason("10036_1_3").buildAndRecord();
                break;
            case "data_error_service":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 4, 0).setSubType("10036_11").setExpose("com.vivo.Tips").setReason("10036_11_4").buildAndRecord();
                break;
            case "parameter_miss":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1).setSubType("10036_1").setExpose("com.vivo.Tips").setReason("10036_1_4").buildAndRecord();
                break;
            case "data_error":
                new FFPMBuilder(10036, FfpmConstants.appVersion, 4, 0).setSubType("10036_11").setExpose("com.vivo.Tips").setReason("10036_11_1").buildAndRecord();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the switch methods, reason is passed through unchanged, so the caller supplies the
     * reason code. Subtype 10036_17 sets these records apart.
     */
    public static void reportReasonEvent(String reason, String source, String extra) {
        FFPMBuilder fFPMBuilder = new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1);
        fFPMBuilder.setSubType("10036_17");
        fFPMBuilder.setReason(reason);
        fFPMBuilder.setExpsrc(source);
        fFPMBuilder.setExData(1, extra);
        fFPMBuilder.buildAndRecord();
    }

    public static void reportWarning(String reason, String source, String extra) {
        FFPMBuilder fFPMBuilder = new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1);
        fFPMBuilder.setSubType("10036_15");
        fFPMBuilder.setReason(reason);
        fFPMBuilder.setExpsrc(source);
        fFPMBuilder.setExData(1, extra);
        fFPMBuilder.buildAndRecord();
    }

    /**
     * Shares subtype 10036_15 with reportWarning and differs only in the 4, 0 builder arguments,
     * which is what separates an error record from a warning record.
     */
    public static void reportError(String reason, String source, String extra) {
        FFPMBuilder fFPMBuilder = new FFPMBuilder(10036, FfpmConstants.appVersion, 4, 0);
        fFPMBuilder.setSubType("10036_15");
        fFPMBuilder.setReason(reason);
        fFPMBuilder.setExpsrc(source);
        fFPMBuilder.setExData(1, extra);
        fFPMBuilder.buildAndRecord();
    }

    /**
     * Same shape as reportWarning but recorded under subtype 10036_16.
     */
    public static void reportNotice(String reason, String source, String extra) {
        FFPMBuilder fFPMBuilder = new FFPMBuilder(10036, FfpmConstants.appVersion, 3, 1);
        fFPMBuilder.setSubType("10036_16");
        fFPMBuilder.setReason(reason);
        fFPMBuilder.setExpsrc(source);
        fFPMBuilder.setExData(1, extra);
        fFPMBuilder.buildAndRecord();
    }
}
