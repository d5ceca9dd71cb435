/*
 * Mutable value holding the hover flag, hinge angle and folding feature, with chained setters so
 * one instance can be built or updated in place.
 */
package app.hover;

import androidx.window.layout.FoldingFeature;

public class HoverState {

    public boolean isHover;
    public float angle;
    public FoldingFeature foldingFeature;

    public float getAngle() {
        return angle;
    }

    public FoldingFeature getFoldingFeature() {
        return foldingFeature;
    }

    /**
     * Null always gives false; otherwise any difference in angle or hover counts, while the
     * folding feature is never compared.
     */
    public boolean isStateChanged(HoverState state) {
        return state != null && (state.getAngle() != getAngle() || state.isHover() != isHover());
    }

    public boolean isHover() {
        return isHover;
    }

    public boolean isHoverChanged(HoverState state) {
        return state != null && state.isHover() != isHover();
    }

    public HoverState setAngle(float angle) {
        this.angle = angle;
        return this;
    }

    public HoverState setFoldingFeature(FoldingFeature foldingFeature) {
        this.foldingFeature = foldingFeature;
        return this;
    }

    public HoverState setHover(boolean hover) {
        this.isHover = hover;
        return this;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("isHover").append(" = ").append(isHover);
        sb.append(", ").append("angle").append(" = ").append(angle);
        sb.append('}');

        String result = sb.toString();
        sb.setLength(0);
        return result;
    }

}
