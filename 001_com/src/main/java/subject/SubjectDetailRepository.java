package subject;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.SubjectDetailInfoEntry;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.util.Map;

import app.net.NetDataTransfer;
import app.result.Result;

/**
 * Loads the detail of a recommended subject from the server (blocking; call it off the main
 * thread). The result holds a SubjectDetailInfoEntry on success.
 */
public class SubjectDetailRepository {
    private static final String TAG = "LOAD_RECOMMEND_SUBJECT_DETAIL_TAG";

    /**
     * Blocks until NetDataTransfer answers. The subject id goes out as a decimal string under
     * "id", next to the report params and the app and meta info.
     */
    public Result loadDetail(int id) {
        AppInfoUtils.loadAppData("SubjectDetailRepository");
        Map<String, String> params = ViewUtils.getReportParams();
        params.put("id", String.valueOf(id));
        params.put("appInfo", AppInfoUtils.getAppInfo(TipsApplication.getInstance()));
        params.put("metaDataInfo", AppInfoUtils.getMetaInfo(TipsApplication.getInstance()));
        return NetDataTransfer.request(params, TAG, NetUtils.getInstance().getSubjectByIdUrl(),
                SubjectDetailInfoEntry.class);
    }
}
