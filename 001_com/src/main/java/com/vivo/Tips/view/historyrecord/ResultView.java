package com.vivo.Tips.view.historyrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vivo.Tips.fragment.ResultFragment;

/**
 * Area of the search results. On the search screen it hosts a {@link ResultFragment}
 * ({@link #loadData}) and hands it each keyword ({@link #loadSearchResult}); the search panel of
 * the main screen fills its own list and only shows or hides this area.
 */
public class ResultView extends FrameLayout {
    private static final String FRAGMENT_TAG = "search_result";

    private ResultFragment resultFragment;
    private int searchMode;
    private int searchSource;

    public ResultView(Context context) {
        super(context);
    }

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the result page into this area (once; a page restored with the activity is reused).
     */
    public void loadData(FragmentActivity activity, int searchMode, int searchSource) {
        this.searchMode = searchMode;
        this.searchSource = searchSource;
        if (resultFragment != null || activity == null || getId() == NO_ID) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof ResultFragment) {
            resultFragment = (ResultFragment) fragment;
        } else {
            resultFragment = new ResultFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(getId(), resultFragment, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss();
        }
    }

    /** Searches keyword on the result page. */
    public void loadSearchResult(String keyword) {
        if (resultFragment != null) {
            resultFragment.executeSearch(keyword);
        }
    }

    public int getSearchMode() {
        return searchMode;
    }

    public int getSearchSource() {
        return searchSource;
    }
}
