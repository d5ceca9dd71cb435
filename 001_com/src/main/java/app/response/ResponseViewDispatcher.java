/*
 * Walks a view tree and pushes responsive attribute changes to each tagged view through
 * ResponseViewFactory, reading the attrs from the view tag R.id.tag_rxui_response_attrs.
 * responseView and restoreView switch views that carry no responsive set on or off in one walk.
 * updateView matches views that do carry one against new device info and runs their handlers only
 * on a change. In every walk, a view whose handler returns true counts as handled and its children
 * are skipped; otherwise the walk recurses depth-first into a ViewGroup's children.
 */
package app.response;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.libresponsive.R;
import com.vivo.rxui.util.LogUtils;

import responsive.attr.ResponseAttrs;
import responsive.attr.RxuiAttrs;
import response.ResponseListener;
import app.responsive2.DeviceInfo;
import app.responsive2.DeviceInfoListener;

public class ResponseViewDispatcher implements ResponseListener {
    /**
     * Only changes views whose attrs carry no responsive set, storing the flag on the attrs before
     * the handlers run so they can read it. Tagged views that do have a responsive set are left to
     * updateView, but their children are still visited.
     */
    public final void applyResponse(View view, boolean responsive) {
        if (view != null) {
            Object tag = view.getTag(R.id.tag_rxui_response_attrs);
            if (tag instanceof RxuiAttrs) {
                RxuiAttrs rxuiAttrs = (RxuiAttrs) tag;
                if (!rxuiAttrs.hasResponsiveAttrs()) {
                    if (LogUtils.isLogEnabled()) {
                        LogUtils.logDebugIfEnabled("ResponseAttrsView", "onResponseChanged parent : " + view + ", rxuiAttrs:" + rxuiAttrs);
                    }
                    rxuiAttrs.setResponsive(responsive);
                    // A handled view is not descended into
                    if (ResponseViewFactory.applyToView(view, responsive, rxuiAttrs)) {
                        return;
                    }
                }
            }
        }
        // Untagged views, views with a responsive set and views no handler claimed all fall
        // through to a depth-first walk of their children.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyResponse(viewGroup.getChildAt(i), responsive);
            }
        }
    }

    @Override // response.ResponseListener
    public void restoreView(View view) {
        if (view != null) {
            applyResponse(view, false);
        }
    }

    @Override // response.ResponseListener
    public void updateView(View view, DeviceInfo deviceInfo) {
        if (view != null && deviceInfo != null) {
            // A DeviceInfoListener view hears about every change, whether or not it carries attrs.
            if (view instanceof DeviceInfoListener) {
                ((DeviceInfoListener) view).onDeviceInfoChanged(deviceInfo);
            }
            Object tag = view.getTag(R.id.tag_rxui_response_attrs);
            if ((tag instanceof RxuiAttrs) && ((RxuiAttrs) tag).hasResponsiveAttrs()) {
                RxuiAttrs rxuiAttrs = (RxuiAttrs) tag;
                ResponseAttrs responseAttrsMatchResponseAttrs = rxuiAttrs.matchResponseAttrs(deviceInfo);
                // A null match means no response set fits this device, so the view turns
                // non-responsive while its last current set is kept for the handlers.
                boolean responsive = responseAttrsMatchResponseAttrs != null;
                if (LogUtils.isLogEnabled()) {
                    LogUtils.logDebugIfEnabled("ResponseAttrsView", "onResponsiveChanged view : " + view + ", rxuiAttrs:" + rxuiAttrs + ",responseAttrs:" + responseAttrsMatchResponseAttrs);
                }
                // The matched set is compared by reference. An update that picks the same set with
                // the same flag reapplies nothing, and only the children are visited.
                if (rxuiAttrs.isResponsive() != responsive || rxuiAttrs.getCurrentResponseAttrs() != responseAttrsMatchResponseAttrs) {
                    rxuiAttrs.setResponsive(responsive);
                    if (responseAttrsMatchResponseAttrs != null) {
                        rxuiAttrs.setCurrentResponseAttrs(responseAttrsMatchResponseAttrs);
                    }
                    // A handled view is not descended into
                    if (ResponseViewFactory.applyToView(view, responsive, rxuiAttrs)) {
                        return;
                    }
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    updateView(viewGroup.getChildAt(i), deviceInfo);
                }
            }
        }
    }

    @Override // response.ResponseListener
    public void responseView(View view) {
        if (view != null) {
            applyResponse(view, true);
        }
    }
}
