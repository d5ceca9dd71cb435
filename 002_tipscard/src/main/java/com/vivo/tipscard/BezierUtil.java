package com.vivo.tipscard;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * Builds the paths used by PathInterpolator for cubic Bezier easing curves.
 */
public class BezierUtil {

    /**
     * A cubic Bezier curve from (0, 0) to (1, 1) with the two given control points.
     */
    public static Path buildPath(PointF control1, PointF control2) {
        // PathInterpolator requires the path to start at (0, 0) and end at (1, 1); only the
        // control points vary.
        Path path = new Path();
        path.moveTo(0f, 0f);
        path.cubicTo(control1.x, control1.y, control2.x, control2.y, 1f, 1f);
        return path;
    }
}
