/*
 * Shows the target view and sets every other passed view to GONE, first letting a ContainerView
 * target refresh its own container visibility before it is made visible.
 */
package app.search.transition;

import android.view.View;

import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.view.historyrecord.ContainerView;

public class ContainerSwitchStrategy implements ViewSwitchStrategy {
    @Override
    public void switchViews(View target, View... others) {
        // 特殊处理 container view。
        if (target instanceof ContainerView) {
            ((ContainerView) target).updateContainerVisibility();
        }

        DarkModeUtils.safeSetVisible(target, View.VISIBLE);
        for (View other : others) {
            SearchAnimationHelper.setViewVisibility(other, View.GONE);
        }
    }
}
