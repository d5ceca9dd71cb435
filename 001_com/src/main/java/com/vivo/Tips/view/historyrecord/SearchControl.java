package com.vivo.Tips.view.historyrecord;

import android.view.View;

/**
 * Mode of a {@link TSearchView}: normal (collapsed) or searching, read from the system search
 * bar's controller it wraps. While searching the bound {@link ResultView} may show; switching back
 * to normal hides it.
 */
public class SearchControl {
    /** The bar takes input. */
    public static final int STATE_SEARCH = com.vivo.common.animation.SearchControl.STATE_SEARCH;
    /** The bar is collapsed. */
    public static final int STATE_NORMAL = com.vivo.common.animation.SearchControl.STATE_NORMAL;

    private final com.vivo.common.animation.SearchControl control;
    private ResultView resultView;

    SearchControl(com.vivo.common.animation.SearchControl control) {
        this.control = control;
    }

    public int getState() {
        return control.getSearchState();
    }

    public void switchToSearch() {
        control.switchToSearch();
    }

    public void switchToNormal() {
        control.switchToNormal();
    }

    public void setResultView(ResultView resultView) {
        this.resultView = resultView;
    }

    public ResultView getResultView() {
        return resultView;
    }

    /** Called by the bar after it switched mode. */
    void onStateChanged(boolean searching) {
        if (!searching && resultView != null) {
            resultView.setVisibility(View.GONE);
        }
    }
}
