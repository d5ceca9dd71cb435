/*
 * Resolves a font family and style name into a Typeface loaded from the app's assets, using two
 * caches: raw typefaces per family and styled typefaces per family-style pair. getTypeface checks
 * the styled cache first. On a miss it loads or reuses the family's asset typeface and derives the
 * styled variant. Assets come from the context of the View passed as the drawable callback, and
 * they stay null when the callback is not a View.
 */
package fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;

import com.airbnb.lottie.utils.Logger;

import com.airbnb.lottie.FontAssetDelegate;

import java.util.HashMap;
import java.util.Map;

public class FontAssetManager {
    /**
     * Reused as the lookup key so that cache hits allocate no new pair; this object itself is
     * never stored in the map.
     */
    private final MutablePair<String> familyKey = new MutablePair<>();
    private String fontExtension = ".ttf";
    private final Map<String, Typeface> fontTypefaces = new HashMap();
    private final AssetManager assets;
    private final Map<MutablePair<String>, Typeface> styledTypefaces = new HashMap();

    public FontAssetManager(Drawable.Callback callback, FontAssetDelegate composition) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
            return;
        }
        this.assets = ((View) callback).getContext().getAssets();
    }

    private Typeface loadAsset(String family) {
        Typeface typeface = this.fontTypefaces.get(family);
        if (typeface != null) {
            return typeface;
        }
        // The path is "fonts/" + family + extension; for example, family "Roboto" loads
        // "fonts/Roboto.ttf".
        Typeface loaded = Typeface.createFromAsset(this.assets, "fonts/" + family + this.fontExtension);
        this.fontTypefaces.put(family, loaded);
        return loaded;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        int fontWeight;
        // Matching is a case-sensitive substring search: "Bold Italic" gives style 3
        // (BOLD_ITALIC), while "bold" gives 0 (NORMAL).
        boolean isItalic = style.contains("Italic");
        boolean isBold = style.contains("Bold");
        if (isItalic && isBold) {
            fontWeight = 3;
        } else if (isItalic) {
            fontWeight = 2;
        } else if (isBold) {
            fontWeight = 1;
        } else {
            fontWeight = 0;
        }
        // A typeface already in the requested style is returned as it is rather than created
        // again.
        if (typeface.getStyle() == fontWeight) {
            return typeface;
        }
        return Typeface.create(typeface, fontWeight);
    }

    public void attachDrawable(FontAssetDelegate composition) {
    }

    public Typeface getTypeface(String fontFamily, String fontStyle) {
        this.familyKey.set(fontFamily, fontStyle);
        Typeface typeface = this.styledTypefaces.get(this.familyKey);
        if (typeface != null) {
            return typeface;
        }
        Typeface styled = applyStyle(loadAsset(fontFamily), fontStyle);
        // A fresh pair is stored because familyKey is overwritten on the next call, which would
        // change the contents of a stored key.
        MutablePair<String> key = new MutablePair<>();
        key.set(fontFamily, fontStyle);
        this.styledTypefaces.put(key, styled);
        return styled;
    }
}
