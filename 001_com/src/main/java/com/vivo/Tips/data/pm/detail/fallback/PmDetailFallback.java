package com.vivo.Tips.data.pm.detail.fallback;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.DetailInfo;
import com.vivo.Tips.data.entry.PMInfo;
import com.vivo.Tips.data.pm.detail.primary.PmDetailReader;
import com.vivo.Tips.data.task.DataRequest;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Second try for a "face to face" article the PM list did not hold: asks the server for that one
 * entry by type and id (type 2 is a face to face article).
 */
public class PmDetailFallback {
    private static final String KEY = "pmDetailFallback";

    public DetailInfo getDetail(int id) {
        Map<String, String> params = ViewUtils.getBaseParams();
        params.put("type", String.valueOf(2));
        params.put("typeId", String.valueOf(id));
        List<PMInfo> list = DataRequest.requestList(params, KEY,
                NetUtils.getInstance(TipsApplication.getInstance()).getAppointInfoUrl(), PMInfo.class);
        // Only the first entry counts; a null or empty list, or a null first entry, means no
        // detail.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return null;
        }
        // The base address comes from the reply just kept under this key, so it must be read after
        // requestList.
        return PmDetailReader.fromPmInfo(list.get(0), DataRequest.getBaseUrl(KEY));
    }
}
