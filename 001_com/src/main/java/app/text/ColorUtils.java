/*
 * Replaces a color's top byte with alpha; 0x80 on 0xFF112233 gives 0x80112233.
 */
package app.text;

public abstract class ColorUtils {

    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
