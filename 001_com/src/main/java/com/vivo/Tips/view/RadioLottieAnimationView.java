package com.vivo.Tips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.Tips.utils.LogUtils2;

public class RadioLottieAnimationView extends LottieAnimationView implements Checkable {
    private boolean checked;

    public RadioLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * when set checked, we use animation to show it.
     */
    @Override
    public void setChecked(boolean checked) {
        // The animation calls are wrapped so that a failure is logged rather than thrown from
        // setChecked.
        try {
            // isAnimating, cancelAnimation and reverseAnimationSpeed run only when the state actually changes, so setting the same value
            // again just calls resumeAnimation.
            if (this.checked != checked) {
                this.checked = checked;
                if (isAnimating()) {
                    cancelAnimation();
                }
                if (checked) {
                    // The sign of the speed gives the play direction; reverseAnimationSpeed is called only when the
                    // current direction does not match the new checked state.
                    if (getSpeed() < 0.0F) {
                        reverseAnimationSpeed();
                    }
                } else {
                    if (getSpeed() > 0.0F) {
                        reverseAnimationSpeed();
                    }
                }
            }
            resumeAnimation();
        } catch (Exception e) {
            LogUtils2.logException("RadioLottieAnimationView", e);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
