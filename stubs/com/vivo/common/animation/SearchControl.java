package com.vivo.common.animation;

import android.view.View;
import android.widget.ListView;

/**
 * Stand-in for the system UI library's search-bar controller: keeps the state of its
 * {@link SearchView} (normal or searching), shows the bound result list while searching and tells
 * an {@link AnimationListener} when it switches. It switches at once; there is no animation.
 */
public class SearchControl {

    /** The bar is in search mode (the edit field takes input). */
    public static final int STATE_SEARCH = 4096;
    /** The bar is in its normal (collapsed) mode. */
    public static final int STATE_NORMAL = 4097;

    /** Told when the bar switches between normal and search mode. */
    public interface AnimationListener {
        void onAnimationStart(boolean toSearch);

        void onAnimationEnd(boolean toSearch);
    }

    private final SearchView searchView;
    private int searchState = STATE_NORMAL;
    private ListView searchList;
    private int shadowAlpha;
    private boolean switchWithAnimate = true;
    private AnimationListener animationListener;
    private int searchBarType;

    SearchControl(SearchView searchView) {
        this.searchView = searchView;
    }

    public int getSearchState() {
        return searchState;
    }

    public void switchToSearch() {
        switchTo(STATE_SEARCH);
    }

    public void switchToNormal() {
        switchTo(STATE_NORMAL);
    }

    private void switchTo(int state) {
        if (searchState == state) {
            return;
        }
        boolean toSearch = state == STATE_SEARCH;
        if (animationListener != null) {
            animationListener.onAnimationStart(toSearch);
        }
        searchState = state;
        searchView.onSearchStateChanged(toSearch);
        if (searchList != null) {
            searchList.setVisibility(toSearch ? View.VISIBLE : View.GONE);
        }
        if (animationListener != null) {
            animationListener.onAnimationEnd(toSearch);
        }
    }

    public void setSearchList(ListView list) {
        this.searchList = list;
        if (list != null) {
            list.setVisibility(searchState == STATE_SEARCH ? View.VISIBLE : View.GONE);
        }
    }

    /** Alpha (0-255) of the shadow laid over the content while searching; kept, nothing is drawn. */
    public void setShadowAlpha(int alpha) {
        this.shadowAlpha = alpha;
    }

    public void setSwitchWithAnimate(boolean animate) {
        this.switchWithAnimate = animate;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public void setSearchBarType(int type) {
        this.searchBarType = type;
    }
}
