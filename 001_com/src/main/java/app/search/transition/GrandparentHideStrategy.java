/*
 * Makes the target's grandparent visible, then the target, and sets every other passed view to
 * GONE.
 */
package app.search.transition;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.Tips.utils.DarkModeUtils;

// 同时显示 target 的父级的父级 View，向上找2级。
public class GrandparentHideStrategy implements ViewSwitchStrategy{
    @Override
    public void switchViews(View target, View... others) {
        // Unchecked casts: the target must have a ViewGroup parent, and a null target or parent
        // throws here or on the next line.
        ViewGroup groupView = (ViewGroup) target.getParent();
        SearchAnimationHelper.setViewVisibility((ViewGroup) groupView.getParent(), View.VISIBLE);
        DarkModeUtils.safeSetVisible(target, View.VISIBLE);
        for (View other : others) {
            SearchAnimationHelper.setViewVisibility(other, View.GONE);
        }
    }
}
