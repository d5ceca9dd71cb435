/*
 * Blank-state view that shows an icon and a message for a failed tips request and can offer a
 * retry tap. showStatus picks the content from a ResponseStatus. The whole view becomes clickable
 * for a server error or unavailable service, but not for a missing network connection, and any
 * other status hides it. A tap is passed on as onRetryClick(true) to the listener set through
 * setExceptionClickListener.
 */
package com.vivo.mvvm.tips.ui;

import listener.ExceptionClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.widget.blank.VBlankView;
import com.vivo.mvvm.common.Constants.ResponseStatus;

public class TipLoadingExceptionView extends VBlankView implements View.OnClickListener {

    private ExceptionClickListener clickListener;

    public TipLoadingExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showStatus(ResponseStatus status) {
        switch (status) {
            case TYPE_SERVER_ERROR:
                // reset clears whatever an earlier status built before the new icon and text are
                // applied, so switching between statuses leaves no stale content.
                new VBlankView.Builder(this)
                        .reset()
                        .setIconResId(2131231033)
                        .setBlankText2(getResources().getString(2131755320))
                        .build();
                show();
                setOnClickListener(this);
                break;
            case TYPE_NETWORK_NOT_CONNECTED:
                new VBlankView.Builder(this)
                        .reset()
                        .setIconResId(2131231032)
                        .setBlankText2(getResources().getString(2131755236))
                        .build();
                show();
                setOnClickListener(null);
                break;
            case TYPE_NETWORK_NOT_SERVE:
                new VBlankView.Builder(this)
                        .reset()
                        .setIconResId(2131231033)
                        .setBlankText2(getResources().getString(2131755239))
                        .build();
                show();
                setOnClickListener(this);
                break;
            default:
                // The click listener is removed along with the content, so taps on the hidden view
                // no longer reach onClick.
                cancelAndHide();
                setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onRetryClick(true);
        }
    }

    public void setExceptionClickListener(ExceptionClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
