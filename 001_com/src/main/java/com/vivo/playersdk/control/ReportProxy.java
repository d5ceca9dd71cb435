package com.vivo.playersdk.control;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.report.PlayerReportInfo;

import java.util.Map;

/**
 * Thin facade that forwards each call to one PlayerReportInfo. The method names differ from the ones
 * they forward to. For example, releaseReport calls onPlayError and flushReport calls
 * onPlayRelease.
 */
public class ReportProxy {

    PlayerReportInfo reporter = new PlayerReportInfo();


    public void setReportParams(Map<String, String> extraReport) {
        reporter.putExtras(extraReport);
    }

    public void initReport(PlayerParams playerParams, Constants.PlayerType type, boolean isVideo) {
        reporter.startPlay(playerParams, type, isVideo);
    }

    public void reportEvent(int key, int pv, long value) {
        reporter.onPlayerEvent(key, pv, value);
    }

    public void startReport() {
        reporter.ensurePrepareTime();
    }

    public void stopReport() {
        reporter.markPlayTimeIfUnset();
    }

    public void resetReport() {
        reporter.onPlayStopped();
    }

    public void flushReport() {
        reporter.onPlayRelease();
    }

    public void releaseReport() {
        reporter.onPlayError();
    }

}
