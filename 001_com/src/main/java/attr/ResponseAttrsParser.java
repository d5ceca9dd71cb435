package attr;

import android.content.res.Resources;

import androidx.core.content.res.ComplexColorCompat;

/**
 * The color an attribute gives (see {@link XmlAttrUtils#getComplexAttr}): a plain color, or the
 * gradient or color selector a color resource inflates to. The inflating is the core library's
 * {@link ComplexColorCompat}; a plain color is kept here, as that class makes one only inside its
 * own package.
 */
public final class ResponseAttrsParser {
    private final ComplexColorCompat complexColor;
    /**
     * For an inflated resource this is ComplexColorCompat.getColor() taken at inflation.
     */
    private final int color;

    private ResponseAttrsParser(ComplexColorCompat complexColor, int color) {
        this.complexColor = complexColor;
        this.color = color;
    }

    /**
     * A solid color.
     */
    public static ResponseAttrsParser fromColor(int color) {
        // No ComplexColorCompat for a plain color; complexColor stays null.
        return new ResponseAttrsParser(null, color);
    }

    /**
     * Inflates the color resource resId (a selector or a gradient) with the theme; null when it
     * can't be read.
     */
    public static ResponseAttrsParser inflate(Resources resources, int resId, Resources.Theme theme) {
        ComplexColorCompat complexColor = ComplexColorCompat.inflate(resources, resId, theme);
        // A failed inflate stays null; there is no fallback to a plain color, so callers must
        // check.
        return complexColor != null ? new ResponseAttrsParser(complexColor, complexColor.getColor()) : null;
    }
}
