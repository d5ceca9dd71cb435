package com.torviria.core.utils;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Stand-in for the UI library's smooth-corner path builder: builds a round-rect path (plain
 * circular corners) with the chosen corners rounded.
 */
public final class G2CornerUtil {

    private G2CornerUtil() {
    }

    public static Path getG2RoundConerPath(Path path, float left, float top, float right, float bottom,
            float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        Path p = path != null ? path : new Path();
        p.reset();
        float r = Math.max(0f, Math.min(radius, Math.min(right - left, bottom - top) / 2f));
        float tl = topLeft ? r : 0;
        float tr = topRight ? r : 0;
        float br = bottomRight ? r : 0;
        float bl = bottomLeft ? r : 0;
        p.addRoundRect(new RectF(left, top, right, bottom),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return p;
    }
}
