/*
 * Keeps the ColdBootTipsRequest behaviour but overrides getSource, so each call returns a new
 * LocalTipsLoader bound to this request.
 */
package tips.request2;

import com.vivo.mvvm.common.Constants;

import tips.request.ColdBootTipsRequest;
import tips.request.ResultProvider;

import java.util.Map;

public class ArticleTipsRequest extends ColdBootTipsRequest {
    public ArticleTipsRequest(Constants.RequestType requestType, Map params) {
        super(requestType, params);
    }

    @Override
    public ResultProvider getSource() {
        return new LocalTipsLoader(this);
    }
}
