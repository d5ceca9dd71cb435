/*
 * Plain View used as a mask whose only own state is a reset flag. setReset logs and stores the
 * flag only when it changes. The visibility, alpha and position setters pass straight through to
 * View.
 */
package com.vivo.rxui.view.splitview.impl;

import android.content.Context;
import android.view.View;

import com.vivo.rxui.util.LogUtils;

public class FragmentMaskView extends View {

    public boolean reset = false;

    public FragmentMaskView(Context context) {
        super(context);
    }

    public boolean isReset() {
        return reset;
    }

    /**
     * Only VISIBLE counts as visible; INVISIBLE and GONE both return false.
     */
    public boolean isVisible() {
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    public void setCurVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setReset(boolean reset) {
        if (this.reset == reset) {
            return;
        }
        LogUtils.logDebugIfCtrl("FragmentMaskView", "setReset from :" + this.reset + ", to " + reset);
        this.reset = reset;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
    }
}
