/*
 * Loads one page of recommended subjects in the background and hands the stored list to a callback
 * on the main thread. doInBackground calls loadSubjects, which builds report parameters, requests
 * the page, rewrites each entry's cover picture addresses against the response's base URL and
 * writes the entries through RecommendSubjectUtils. onPostExecute then passes the result through
 * notifyResult to the callback. Any failure yields null, and the callback receives that null.
 */
package app.net;

import android.os.AsyncTask;

import app.result.Result;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.data.entry.SubjectListInfoEntry;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.RecommendSubjectUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class RecommendSubjectTask extends AsyncTask<Void, Void, List> {

    /**
     * Zero-based page index. The request sends it one-based, so index 0 goes out as page "1". Only
     * index 0 routes entries into the first-subjects store.
     */
    private int pageIndex;
    private ResultCallback callback;

    public RecommendSubjectTask(int pageIndex, ResultCallback callback) {
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    protected List loadSubjects(Void... params) {
        try {
            Map map = ViewUtils.getReportParams();
            String appInfo = AppInfoUtils.getAppInfo(TipsApplication.getInstance());
            map.put("appInfo", appInfo);
            String metaData = AppInfoUtils.getMetaInfo(TipsApplication.getInstance());
            map.put("metaDataInfo", metaData);
            map.put("page", String.valueOf(pageIndex + 1));

            Result<SubjectListInfoEntry> result = NetDataTransfer.request(map, "subjectList",
                    NetUtils.getInstance().getSubjectsUrl(),
                    SubjectListInfoEntry.class);
            if (result == null || result.getValue() == null || !result.isSuccess()){
                return null;
            }
            // The shared total is set only while it is still zero or below, so the first
            // successful page sets it and later pages leave it alone.
            if (RecommendSubjectUtils.getInstance().getTotalSize() <= 0) {
                RecommendSubjectUtils.getInstance().setTotalSize(
                        result.getValue().getTotalSize());
            }
            List<SubjectInfoEntry> subjectInfoEntrys;
            // Tablets read the pad list and other devices read the explore list from the same
            // response.
            if (ViewUtils.isTablet()) {
                subjectInfoEntrys = result.getValue().getPadSpecialListVoList();
            } else {
                subjectInfoEntrys = result.getValue().getExploreSpecialListVoList();
            }
            String baseUrl = result.getValue().getBaseUrl();
            if (subjectInfoEntrys == null) {
                return null;
            }
            // Relative cover picture paths are joined onto the response's base URL, so the stored
            // entries hold full addresses.
            for (SubjectInfoEntry subjectInfoEntry : subjectInfoEntrys) {
                subjectInfoEntry.setBigConverPicUri(
                        ViewUtils.joinUrl(baseUrl, subjectInfoEntry.getBigConverPicUri()));
                subjectInfoEntry.setConverPicUri(
                        ViewUtils.joinUrl(baseUrl, subjectInfoEntry.getConverPicUri()));
            }
            // The caller gets whatever the store update returns, not the fetched list itself.
            if (pageIndex == 0) {
                return RecommendSubjectUtils.getInstance().updateFirstSubjectsInDb(subjectInfoEntrys);
            } else {
                return RecommendSubjectUtils.getInstance().updateSecondSubjectsInDb(subjectInfoEntrys);
            }
        } catch (Exception e) {
            LogUtils2.logError("RecommendSubjectDataListTask", "e = " + e.getMessage());
        }
        return null;
    }

    protected void notifyResult(List list) {
        super.onPostExecute(list);

        // The callback is optional; when it is null the result is simply dropped.
        if (callback != null) {
            callback.onResult(list);
        }
    }

    @Override
    protected List doInBackground(Void... voids) {
        return loadSubjects(voids);
    }

    @Override
    protected void onPostExecute(List list) {
        notifyResult(list);
    }

    public interface ResultCallback {
        void onResult(List<SubjectInfoEntry> list);
    }
}
