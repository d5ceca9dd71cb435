package com.vivo.Tips.data.error;

import com.vivo.Tips.utils.FfpmReporter;

import vivo.app.ffpm.FFPMBuilder;

/**
 * Records load errors of the detail screens as fault records of module 10036: the sub type names
 * the kind of failure, the source who opened the screen, the info key and value say where it
 * happened and the extra data describes it.
 */
public class ErrorReporter {
    private static volatile ErrorReporter instance;

    public static ErrorReporter getInstance() {
        // Double-checked locking: the volatile field makes sure other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    public boolean report(String subType, String source, String infoKey, int infoValue, String extra) {
        FFPMBuilder builder = new FFPMBuilder(10036, FfpmReporter.FfpmConstants.appVersion, 3, 1);
        builder.setSubType(subType);
        builder.setExpsrc(source);
        builder.setInfoKey(infoKey);
        builder.setInfoValue(infoValue);
        builder.setExData(1, extra);
        // The recording result is returned unchanged; nothing here retries when it is false.
        return builder.buildAndRecord();
    }
}
