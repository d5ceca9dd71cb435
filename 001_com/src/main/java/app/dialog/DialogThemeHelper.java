package app.dialog;

import android.content.Context;

import com.torviria.core.utils.VGlobalThemeUtils;

/**
 * Theme choices shared by the dialog views: the check box style and whether a global theme
 * recolors dialog text.
 */
public final class DialogThemeHelper {

    private DialogThemeHelper() {
    }

    /**
     * Style resource a dialog check box is built with.
     */
    public static int getCheckBoxStyle() {
        // The platform's Material check box style, the same under every theme.
        return android.R.style.Widget_Material_CompoundButton_CheckBox;
    }

    /**
     * The system dialog theme is looked up by name and is never switched off here; when the system
     * has no such theme the lookup finds nothing and the default theme is used.
     */
    public static boolean isThemeDisabled() {
        return false;
    }

    /**
     * True when a global theme is applied, so dialog colors come from the theme's resources.
     */
    public static boolean isGlobalThemeEnabled(Context context) {
        // A null context counts as no global theme and skips the lookup.
        return context != null && VGlobalThemeUtils.isApplyGlobalTheme(context);
    }
}
