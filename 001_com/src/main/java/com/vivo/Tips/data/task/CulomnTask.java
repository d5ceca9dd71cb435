package com.vivo.Tips.data.task;

import android.content.Context;

import com.vivo.Tips.data.entry.ColumnInfo;
import com.vivo.Tips.data.entry.SpeSubjectCategoryInfoItem;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Blocking loads (run them off the main thread) of the columns the older home screen shows
 * under its banners: the subject categories of the category address, as ColumnInfo with the
 * category's id, title, summary and cover. loadCulomns reuses the list kept in this run,
 * refreshCulomns asks the server again. Null when the request failed.
 */
public class CulomnTask {
    private static final String TAG = "CulomnTask";
    private static final String KEY = "home_culomns";

    private CulomnTask() {
    }

    public static List<ColumnInfo> loadCulomns(Context context) {
        Map<String, String> params = ViewUtils.getCommonParams();
        params.put("appInfo", IntentUtils.getAppInfo(context));
        String url = NetUtils.getInstance(context).getCategoryUrl();
        // The parameters are sent only on a cache miss; a kept reply ignores them.
        List<SpeSubjectCategoryInfoItem> items = CacheUtils.loadList(url, KEY, params,
                SpeSubjectCategoryInfoItem.class);
        if (items == null) {
            LogUtils2.error(TAG, "no columns");
            return null;
        }
        // Read after the load: on a cache hit, reparsing the kept reply remembered its base
        // addresses again under this key.
        String baseUrl = DataRequest.getImageBaseUrl(KEY);
        List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        for (SpeSubjectCategoryInfoItem item : items) {
            // Null entries are skipped, so there may be fewer columns than entries in the reply.
            if (item == null) {
                continue;
            }
            ColumnInfo column = new ColumnInfo();
            // The category id serves as both the column id and its subject category id.
            column.setId(item.getCategoryId());
            column.setSubjectCategoryId(item.getCategoryId());
            column.setTitle(item.getCategoryTitle());
            column.setSummary(item.getCategorySummary());
            column.setCoverPicUri(ViewUtils.buildUrl(baseUrl, item.getCategoryCover()));
            columns.add(column);
        }
        return columns;
    }

    public static List<ColumnInfo> refreshCulomns(Context context) {
        // Dropping the kept reply makes loadCulomns post again.
        CacheUtils.clearCache(KEY);
        return loadCulomns(context);
    }
}
