/*
 * Makes the target's direct parent visible, then the target, and sets every other passed view to
 * GONE; a null target does nothing.
 */
package app.search.transition;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.Tips.utils.DarkModeUtils;

/**
 * 同时显示 target 的父级 View
 */
public class ParentHideStrategy implements ViewSwitchStrategy {
    @Override
    public void switchViews(View target, View... others) {
        if (target == null) {
            return;
        }
        // The parent must be a ViewGroup or the cast throws; a null parent is skipped by
        // setViewVisibility.
        ViewGroup groupView = (ViewGroup) target.getParent();
        SearchAnimationHelper.setViewVisibility(groupView, View.VISIBLE);
        DarkModeUtils.safeSetVisible(target, View.VISIBLE);
        for (View other : others) {
            SearchAnimationHelper.setViewVisibility(other, View.GONE);
        }
    }
}
