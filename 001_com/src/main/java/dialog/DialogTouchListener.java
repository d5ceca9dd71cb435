/*
 * Passes touches that land outside a dialog's content view to the dialog as outside touches, and
 * leaves touches inside the content unconsumed.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int offsetLeft;
    private final int offsetTop;
    private final int touchSlop;

    public DialogTouchListener(Dialog dialog, Rect visibleContentRect) {
        this.dialog = dialog;
        this.offsetLeft = visibleContentRect.left;
        this.offsetTop = visibleContentRect.top;
        // Window touch slop scaled for the dialog's display; it is used only for the synthetic
        // location below API 28.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View decorView, MotionEvent event) {
        View decorChild = decorView.findViewById(android.R.id.content);
        // The content view's position is shifted by the left and top of the visible-content
        // rectangle given at construction.
        int contentLeft = decorChild.getLeft() + this.offsetLeft;
        int contentTop = decorChild.getTop() + this.offsetTop;
        int contentRight = contentLeft + decorChild.getWidth();
        int contentBottom = contentTop + decorChild.getHeight();
        if (new RectF(contentLeft, contentTop, contentRight, contentBottom).contains(event.getX(), event.getY())) {
            return false;
        }
        MotionEvent out = MotionEvent.obtain(event);
        // Action 4 is ACTION_OUTSIDE; the copy keeps the original coordinates.
        out.setAction(4);
        // Below API 28 the event becomes ACTION_DOWN placed one pixel beyond the slop above and to
        // the left of the origin. For example, slop 16 gives (-17, -17), so the point lands
        // outside the window bounds.
        if (Build.VERSION.SDK_INT < 28) {
            out.setAction(0);
            int slop = this.touchSlop;
            out.setLocation((float) ((-slop) - 1), (float) ((-slop) - 1));
        }
        decorView.performClick();
        return this.dialog.onTouchEvent(out);
    }
}
