/*
 * Picks a drawing width for text: the width of a Markwon layout attached to the spanned text, else
 * its attached view's width minus horizontal padding, else the canvas width.
 */
package app.text;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.view.View;

import io.noties.markwon.core.spans.TextLayoutSpan;
import io.noties.markwon.core.spans.TextViewSpan;

public abstract class TextWidthUtils {

    public static int measureTextWidth(Canvas canvas, CharSequence text) {
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            Layout layout = TextLayoutSpan.layoutOf(spanned);
            if (layout != null) {
                return layout.getWidth();
            }
            View view = TextViewSpan.textViewOf(spanned);
            if (view != null) {
                // 获取 View 宽度减去左右 padding
                return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            }
        }

        // Plain strings and spanned text with neither attachment both fall back here.
        return canvas.getWidth(); // 默认宽度
    }
}
