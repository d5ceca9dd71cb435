package vivo.app.ffpm;

import android.util.Log;

/**
 * Stand-in for the system build's fault-report builder. The system fault service is absent, so
 * {@link #buildAndRecord()} writes the collected record to the log instead of reporting it.
 */
public class FFPMBuilder {

    private static final String TAG = "FFPMBuilder";

    private final int moduleId;
    private final String appVersion;
    private final int level;
    private final int type;
    private String subType;
    private String expose;
    private String expsrc;
    private String reason;
    private String infoKey;
    private int infoValue;
    private final StringBuilder exData = new StringBuilder();

    public FFPMBuilder(int moduleId, String appVersion, int level, int type) {
        this.moduleId = moduleId;
        this.appVersion = appVersion;
        this.level = level;
        this.type = type;
    }

    public FFPMBuilder setSubType(String subType) {
        this.subType = subType;
        return this;
    }

    public FFPMBuilder setExpose(String expose) {
        this.expose = expose;
        return this;
    }

    public FFPMBuilder setExpsrc(String expsrc) {
        this.expsrc = expsrc;
        return this;
    }

    public FFPMBuilder setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public FFPMBuilder setInfoKey(String infoKey) {
        this.infoKey = infoKey;
        return this;
    }

    public FFPMBuilder setInfoValue(int infoValue) {
        this.infoValue = infoValue;
        return this;
    }

    public FFPMBuilder setExData(int index, String value) {
        exData.append(" ex").append(index).append('=').append(value);
        return this;
    }

    /** Records the report; here it is logged. Returns whether it was recorded. */
    public boolean buildAndRecord() {
        Log.i(TAG, "module=" + moduleId + " version=" + appVersion + " level=" + level + " type=" + type
                + " subType=" + subType + " expose=" + expose + " expsrc=" + expsrc + " reason=" + reason
                + " info=" + infoKey + ":" + infoValue + exData);
        return true;
    }
}
