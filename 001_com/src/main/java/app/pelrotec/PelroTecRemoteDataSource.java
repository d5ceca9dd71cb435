/*
 * Builds request parameters for a banner detail, sends them synchronously through NetDataTransfer
 * and returns the Result, or fetches HTML for a text load. The two detail methods share the same
 * steps and failure reporting, and loadDetailWithFlag adds one optional parameter.
 */
package app.pelrotec;

import android.text.TextUtils;

import app.net.NetDataTransfer;
import app.result.Result;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.FfpmReporter;
import com.vivo.Tips.utils.HtmlUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.util.Map;

/**
 * Blocking network source that must be called off the main thread, as PelroTecRepositoryImpl
 * does.
 */
public class PelroTecRemoteDataSource implements PelroTecRepository {
    @Override
    public Result loadDetail(int id, int flag) {
        AppInfoUtils.loadAppData("PelroTecRemoteDataSource");
        // The report parameters form the base map, and id and type are added as decimal strings;
        // for example, id 12 with flag 3 sends "12" and "3".
        Map<String, String> params = ViewUtils.getReportParams();

        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(flag));
        params.put("appInfo", AppInfoUtils.getAppInfo(TipsApplication.getInstance()));
        params.put("metaDataInfo", AppInfoUtils.getMetaInfo(TipsApplication.getInstance()));
        Result result = NetDataTransfer.request(params, "LOAD_WEB_BANNER_DETAIL_TAG",
            NetUtils.getInstance().getBannerInfoByTypeUrl(), PelroTec.class);
        // Report the failure only when a base url was configured for this request
        if (!result.isSuccess() && !TextUtils.isEmpty(NetDataTransfer.getBaseUrl("LOAD_WEB_BANNER_DETAIL_TAG"))) {
            FfpmReporter.reportSourceLaunch(TipsApplication.getInstance(), "1", id);
        }
        return result;
    }

    @Override
    public Result loadByText(String content) {
        // The content goes straight to HtmlUtils.fetchHtml, with no parameters added.
        return HtmlUtils.fetchHtml(content);
    }

    @Override
    public Result loadDetailWithFlag(int id, int flag, int fromFlag) {
        AppInfoUtils.loadAppData("PelroTecRemoteDataSource");
        Map<String, String> params = ViewUtils.getReportParams();
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(flag));
        // A negative fromFlag such as -1 leaves the parameter out, while 0 sends "0".
        if (fromFlag > -1) {
            params.put("fromFlag",String.valueOf(fromFlag));
        }
        params.put("appInfo", AppInfoUtils.getAppInfo(TipsApplication.getInstance()));
        params.put("metaDataInfo", AppInfoUtils.getMetaInfo(TipsApplication.getInstance()));
        Result result = NetDataTransfer.request(params, "LOAD_WEB_BANNER_DETAIL_TAG",
                NetUtils.getInstance().getBannerInfoByTypeUrl(), PelroTec.class);
        // A failed request is reported with source "1" and the id only when this tag's base URL is
        // non-empty; with an empty base URL the failure is returned without a report.
        if (!result.isSuccess() && !TextUtils.isEmpty(NetDataTransfer.getBaseUrl("LOAD_WEB_BANNER_DETAIL_TAG"))) {
            FfpmReporter.reportSourceLaunch(TipsApplication.getInstance(), "1", id);
        }
        return result;
    }
}
