/*
 * Builds a rectangle drawable filled with one color whose alpha rises along a linear gradient,
 * from fully transparent to the color's own alpha. The alpha ramp of gradientUnit stops is
 * computed once. The gravity bits choose which edge is transparent. A shader factory turns those
 * edge fractions into pixel endpoints each time the drawable is resized.
 */
package com.vivo.Tips.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public abstract class GradientDrawableUtils {
    /**
     * Argument order is (min, max, value), so clamp(0, 1, 1.2) gives 1.
     */
    private static float clamp(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A quarter sine that maps 0..1 onto 0..1 and rises fastest at the start; f = 0.5 gives about
     * 0.707.
     */
    private static float sineEase(float f) {
        return (float) Math.sin((float) (f * 1.5707963267948966));
    }


    public static Drawable createGradientDrawable(int colorInt, int gradientUnit, int gravity) {
        // At least two stops are needed, because f divides by gradientUnit2 - 1, which would be
        // zero for a single stop.
        int gradientUnit2 = Math.max(gradientUnit, 2);

        ShapeDrawable shapeDrawable = new PaintDrawable();
        shapeDrawable.setShape(new RectShape());

        final int[] bitmapColors = new int[gradientUnit2];

        int colorR = Color.red(colorInt);
        int colorG = Color.green(colorInt);
        int colorB = Color.blue(colorInt);
        int colorA = Color.alpha(colorInt);

        // Alpha ramp: cosine curve when gravity is exactly BOTTOM, sine curve otherwise
        for (int i = 0; i < gradientUnit2; i++) {
            // With 5 stops and alpha 255, f runs 0, 0.25, 0.5, 0.75, 1. After truncation to int,
            // the sine ramp gives alphas 0, 97, 180, 235, 255 and the cosine ramp gives 0, 37,
            // 127, 217, 255.
            float f = (float) i * 1.0F / (float) (gradientUnit2 - 1);
            float alphaScale;
            if (gravity == 80) {
                alphaScale = clamp(0.0F, 1.0F, (float) (0.5 - Math.cos(f * 3.141592653589793) * 0.5));
            } else {
                alphaScale = clamp(0.0F, 1.0F, sineEase(f));
            }

            bitmapColors[i] = Color.argb((int) (colorA * alphaScale), colorR, colorG, colorB);
        }

        // Gradient endpoints as fractions of the drawable's width and height
        float startX;
        float endX;
        int hGravity = gravity & 8388615;
        // Stop 0, the transparent one, sits at the start point. A masked value of 8388611 puts it
        // on the right edge, 8388613 puts it on the left edge, and any other value pins both x
        // ends to 0.
        if (hGravity != 8388611) {
            if (hGravity != 8388613) {
                startX = 0.0F;
                endX = 0.0F;
            } else {
                startX = 0.0F;
                endX = 1.0F;
            }
        } else {
            startX = 1.0F;
            endX = 0.0F;
        }

        float startY;
        float endY;
        int vGravity = gravity & 112;
        // Likewise, 48 makes the bottom edge transparent and 80 the top edge; when neither axis
        // matches, the start and end points coincide.
        if (vGravity != 48) {
            if (vGravity != 80) {
                startY = 0.0F;
                endY = 0.0F;
            } else {
                startY = 0.0F;
                endY = 1.0F;
            }
        } else {
            startY = 1.0F;
            endY = 0.0F;
        }

        shapeDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient((float) width * startX, (float) height * startY, (float) width * endX, (float) height * endY, bitmapColors, (float[]) null, Shader.TileMode.CLAMP);
            }
        });
        return shapeDrawable;
    }
}
