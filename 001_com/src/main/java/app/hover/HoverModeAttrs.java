package app.hover;

import android.util.ArraySet;
import android.view.View;

import java.util.Objects;

import com.vivo.rxui.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

import responsive.attr.ResponseAttrs;

/**
 * Hover response flag plus its listener set.
 */
public class HoverModeAttrs {
    public ArrayList primaryList;
    public ArrayList secondaryList;
    public boolean response = false;
    public ArraySet listeners = new ArraySet();

    /**
     * Responding requires an active state, a level above zero and type 2 to all hold.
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

    /**
     * Only a real change of the flag is logged and stored; setting the same value again does
     * nothing.
     */
    public void setResponse(View view, boolean response) {
        try {
            if (this.response != response) {
                LogUtils.logDebugIfCtrl("HoverModeAttrs", "setResponse，from :" + this.response + " , to : " + response);
                this.response = response;
                if (response) {
                    Iterator it = this.listeners.iterator();
                    // With any listener present this path throws, and the catch below logs it, so
                    // the flag is already updated when that happens.
                    if (it.hasNext()) {
                        Objects.requireNonNull(it.next());
                        throw null;
                    }
                } else {
                    Iterator it2 = this.listeners.iterator();
                    if (it2.hasNext()) {
                        Objects.requireNonNull(it2.next());
                        throw null;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable("HoverModeAttrs", "setResponse Exception:", e);
        }
    }
}
