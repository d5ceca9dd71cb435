/*
 * Contract for any source that can supply a SuggestionInfo on demand.
 */
package app.suggestion2;

import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

public interface SuggestionProvider {
    SuggestionInfo getSuggestionInfo();
}
