/*
 * Wraps the TypefaceSpan(Typeface) constructor, available from API 28 on, so callers must check
 * the API level first.
 */
package app.text2;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract class TypefaceSpanFactory {
    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
