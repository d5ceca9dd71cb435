/*
 * Holds blur settings as plain fields: a few setters return this so calls can be chained, and
 * getters read every field back. Fields with no setter keep their constructor defaults or Java's
 * zero, false and null defaults, so their getters only ever return those. Several setters also log
 * through VLogUtils when its debug flag is on.
 */
package ui.blur;

import android.graphics.RectF;

import com.torviria.core.utils.VLogUtils;

public class BlurParams {
    private int index;
    private boolean blurSwitch;
    private int colorMode;
    private float blurAlpha;
    private int mode;
    private float minAlpha;
    private float maxAlpha;
    private float ratio;
    private boolean clipped;
    private float radius;
    private float cornerRadius;
    private int shape;
    private int width;
    private int materialType;
    private int blurType;
    private int contentType;
    private int priority;
    private BlurInsets offsets;
    private int density;
    private int layer;
    private boolean contentSet;
    private int gravity;
    private boolean fixed;
    private float strokeWidth;
    private RectF bounds;

    private int cornerType;
    private float elevation;


    /**
     * -1 marks numeric settings as unset; a setter-backed getter such as getBlurType returns -1
     * until its setter runs. Fields left out here, such as mode, radius and cornerRadius, start at
     * 0, and offsets and bounds start at null.
     */
    public BlurParams() {
        this.minAlpha = -1;
        this.maxAlpha = -1;
        this.index = -1;
        this.ratio = -1.0f;
        this.materialType = -1;
        this.blurType = -1;
        this.contentType = -1;
        this.blurAlpha = -1.0f;
        this.contentSet = false;
        this.priority = -1;
        this.density = -1;
        this.layer = -1;
        this.clipped = false;
        this.fixed = false;
        this.gravity = -1;
    }


    /**
     * Turns true only through setBlurSwitch, even when that is called with false, so it records
     * that a switch choice was made rather than its value.
     */
    public boolean isContentSet() {
        return this.contentSet;
    }

    /**
     * Stores the alpha with no range check and returns this; the value is logged only in debug
     * mode.
     */
    public BlurParams setBlurAlpha(float blurAlpha) {
        this.blurAlpha = blurAlpha;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurUtils", "setBlurAlpha:" + blurAlpha);
        }
        return this;
    }

    public BlurParams setBlurSwitch(boolean blurSwitch) {
        this.contentSet = true;
        this.blurSwitch = blurSwitch;
        return this;
    }

    public BlurParams setBlurType(int blurType) {
        this.blurType = blurType;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurUtils", "setBlurType");
        }
        return this;
    }


    /**
     * Unlike the other setters, this one logs at error level when debug logging is on.
     */
    public BlurParams setContentType(int contentType) {
        this.contentType = contentType;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.e("VBlurUtils", "setContentType：" + contentType);
        }
        return this;
    }

    /**
     * Keeps the caller's BlurInsets object itself, so later writes to its public fields show
     * through getOffsets.
     */
    public BlurParams setOffsets(BlurInsets blurInsets) {
        this.offsets = blurInsets;
        return this;
    }

    public BlurParams setMaterialType(int materialType) {
        this.materialType = materialType;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurUtils", "setMaterialType");
        }
        return this;
    }

    /**
     * Stores any int, including -1, with no check or logging.
     */
    public BlurParams setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public float getBlurAlpha() {
        return this.blurAlpha;
    }

    public float getMinAlpha() {
        return this.minAlpha;
    }

    public float getRatio() {
        return this.ratio;
    }

    public int getColorMode() {
        return this.colorMode;
    }

    /**
     * Returns null, since nothing in this class assigns bounds.
     */
    public RectF getBounds() {
        return this.bounds;
    }


    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public int getBlurType() {
        return this.blurType;
    }


    public int getLayer() {
        return this.layer;
    }

    public int getContentType() {
        return this.contentType;
    }

    public BlurInsets getOffsets() {
        return this.offsets;
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getIndex() {
        return this.index;
    }

    public int getMode() {
        return this.mode;
    }

    public int getWidth() {
        return this.width;
    }

    public int getShape() {
        return this.shape;
    }

    public int getCornerType() {
        return this.cornerType;
    }

    public float getRadius() {
        return this.radius;
    }

    public float getElevation() {
        return this.elevation;
    }

    public int getDensity() {
        return this.density;
    }

    public int getMaterialType() {
        return this.materialType;
    }

    public float getMaxAlpha() {
        return this.maxAlpha;
    }

    public boolean isBlurSwitch() {
        return this.blurSwitch;
    }

    public boolean isClipped() {
        return this.clipped;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public int getGravity() {
        return this.gravity;
    }
}
