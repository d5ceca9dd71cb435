/*
 * Keeps the CategoryListRequest behaviour but overrides getSource, so each call returns a new
 * LocalTipsLoader bound to this request instance.
 */
package tips.request2;

import com.vivo.mvvm.common.Constants;

import tips.request.CategoryListRequest;
import tips.request.ResultProvider;

import java.util.Map;

public class CategoryTipsRequest extends CategoryListRequest {
    public CategoryTipsRequest(Constants.RequestType requestType, Map params) {
        super(requestType, params);
    }

    @Override
    public ResultProvider getSource() {
        return new LocalTipsLoader(this);
    }
}
