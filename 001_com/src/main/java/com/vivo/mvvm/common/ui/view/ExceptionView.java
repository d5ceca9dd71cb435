/*
 * Blank-state view that renders one of three error layouts for a ResponseStatus and forwards their
 * button clicks to a single ExceptionClickListener. Retry buttons call onRetryClick(true) and
 * settings buttons call onSettingsClick. Any other status takes the default branch.
 */
package com.vivo.mvvm.common.ui.view;

import listener.ExceptionClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.widget.blank.VBlankView;
import com.vivo.mvvm.common.Constants.ResponseStatus;

public class ExceptionView extends VBlankView {
    /**
     * Null until setExceptionClickListener is called; every click handler checks for null, so
     * clicks before that are ignored.
     */
    private ExceptionClickListener clickListener;

    public ExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three retry handlers behave the same, each passing true.
     */
    private void onRetryClick(View v) {
        if (clickListener != null) {
            clickListener.onRetryClick(true);
        }
    }

    private void onSettingsClick(View v) {
        if (clickListener != null) {
            clickListener.onSettingsClick();
        }
    }

    private void onServerRetryClick(View v) {
        if (clickListener != null) {
            clickListener.onRetryClick(true);
        }
    }

    private void onNotServeRetryClick(View v) {
        if (clickListener != null) {
            clickListener.onRetryClick(true);
        }
    }

    private void onNotServeSettingsClick(View v) {
        if (clickListener != null) {
            clickListener.onSettingsClick();
        }
    }

    /**
     * type must not be null, since switching on a null enum throws NullPointerException.
     */
    public void showStatus(ResponseStatus type) {
        switch (type) {
            case TYPE_NETWORK_NOT_CONNECTED:
                // Not connected: a retry action and a settings action.
                new VBlankView.e_2(this)
                        .b()
                        .p(2131231032)
                        .s(getResources().getString(2131755236))
                        .n(getResources().getString(2131755237), getResources().getString(2131755322), this::onRetryClick, this::onSettingsClick)
                        .a();
                a0();
                break;
            // Server error: the second label is empty and its handler null, so only the retry
            // handler is supplied.
            case TYPE_SERVER_ERROR:
                new VBlankView.e_2(this)
                        .b()
                        .p(2131231033)
                        .s(getResources().getString(2131755321))
                        .n(getResources().getString(2131755237), "", this::onServerRetryClick, null)
                        .a();
                a0();
                break;
            // Not served: same shape as the not-connected case, with its own retry and settings
            // handlers.
            case TYPE_NETWORK_NOT_SERVE:
                new VBlankView.e_2(this)
                        .b()
                        .p(2131231033)
                        .s(getResources().getString(2131755125))
                        .n(getResources().getString(2131755237), getResources().getString(2131755322), this::onNotServeRetryClick, this::onNotServeSettingsClick)
                        .a();
                a0();
                break;
            // TYPE_DEFAULT and any other status land here.
            default:
                N();
                break;
        }

    }

    public void setExceptionClickListener(ExceptionClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
