/*
 * Adapter that lets a response handler decide whether responsive layout applies and lets a view
 * dispatcher carry out the changes on one current view. When the handler reports a device-info
 * change, the current view is either responded to or restored, according to the handler's verdict.
 * The other view callbacks go straight to the dispatcher.
 */
package app.responsive3;

import android.app.Activity;
import android.view.View;

import com.vivo.rxui.util.LogUtils;
import app.responsive2.DeviceInfo;
import handler.DefaultResponseConfig;
import handler.ResponseHandlerImpl;
import app.response.ResponseViewDispatcher;
import response.ResponseConfig;
import response.ResponseHandler2;
import response.ResponseListener;

public class ResponsiveListener implements ResponseHandler2, ResponseListener {

    public ResponseListener renderer;
    public ResponseHandler2 handler;

    public View currentView = null;

    public ResponsiveListener(ResponseHandler2 handler) {
        renderer = new ResponseViewDispatcher();
        this.handler = null;
        LogUtils.logDebugIfCtrl("ResponseDispatcher", "ResponseDispatcher response:" + handler);
        this.handler = handler;
    }

    public static ResponsiveListener create(ResponseConfig config) {
        // A null config falls back to a DefaultResponseConfig, so a handler is built in both
        // cases.
        return config != null ? new ResponsiveListener(new ResponseHandlerImpl(config)) : new ResponsiveListener(new ResponseHandlerImpl(new DefaultResponseConfig()));
    }

    @Override
    public boolean onDeviceInfoChanged(DeviceInfo info) {
        boolean changed;
        // A null handler means no change is reported and no view work is done.
        if (this.handler != null) {
            changed = this.handler.onDeviceInfoChanged(info);
            if (changed) {
                // The view set through setCurrentView, possibly null, is the one passed on; set it
                // before device changes if a view is to be affected.
                View view = this.currentView;
                if (isResponsive()) {
                    responseView(view);
                } else {
                    restoreView(view);
                }
            }
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    public void attachActivity(Activity activity) {
        if (this.handler != null) {
            this.handler.attachActivity(activity);
        }

    }

    @Override
    public void restoreView(View view) {
        this.renderer.restoreView(view);
    }

    @Override
    public void updateView(View view, DeviceInfo info) {
        this.renderer.updateView(view, info);
    }

    @Override
    public boolean isResponsive() {
        // Without a handler the listener is never responsive.
        return this.handler != null ? this.handler.isResponsive() : false;
    }

    @Override
    public void responseView(View view) {
        this.renderer.responseView(view);
    }

    public void setCurrentView(View view) {
        this.currentView = view;
    }

}
