/*
 * Maps animation progress through a piecewise curve on x = 4t, scaled by the curve's value at
 * input 1 so that input 1 maps to 1.
 */
package ui.animation;

import android.view.animation.Interpolator;

public final class ExpDecayInterpolator implements Interpolator {

    private static final float scale = 1.0f / expCurve(1.0f);
    /**
     * offset is the float remainder between scale times expCurve(1) and 1, added back so input 1
     * lands on 1.
     */
    private static final float offset = 1.0f - (scale * expCurve(1.0f));

    @Override
    public float getInterpolation(float input) {
        float value = scale * expCurve(input);
        // Input 0 gives x = 0 and curve 0 - (1 - 1) = 0, so 0 is returned without offset.
        return value > 0.0f ? value + offset : value;
    }

    private static float expCurve(float t) {
        // 分段曲线：x < 1 时为 x - (1 - e^(-x))，之后按指数趋近极限
        float x = t * 4.0f;
        return x < 1.0f ? (x - (1.0f - (float) Math.exp(-x))) : (0.36787945f + (1.0f - (float) Math.exp(1.0f - x)) * 0.63212055f);
    }
}
