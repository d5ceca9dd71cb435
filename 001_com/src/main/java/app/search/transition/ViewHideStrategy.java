/*
 * Makes the target visible and sets each other passed view to GONE, clearing its animation first
 * through SearchAnimationHelper.setViewVisibility.
 */
package app.search.transition;

import android.view.View;

import com.vivo.Tips.utils.DarkModeUtils;

// 显示 target，隐藏其余 View
public class ViewHideStrategy implements ViewSwitchStrategy {
    @Override
    public void switchViews(View target, View... others) {
        DarkModeUtils.safeSetVisible(target, View.VISIBLE);
        for (View other : others) {
            SearchAnimationHelper.setViewVisibility(other, View.GONE);
        }
    }
}
