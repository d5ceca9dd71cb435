/*
 * Keeps the SuggestionListRequest behaviour but overrides getSource, so each call returns a new
 * LocalTipsLoader bound to this request.
 */
package tips.request2;

import com.vivo.mvvm.common.Constants;

import tips.request.ResultProvider;
import tips.request.SuggestionListRequest;

import java.util.Map;

public class PopupTipsRequest extends SuggestionListRequest {
    public PopupTipsRequest(Constants.RequestType requestType, Map params) {
        super(requestType, params);
    }

    @Override
    public ResultProvider getSource() {
        return new LocalTipsLoader(this);
    }
}
