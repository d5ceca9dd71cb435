/** Stand-in for the maker's analytics SDK's upload scheduler. There is no upload server: a triggered upload is logged. */
package com.vivo.analytics.upload;

import com.vivo.analytics.core.DataReportManager;
import com.vivo.analytics.util.LogUtil;

public class UploadScheduler {

    private static final UploadScheduler INSTANCE = new UploadScheduler();

    private UploadScheduler() {
    }

    public static UploadScheduler getInstance() {
        return INSTANCE;
    }

    public void triggerUpload(long delayMillis) {
        LogUtil.i("UploadScheduler", "upload asked in " + delayMillis + " ms; no server, "
                + DataReportManager.getRecordCount() + " events stay recorded");
    }
}
