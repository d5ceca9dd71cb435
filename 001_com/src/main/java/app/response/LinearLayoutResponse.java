/*
 * For a LinearLayout, switches orientation between the responsive and original values and, when
 * wrap-content is set, resizes the first visible child. On a response change the child's height is
 * saved and replaced with the parent's centre coordinate, or cached primary animators are started
 * instead. On restore the animators are reversed, or the saved height is put back. Returns false
 * in every case.
 */
package app.response;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.rxui.util.LogUtils;

import java.util.ArrayList;

import responsive.handler.ResponseHandler;
import responsive.attr.RxuiAttrs;
import responsive.attr.RxuiAttrsUtil;

public class LinearLayoutResponse implements ResponseHandler {

    @Override
    public boolean apply(View parent, boolean isResponseChanged, RxuiAttrs rxuiAttrs) {
        if (parent instanceof LinearLayout) {
            final LinearLayout linearLayout = (LinearLayout) parent;
            // A negative responsive orientation disables switching. Otherwise a change applies the
            // responsive value and a restore reapplies the original.
            if (rxuiAttrs.getCurrentResponseAttrs().getOrientation() >= 0) {
                linearLayout.setOrientation(isResponseChanged ?
                        rxuiAttrs.getCurrentResponseAttrs().getOrientation() :
                        rxuiAttrs.getAndroidAttrs().getOrientation());
            }

            if (rxuiAttrs.getResponseAttrs().getWrapContent()) {
                int flexChild = RxuiAttrsUtil.findFirstVisibleChild(linearLayout);
                LogUtils.logDebugIfEnabled("LinearLayoutResponse",
                        "firstVisibleChild : " + flexChild);
                // A negative index means there is no visible child, so nothing is resized.
                if (flexChild >= 0) {
                    View mFlexChild = linearLayout.getChildAt(flexChild);
                    // The cast relies on children of a LinearLayout carrying
                    // LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFlexChild.getLayoutParams();
                    LogUtils.logDebugIfEnabled("LinearLayoutResponse",
                            "getFirstChildHeight() : " + params.height);
                    // 确认childView的高度是否已有缓存，是否已执行过动画。
                    if (isResponseChanged) {
                        if (null != rxuiAttrs.getStateCache() && null != rxuiAttrs.getStateCache().getPrimaryList()) {
                            ArrayList<ObjectAnimator> objectAnimators = rxuiAttrs.getStateCache().getPrimaryList();
                            for (ObjectAnimator animator : objectAnimators) {
                                animator.start();
                            }
                        } else {
                            // A height of 0 is never saved, because 0 also marks "nothing saved"
                            // on restore. For example, 300 is stored, replaced, and later restored
                            // as 300.
                            if (params.height != 0) {
                                rxuiAttrs.getAndroidAttrs().setFirstChildHeight(params.height);
                            }
                            params.height = RxuiAttrsUtil.getViewCenterCoord(parent);
                        }
                    } else {
                        if (null != rxuiAttrs.getStateCache() && null != rxuiAttrs.getStateCache().getPrimaryList()) {
                            ArrayList<ObjectAnimator> objectAnimators = rxuiAttrs.getStateCache().getPrimaryList();
                            for (ObjectAnimator animator : objectAnimators) {
                                animator.reverse();
                            }
                        } else {
                            if (rxuiAttrs.getAndroidAttrs().getFirstChildHeight() != 0) {
                                params.height = rxuiAttrs.getAndroidAttrs().getFirstChildHeight();
                            }
                        }
                    }
                    // Reapplying the params is what makes the new height take effect.
                    mFlexChild.setLayoutParams(params);
                }
            }
        }
        return false;
    }
}
