/*
 * Holds a view's hover response flag plus two untyped lists, and tells registered listeners
 * whenever that flag actually changes.
 */
package app.hover;

import android.util.ArraySet;
import android.view.View;

import com.vivo.rxui.util.LogUtils;

import java.util.ArrayList;

import responsive.attr.ResponseAttrs;

public class HoverModeAttrs {
    public ArrayList primaryList;
    public ArrayList secondaryList;
    public boolean response = false;
    public ArraySet<ResponseListener> listeners = new ArraySet();

    /**
     * Told of each real change of the response flag.
     */
    public interface ResponseListener {
        void onResponseChanged(View view, boolean response);
    }

    /**
     * All three must hold: at least one rule, a positive model mask, and support for model 2.
     */
    public boolean isResponding(ResponseAttrs responseAttrs) {
        return responseAttrs.getResponsiveState().hasAnyRule()
                && responseAttrs.getResponsiveState().getModelMask() > 0
                && responseAttrs.getResponsiveState().isModelSupported(2);
    }

    public ArrayList getPrimaryList() {
        return this.primaryList;
    }

    public ArrayList getSecondaryList() {
        return this.secondaryList;
    }

    public void setResponse(View view, boolean response) {
        try {
            // Repeated calls with the same value do nothing. The field is updated before listeners
            // run, so if one throws, the catch logs it, later listeners are skipped and the new
            // value stays.
            if (this.response != response) {
                LogUtils.logDebugIfCtrl("HoverModeAttrs", "setResponse，from :" + this.response + " , to : " + response);
                this.response = response;
                for (ResponseListener listener : this.listeners) {
                    listener.onResponseChanged(view, response);
                }
            }
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable("HoverModeAttrs", "setResponse Exception:", e);
        }
    }
}
