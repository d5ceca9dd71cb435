package com.torviria.widget.components.switches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torviria.core.utils.VPixelUtils;

/**
 * Stand-in for the UI library's switch with a loading state: a {@link VMoveBoolButton} with a small
 * spinner shown over it while loading. A click toggles the switch and reports through the
 * listeners: {@link c_2#a(boolean)} for a user click, {@link c_2#b(View, boolean)} for every
 * change. The "wait" settings (waiting for the app to confirm a change) are kept; with no wait
 * listener the change is taken at once.
 */
public class VLoadingMoveBoolButton extends FrameLayout {

    /** Checked-change listener; both methods default to doing nothing. */
    public interface c_2 {
        default void a(boolean isChecked) {
        }

        default void b(View buttonView, boolean isChecked) {
        }
    }

    private static boolean compatible;

    private final VMoveBoolButton moveBoolButton;
    private final ProgressBar loadingView;
    private c_2 listener;
    private VMoveBoolButton.l_2 switchListener;
    private boolean checkedCallBack = true;
    private boolean notWait = true;
    private Object onWaitListener;
    private int callbackType;
    private boolean loading;
    private boolean userClick;

    public VLoadingMoveBoolButton(Context context) {
        this(context, null);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        moveBoolButton = new VMoveBoolButton(context);
        addView(moveBoolButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int size = VPixelUtils.dp2Px(context, 16f);
        loadingView = new ProgressBar(context);
        loadingView.setIndeterminate(true);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(size, size, Gravity.CENTER));
        moveBoolButton.setOnClickListener(v -> performToggle());
        moveBoolButton.setOnBBKCheckedChangeListener((buttonView, isChecked) -> {
            if (switchListener != null) {
                switchListener.b(buttonView, isChecked);
            }
            if (listener != null) {
                if (userClick) {
                    listener.a(isChecked);
                }
                if (checkedCallBack || userClick) {
                    listener.b(VLoadingMoveBoolButton.this, isChecked);
                }
            }
        });
        setOnClickListener(v -> performToggle());
    }

    private void performToggle() {
        if (!isEnabled() || loading) {
            return;
        }
        userClick = true;
        try {
            moveBoolButton.toggle();
        } finally {
            userClick = false;
        }
    }

    /** Whether all switches use the compatible (older) behaviour. */
    public static void setCompatible(boolean compatible) {
        VLoadingMoveBoolButton.compatible = compatible;
    }

    public static boolean isCompatible() {
        return compatible;
    }

    public VMoveBoolButton getMoveBoolButton() {
        return moveBoolButton;
    }

    /** Whether the switch follows the system colour. */
    public void a(boolean followSystemColor) {
        moveBoolButton.setFollowSystemColor(followSystemColor);
    }

    /** Whether the switch is on. */
    public boolean c() {
        return moveBoolButton.isChecked();
    }

    /** Ends any pending wait: hides the spinner and redraws. */
    public void d() {
        loading = false;
        loadingView.setVisibility(GONE);
        moveBoolButton.invalidate();
    }

    public boolean isChecked() {
        return moveBoolButton.isChecked();
    }

    public void setChecked(boolean checked) {
        moveBoolButton.setChecked(checked);
    }

    public void setCheckedDirectly(boolean checked) {
        moveBoolButton.setCheckedDirectly(checked);
    }

    /** Whether a change made by {@link #setChecked(boolean)} is reported to the listener. */
    public void setCheckedCallBack(boolean callBack) {
        this.checkedCallBack = callBack;
    }

    public void setCallbackType(int type) {
        this.callbackType = type;
    }

    public int getCallbackType() {
        return callbackType;
    }

    public void setNotWait(boolean notWait) {
        this.notWait = notWait;
    }

    public boolean isNotWait() {
        return notWait;
    }

    public void setOnWaitListener(Object listener) {
        this.onWaitListener = listener;
    }

    public Object getOnWaitListener() {
        return onWaitListener;
    }

    /** The loading look's state: the list item passes whether the switch follows the system colour. */
    public void setLoadingState(boolean followSystemColor) {
        a(followSystemColor);
    }

    public void setComptCheckedChangedListener(c_2 listener) {
        this.listener = listener;
    }

    public void setOnBBKCheckedChangeListener(VMoveBoolButton.l_2 listener) {
        this.switchListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        moveBoolButton.setEnabled(enabled);
    }
}
