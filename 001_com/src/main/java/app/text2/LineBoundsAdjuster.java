/*
 * Gives markdown images with no declared size a height of 1.2em relative to the text size, and
 * leaves sized images to the default resolver; a 40 pixel text size gives a 48 pixel height.
 */
package app.text2;

import android.graphics.Rect;

import io.noties.markwon.image.ImageSize;
import io.noties.markwon.image.ImageSizeResolverDef;

public class LineBoundsAdjuster extends ImageSizeResolverDef {
    @Override
    protected Rect resolveImageSize(ImageSize size, Rect rect, int canvasWidth, float textSize) {
        // Without an explicit size, fall back to 1.2em
        if (size == null) {
            size = new ImageSize(null, new ImageSize.Dimension(1.2f, "em"));
        }
        return super.resolveImageSize(size, rect, canvasWidth, textSize);
    }
}
