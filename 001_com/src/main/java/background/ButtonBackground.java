package background;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded-rectangle background of a text button. Its fill follows a colour state list, and it
 * reports a content padding (the space between its edge and the button's text) through
 * {@link #getPadding(Rect)}, so the button can pad its text by it.
 */
public class ButtonBackground extends GradientDrawable {
    private final Rect contentPadding = new Rect();

    public ButtonBackground(float cornerRadius, ColorStateList colors) {
        setShape(RECTANGLE);
        setCornerRadius(cornerRadius);
        setColor(colors);
    }

    /** Sets the fill colours of {@code background}; a null background is skipped. */
    public static void setColorStates(ButtonBackground background, ColorStateList colors) {
        // A null colors argument also leaves the current fill unchanged.
        if (background != null && colors != null) {
            background.setColor(colors);
        }
    }

    public void setContentPadding(Rect padding) {
        if (padding == null) {
            // Null clears the padding to all zeros; getPadding then returns false.
            contentPadding.setEmpty();
        } else {
            contentPadding.set(padding);
        }
        invalidateSelf();
    }

    @Override
    public boolean getPadding(Rect padding) {
        padding.set(contentPadding);
        // The rect is always copied out; the return follows Rect.isEmpty, true when width or
        // height is zero or less.
        return !contentPadding.isEmpty();
    }
}
