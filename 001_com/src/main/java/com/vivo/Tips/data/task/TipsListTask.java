package com.vivo.Tips.data.task;

import android.content.Context;

import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Blocking loads (run them off the main thread) of the older home screen's list: one page of
 * the tips data address, as TipsListItem of type 2 (an article). Each item carries whether more
 * pages follow. loadTips and refreshTips give the first page, loadMoreTips the given one; an
 * empty list when the request failed.
 */
public class TipsListTask {
    private static final String TAG = "TipsListTask";
    private static final String KEY = "home_tips";
    private static final int PAGE_SIZE = 10;

    private TipsListTask() {
    }

    public static List<TipsListItem> loadTips(Context context) {
        return loadMoreTips(context, 1);
    }

    public static List<TipsListItem> refreshTips(Context context) {
        return loadMoreTips(context, 1);
    }

    public static List<TipsListItem> loadMoreTips(Context context, int page) {
        Map<String, String> params = ViewUtils.getCommonParams();
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("appInfo", IntentUtils.getAppInfo(context));
        String url = NetUtils.getInstance(context).getTipsDataUrl();
        List<HotSubjectFetcher.DataEntry> data = DataRequest.requestList(params, KEY, url,
                HotSubjectFetcher.DataEntry.class);
        if (data == null) {
            LogUtils2.error(TAG, "no tips for page " + page);
        }
        List<TipsListItem> items = SubjectTask.LoadTask.toItems(data, DataRequest.getBaseUrl(KEY));
        boolean hasNext = DataRequest.hasMore(KEY);
        for (TipsListItem item : items) {
            item.setHasNext(hasNext);
        }
        return items;
    }
}
