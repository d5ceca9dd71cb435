/*
 * Caps the system font scale at a level taken from the library's system font level table.
 */
package ui.fontscale;

import android.content.Context;

import com.torviria.core.utils.VFontSizeLimitUtils;

public abstract class FontScaleUtils {
    /**
     * Returns the configured fontScale, or the mode's limit when fontScale is larger.
     */
    public static float getScaledFontSize(Context context, int scaleMode) {
        float fontSizeLimit = getFontSizeLimit(scaleMode);
        if (context.getApplicationContext().getResources().getConfiguration().fontScale > fontSizeLimit) {
            return fontSizeLimit;
        }
        return context.getApplicationContext().getResources().getConfiguration().fontScale;
    }

    /**
     * scaleMode is 1-based: mode 1 reads the first level, and 0 or a mode past the table's length
     * throws ArrayIndexOutOfBoundsException.
     */
    public static float getFontSizeLimit(int scaleMode) {
        return getSystemFontLevels()[scaleMode - 1];
    }

    public static float[] getSystemFontLevels() {
        return VFontSizeLimitUtils.getSysLevel();
    }
}
