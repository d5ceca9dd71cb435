/*
 * A VCheckBox that uses DialogThemeHelper's checkbox style and, under global theming, a colour
 * resource looked up by name, recording the chosen colour id in the view's TextAttrs.
 */
package app.dialog;

import android.content.Context;

import app.viewconfig.TextAttrs;
import app.viewconfig.ViewAttrUtils;
import app.viewconfig.ViewAttrs;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.widget.selection.VCheckBox;

public class ThemedCheckBox extends VCheckBox {
    private int uiMode = 0;
    private int textColorRes = 0;

    public ThemedCheckBox(Context context, final int level) {
        super(context, level, DialogThemeHelper.getCheckBoxStyle());
        this.uiMode = context.getResources().getConfiguration().uiMode;
        if (DialogThemeHelper.isGlobalThemeEnabled(context)) {
            textColorRes = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_text_color", "color", "vivo");
            // A lookup result of 0 skips setTextColor, but 0 is still recorded in TextAttrs below.
            if (textColorRes != 0) {
                setTextColor(context.getResources().getColor(textColorRes));
            }
            ViewAttrs attrs = ViewAttrUtils.getOrCreateAttrs(this);
            if (attrs instanceof TextAttrs) {
                TextAttrs textAttrs = (TextAttrs) attrs;
                textAttrs.setGlobalTextColor(textColorRes);
            }
        }
    }

    /**
     * Stores the argument in textColorRes and passes it only to TextAttrs.setTextColor; the view's
     * current text colour is not changed here.
     */
    public void applyTextColor(int color) {
        this.textColorRes = color;
        ViewAttrs attrs = ViewAttrUtils.getOrCreateAttrs(this);
        if (attrs instanceof TextAttrs) {
            TextAttrs textAttrs = (TextAttrs) attrs;
            textAttrs.setTextColor(this.textColorRes);
        }
    }
}
