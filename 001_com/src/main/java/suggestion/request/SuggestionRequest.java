/*
 * Suggestion provider configured by a request type and extras. Each getProvider call returns a new
 * SuggestionRequestHandler bound to this request, which performs the fetch.
 */
package suggestion.request;

import com.vivo.mvvm.common.Constants;

import java.util.Map;

import app.suggestion2.BaseSuggestionProvider;
import app.suggestion2.SuggestionProvider;

public class SuggestionRequest extends BaseSuggestionProvider {

    public SuggestionRequest(Constants.RequestType requestType, final Map extras) {
        super(requestType, extras);
    }

    @Override
    public SuggestionProvider getProvider() {
        return new SuggestionRequestHandler(this);
    }
}
