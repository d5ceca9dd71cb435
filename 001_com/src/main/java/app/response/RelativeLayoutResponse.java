/*
 * Resizes two child views of the parent when wrap-content is set; without it nothing changes. The
 * views are found by ids stored in the gravity and offsetY response attributes. On a response
 * change, each view's original height is recorded once, then cached animators are started (primary
 * for content, secondary for controller) or new heights are set from centre coordinates. On
 * restore those animators are reversed, or the recorded heights are put back. Returns false in
 * every case.
 */
package app.response;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.rxui.util.LogUtils;

import java.util.ArrayList;

import responsive.handler.ResponseHandler;
import responsive.attr.RxuiAttrs;
import responsive.attr.RxuiAttrsUtil;

public class RelativeLayoutResponse implements ResponseHandler {

    @Override
    public boolean apply(View parent, final boolean isResponseChanged, RxuiAttrs rxuiAttrs) {
        final boolean isHoverAsyncResponse = rxuiAttrs.getResponseAttrs().getWrapContent();
        LogUtils.logDebugIfEnabled("RelativeLayoutResponse", "parent=" + parent + ",isHoverAsyncResponse=" + isHoverAsyncResponse + ",response=" + isResponseChanged);

        // The attribute values are used directly as view ids. A view that cannot be found is
        // logged and skipped.
        View contentView = parent.findViewById(rxuiAttrs.getResponseAttrs().getGravity());
        View controllerView = parent.findViewById(rxuiAttrs.getResponseAttrs().getOffsetY());
        // -1 means the default height has not been recorded yet.
        int contentDefaultHeight = rxuiAttrs.getAndroidAttrs().getContentDefaultHeight();
        int controllerDefaultHeight = rxuiAttrs.getAndroidAttrs().getControllerDefaultHeight();

        if (isResponseChanged && isHoverAsyncResponse) {
            int defaultHeight;
            // Recorded only once, and only after the view has a positive measured height. The
            // locals read above keep their old values for the rest of this call.
            if (contentDefaultHeight == -1) {
                if (null != contentView) {
                    if (contentView.getHeight() > 0) {
                        defaultHeight = contentView.getHeight();
                        rxuiAttrs.getAndroidAttrs().setContentDefaultHeight(defaultHeight);
                        LogUtils.logDebugIfEnabled("RelativeLayoutResponse", "contentDefaultHeight =" + defaultHeight);
                    }
                }
            }
            if (controllerDefaultHeight == -1) {
                if (null != controllerView) {
                    if (controllerView.getHeight() > 0) {
                        defaultHeight = controllerView.getHeight();
                        rxuiAttrs.getAndroidAttrs().setControllerDefaultHeight(defaultHeight);
                        LogUtils.logDebugIfEnabled("RelativeLayoutResponse", "controllerDefaultHeight =" + defaultHeight);
                    }
                }
            }

            if (null != contentView) {
                // Cached animators take precedence over setting heights directly.
                if (null != rxuiAttrs.getStateCache() && null != rxuiAttrs.getStateCache().getPrimaryList()) {
                    ArrayList<ObjectAnimator> objectAnimators = rxuiAttrs.getStateCache().getPrimaryList();
                    for (ObjectAnimator animator : objectAnimators) {
                        animator.start();
                    }
                } else {
                    // The content height becomes the view's own centre coordinate as computed by
                    // RxuiAttrsUtil.
                    defaultHeight = RxuiAttrsUtil.getViewCenterCoord(contentView);
                    ViewGroup.LayoutParams paramsC = contentView.getLayoutParams();
                    paramsC.height = defaultHeight;
                    contentView.setLayoutParams(paramsC);
                }
            } else {
                LogUtils.logDebugIfEnabled("RelativeLayoutResponse", "contentView cannot find");
            }

            if (null != controllerView) {
                if (null != rxuiAttrs.getStateCache() && null != rxuiAttrs.getStateCache().getSecondaryList()) {
                    ArrayList<ObjectAnimator> objectAnimators = rxuiAttrs.getStateCache().getSecondaryList();
                    for (ObjectAnimator animator : objectAnimators) {
                        animator.start();
                    }
                } else {
                    defaultHeight = RxuiAttrsUtil.getViewCenterCoord(controllerView);
                    ViewGroup.LayoutParams paramsC = controllerView.getLayoutParams();
                    int[] location = new int[2];
                    parent.getLocationInWindow(location);
                    // Controller height = parent's window y + the controller's current height -
                    // its centre coordinate - the status bar height, e.g. 100 + 400 - 250 - 60 =
                    // 190.
                    paramsC.height = location[1] +
                            (controllerView.getBottom() - controllerView.getTop()) -
                            defaultHeight - RxuiAttrsUtil.getInternalDimenPixelSize(parent.getContext(), "status_bar_height");
                    controllerView.setLayoutParams(paramsC);
                }
            } else {
                LogUtils.logDebugIfEnabled("RelativeLayoutResponse", "controllerView cannot find");
            }
        } else if (!isResponseChanged && isHoverAsyncResponse) {
            LogUtils.logDebugIfEnabled("RelativeLayoutResponse", "contentDefaultHeight =" + contentDefaultHeight + ",controllerDefaultHeight=" + controllerDefaultHeight);
            if (null != contentView) {
                if (null != rxuiAttrs.getStateCache() && null != rxuiAttrs.getStateCache().getPrimaryList()) {
                    reverseAnimators(rxuiAttrs.getStateCache().getPrimaryList());
                } else if (contentDefaultHeight != -1) {
                    ViewGroup.LayoutParams paramsC = contentView.getLayoutParams();
                    paramsC.height = contentDefaultHeight;
                    contentView.setLayoutParams(paramsC);
                }
            } else {
                LogUtils.logDebugIfEnabled("RelativeLayoutResponse", "contentView cannot find");
            }

            if (null != controllerView) {
                if (null != rxuiAttrs.getStateCache() && null != rxuiAttrs.getStateCache().getSecondaryList()) {
                    reverseAnimators(rxuiAttrs.getStateCache().getSecondaryList());
                } else if (controllerDefaultHeight != -1) {
                    ViewGroup.LayoutParams params = controllerView.getLayoutParams();
                    params.height = controllerDefaultHeight;
                    controllerView.setLayoutParams(params);
                }
            } else {
                LogUtils.logDebugIfEnabled("RelativeLayoutResponse", "controllerView cannot find");
            }
        }
        return false;
    }

    /**
     * Plays each animator backwards, undoing a forward run started on a response change. A null or
     * empty list does nothing.
     */
    public void reverseAnimators(ArrayList<ObjectAnimator> objectAnimators) {
        if (null == objectAnimators || objectAnimators.size() <= 0) {
            return;
        }
        for (ObjectAnimator animator : objectAnimators) {
            animator.reverse();
        }
    }
}
