/*
 * Optional search-bar capabilities as no-op default methods, so an implementer overrides only the
 * calls it supports and the rest are silently ignored.
 */
package search;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface SearchBar {

    default void setSearchSecondIcon(Drawable drawable) {

    }

    default void setSearchListener(SearchListener searchListener) {

    }

    default void setSearchSecondIconOnClickListener(View.OnClickListener listener) {

    }

    default void setSearchSecondImageVisible(boolean visible) {

    }

    /**
     * Declares no methods and serves only as the parameter type for setSearchListener.
     */
    interface SearchListener {


    }

}
