/*
 * Holds four public, mutable float edge offsets, set either to one shared value or to each edge
 * separately.
 */
package ui.blur;

public class BlurInsets {
    public float right;
    public float bottom;
    public float top;
    public float left;

    public BlurInsets(float bothWrapSize) {
        this.bottom = this.right = this.top = this.left = bothWrapSize;
    }

    public BlurInsets(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

}
