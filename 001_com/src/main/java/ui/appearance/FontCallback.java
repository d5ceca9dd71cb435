package ui.appearance;

import android.graphics.Typeface;

/**
 * Result of a font request made through {@link TextAppearance}: the typeface once it is loaded
 * (and whether it came from the cache without loading), or the reason the load failed.
 */
public abstract class FontCallback {

    public abstract void onLoaded(Typeface typeface, boolean fromCache);

    /**
     * The reason code is passed on as the loader gives it; no values are defined here.
     */
    public abstract void onFailed(int reason);
}
