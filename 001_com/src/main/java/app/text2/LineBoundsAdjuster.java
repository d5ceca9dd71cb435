package app.text2;

import android.graphics.Rect;

import j9.l_2;
import j9.n_2;

/**
 * Supplies a default size before delegating, so the superclass never receives null.
 */
public class LineBoundsAdjuster extends n_2 {
    @Override
    protected Rect c(l_2 size, Rect rect, int canvasWidth, float textSize) {
        // Without an explicit size, fall back to 1.2em
        if (size == null) {
            size = new l_2(null, new l_2.a_2(1.2f, "em"));
        }
        return super.c(size, rect, canvasWidth, textSize);
    }
}
