/*
 * Abstract wrapper around a scroll indicator object; create() always returns a ScrollbarDelegate.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.ViewGroup;

public abstract class ScrollDelegate {

    public Object target = null;

    public ScrollDelegate(final ViewGroup parentView) {
        // createTarget is called here, before subclass field initializers run, so subclasses must
        // return the object instead of storing it in their own fields.
        target = createTarget(parentView);
    }

    public static ScrollDelegate create(final ViewGroup parentView) {
        return new ScrollbarDelegate(parentView);
    }

    public abstract Object getTarget();

    protected abstract Object createTarget(final ViewGroup parentView);

    public abstract void reset();

    public abstract void setProgress(float progress);

    public abstract boolean handleTouch(MotionEvent event);

    public abstract void hide();

    public abstract void updateBounds(
            int top, int right, int bottom, int left);

    public abstract void setVisible(boolean visible);
}
