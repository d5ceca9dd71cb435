/*
 * Keeps one Path, rebuilt through G2CornerUtil only when the radius, bounds or rounded corners
 * change.
 */
package com.torviria.core.utils;

import android.graphics.Path;

/** Stand-in for the UI library's corner-path cache: rebuilds the path only when its inputs change. */
public class G2PathCache {

    private final Path path = new Path();
    private int radius = -1;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int corners = -1;

    public Path getG2RoundConerPath(int radius, int left, int top, int right, int bottom,
            boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        int c = (topLeft ? 1 : 0) | (topRight ? 2 : 0) | (bottomRight ? 4 : 0) | (bottomLeft ? 8 : 0);
        if (radius != this.radius || left != this.left || top != this.top || right != this.right
                || bottom != this.bottom || c != corners) {
            this.radius = radius;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.corners = c;
            G2CornerUtil.getG2RoundConerPath(path, left, top, right, bottom, radius,
                    topLeft, topRight, bottomRight, bottomLeft);
        }
        return path;
    }
}
