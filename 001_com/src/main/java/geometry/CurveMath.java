/*
 * Static float geometry helpers: point distance, farthest rectangle corner and linear
 * interpolation.
 */
package geometry;

public abstract class CurveMath {
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Measures from (x, y) to each corner of the box spanned by (x1, y1) and (x2, y2). For
     * example, from (0, 0) to the box (0, 0)-(3, 4) the distances are 0, 3, 5 and 4, so it returns
     * 5.
     */
    public static float maxDistanceToCorners(float x, float y, float x1, float y1,
            float x2, float y2) {
        return maxOfFour(
                distance(x, y, x1, y1),
                distance(x, y, x2, y1),
                distance(x, y, x2, y2),
                distance(x, y, x1, y2));
    }

    /**
     * For example, lerp(10, 20, 0.25) gives 0.75 * 10 + 0.25 * 20 = 12.5.
     */
    public static float lerp(float x, float x1, float f) {
        return (1 - f) * x + f * x1;
    }

    private static float maxOfFour(float a, float b, float c, float d) {
        if (a > b && a > c && a > d) {
            return a;
        } else if (b > c && b > d) {
            return b;
        } else if (c > d) {
            return c;
        } else {
            return d;
        }
    }
}
