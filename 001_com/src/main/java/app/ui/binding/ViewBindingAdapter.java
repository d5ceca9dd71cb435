/*
 * Static helpers that apply accessibility settings to a view, logging their inputs first.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.view.View;

import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.LogUtils2;

public abstract class ViewBindingAdapter {
    public static void setImportantForAccessibility(View view,boolean importantForAccessibility)
    {
        LogUtils2.logInfo("ViewBindingAdapter", "view = " + view + ", importantForAccessibility = " + importantForAccessibility);
        if (view != null) {
            // true maps to YES. false maps to NO_HIDE_DESCENDANTS, which hides the view's whole
            // subtree from accessibility services, not just the view. A null view is only logged.
            view.setImportantForAccessibility(importantForAccessibility ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    public static void bindAccessibilityAction(View view, String actionViewName, boolean removeActionName, String defaultAction)
    {
        LogUtils2.logInfo("ViewBindingAdapter", "view = " + view + ", roleDescription = " + actionViewName+", isRemoveAction = " + removeActionName + ", replaceAction = " + defaultAction);
        // Each part applies only when its string is non-null and non-empty, so either can be
        // skipped independently; view is passed on without a null check.
        if (!TextUtils.isEmpty(actionViewName)) {
            AccessibilityUtils.getInstance().setRoleDescription(view, actionViewName,removeActionName);
        }
        if (!TextUtils.isEmpty(defaultAction)) {
            AccessibilityUtils.getInstance().replaceAccessibilityAction(view, defaultAction);
        }
    }
}
