/*
 * Turns the stored response for one request into a result list. getList fetches the cached string
 * for the request's URL and cache key, decrypts it and parses it in one of three shapes chosen by
 * the request's flags. Except for a null request, the list always passes through the request's
 * applyFilter before it is returned.
 */
package tips.request2;

import app.net.CustomRequestHelper;
import app.net.ResponseParser;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.SecurityUtils;
import com.vivo.mvvm.aggregation.bean.CategoryInfo;
import com.vivo.mvvm.bean.SingleTip;

import tips.request.BaseRequest;
import tips.request.ResultProvider;

import java.util.ArrayList;

public class LocalTipsLoader implements ResultProvider {
    private final BaseRequest request;

    public LocalTipsLoader(BaseRequest request) {
        this.request = request;
    }

    @Override
    public ArrayList getList() {
        // A null request yields null rather than an empty list.
        if (request == null) {
            return null;
        }
        String rawData = CustomRequestHelper.getCache(request.getUrl(), request.getCacheKey());
        String decrypted = SecurityUtils.getInstance(TipsApplication.getInstance().getApplicationContext())
                .decryptSafely(rawData);
        ArrayList results;
        // Cacheable requests parse the whole payload as a list of SingleTip; the other two shapes
        // parse a single object.
        if (request.isCacheable()) {
            results = (ArrayList) ResponseParser.parseList(decrypted, "tips_request", SingleTip.class);
        } else {
            results = new ArrayList();
            // Requests needing details parse one CategoryInfo and take its entry list; a null
            // parse leaves the list empty.
            if (request.requiresDetails()) {
                CategoryInfo categoryInfo = (CategoryInfo) ResponseParser.parseData(decrypted, "tips_request", CategoryInfo.class);
                results = new ArrayList();
                if (categoryInfo != null) {
                    results.addAll(categoryInfo.getEntryInfoList());
                }
            } else {
                // Otherwise one SingleTip is parsed and added if present, giving a list of zero or
                // one items.
                SingleTip singleTip = (SingleTip) ResponseParser.parseData(decrypted, "tips_request", SingleTip.class);
                if (singleTip != null) {
                    results.add(singleTip);
                }
            }
        }
        return request.applyFilter(results);
    }
}
