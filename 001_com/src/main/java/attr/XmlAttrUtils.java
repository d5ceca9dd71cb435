/*
 * Reads typed attribute values for one XML element, returning a caller-supplied fallback (or null)
 * whenever the parser shows the attribute is absent, instead of relying on the TypedArray's own
 * default. Callers first build the TypedArray with obtainStyledAttributes, then call one getter
 * per attribute, passing its android-namespace name for the presence check and its styleable index
 * for the read; both must name the same attribute. Color values split three ways: literal colors,
 * unresolved theme attribute references, and anything else, which is inflated as a resource.
 */
package attr;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;

public abstract class XmlAttrUtils {
    public static boolean getBooleanAttr(TypedArray typedArray, XmlPullParser parser, String attr, int key, boolean fallback) {
        if (!hasAttribute(parser, attr)) {
            return fallback;
        }
        return typedArray.getBoolean(key,fallback);
    }

    public static int getColorAttr(TypedArray typedArray, XmlPullParser parser, String attr, int key, int fallback) {
        if (!hasAttribute(parser, attr)) {
            return fallback;
        }
        return typedArray.getColor(key,fallback);
    }

    /**
     * Returns null when the attribute is absent. A literal color such as #FF0000 has a type inside
     * the color-int range and becomes a single-color list. An unresolved theme attribute reference
     * throws. Any other value is treated as a resource id and inflated against the given theme.
     */
    public static ColorStateList getColorStateListAttr(TypedArray typedArray, XmlPullParser parser, Resources.Theme theme, String attr, int key) {
        if (!hasAttribute(parser, attr)) {
            return null;
        }
        TypedValue value = new TypedValue();
        typedArray.getValue(key,value);
        int type = value.type;
        ColorStateList colorStateList;
        int resourceId;
        if(type == TypedValue.TYPE_ATTRIBUTE){
            throw new UnsupportedOperationException("Failed to resolve attribute at index " + key + ": " + value);
        } else if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
            colorStateList = colorStateListFromValue(value);
        } else {
            resourceId = typedArray.getResourceId(key,0);
            colorStateList = ColorStateListInflaterCompat.inflate(typedArray.getResources(), resourceId, theme);
        }
        return colorStateList;
    }

    private static ColorStateList colorStateListFromValue(TypedValue value) {
        return ColorStateList.valueOf(value.data);
    }

    /**
     * Uses the same split as getColorStateListAttr but never returns null. An absent attribute, or
     * a resource that inflates to null, yields a plain color built from fallback. An unresolved
     * attribute reference is not singled out, so it takes the inflate path.
     */
    public static ResponseAttrsParser getComplexAttr(TypedArray typedArray, XmlPullParser parser, Resources.Theme theme, String attr, int key, int fallback) {
        if (!hasAttribute(parser, attr)) {
            return ResponseAttrsParser.fromColor(fallback);
        }
        TypedValue value = new TypedValue();
        typedArray.getValue(key , value);
        ResponseAttrsParser complexColorCompat;
        int type = value.type;
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            int resourceId = typedArray.getResourceId(key,0);
            complexColorCompat = ResponseAttrsParser.inflate(typedArray.getResources(), resourceId, theme);
            return complexColorCompat != null ? complexColorCompat : ResponseAttrsParser.fromColor(fallback);
        }
        complexColorCompat = ResponseAttrsParser.fromColor(value.data);
        return complexColorCompat;
    }

    public static float getFloatAttr(TypedArray typedArray, XmlPullParser parser, String attr, int key, float fallback) {
        if (!hasAttribute(parser, attr)) {
            return fallback;
        }
        return typedArray.getFloat(key , fallback);
    }

    public static int getIntAttr(TypedArray typedArray, XmlPullParser parser, String attr, int key, int fallback) {
        if (!hasAttribute(parser, attr)) {
            return fallback;
        }
        return typedArray.getInt(key , fallback);
    }

    public static int getResourceIdAttr(TypedArray typedArray, XmlPullParser parser, String attr, int key, int fallback) {
        if (!hasAttribute(parser, attr)) {
            return fallback;
        }
        return typedArray.getResourceId(key , fallback);
    }

    public static String getStringAttr(TypedArray typedArray, XmlPullParser parser, String attr, int key) {
        if (!hasAttribute(parser, attr)) {
            return null;
        }
        return typedArray.getString(key);
    }

    /**
     * Only the android namespace is checked, so an attribute written under any other prefix counts
     * as absent and every getter returns its fallback.
     */
    public static boolean hasAttribute(XmlPullParser parser, String attr) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attr) != null;
    }

    /**
     * Without a theme, values are resolved from resources alone, so theme attribute references
     * stay unresolved and can later reach the throw in getColorStateListAttr. With a theme, no
     * default style attribute or style resource is applied, since both are passed as 0.
     */
    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] styleable) {
        if(theme == null){
            return resources.obtainAttributes(attrs, styleable);
        }else{
            return theme.obtainStyledAttributes(attrs, styleable, 0, 0);
        }
    }

    public static TypedValue peekValueAttr(TypedArray typedArray, XmlPullParser parser, String attr, int key) {
        if (!hasAttribute(parser, attr)) {
            return null;
        }
        return typedArray.peekValue(key);
    }
}
