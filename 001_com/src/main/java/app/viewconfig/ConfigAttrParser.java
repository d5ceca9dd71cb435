/*
 * Reapplies a view's recorded resource ids after a configuration change. refreshView reads the
 * attribute record stored on the view and compares the current screen size and uiMode strings with
 * the record's snapshot. A screen-size change reapplies size, padding, margins and text size. A
 * uiMode change reapplies background and either text color or image source. Each category runs
 * only if ConfigFlags.matchesFlags accepts its mask, and ids resolve through resources at apply
 * time, so the values come from the current configuration.
 */
package app.viewconfig;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;

import java.util.Objects;

/**
 * 配置变更刷新入口：按快照比较分发 size/padding/margin/textSize/background/textColor/image。
 */
public abstract class ConfigAttrParser {

    /**
     * Ids that fail isThemeResId, including 0 and -1, resolve to 0 pixels without any lookup, so
     * an unset side becomes zero.
     */
    private static int resolveDimension(Resources r, int resId) {
        return ViewAttrUtils.isThemeResId(resId) ? r.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Returns true at the first id that passes isThemeResId and false when none does; callers use
     * this to skip a whole apply step when nothing on that spec is configured.
     */
    private static boolean anyResId(int... values) {
        for (int v : values) {
            if (ViewAttrUtils.isThemeResId(v)) return true;
        }
        return false;
    }

    /**
     * The global background wins only while ConfigFlags.uiModeEnabled is on and its id is set;
     * otherwise the view's own background id is used, and when neither id passes the check the
     * current background is left as it is.
     */
    private static void applyBackground(View view, ViewAttrs attrs) {
        Resources r = view.getResources();
        if (ConfigFlags.uiModeEnabled && ViewAttrUtils.isThemeResId(attrs.getGlobalBackground())) {
            view.setBackground(r.getDrawable(attrs.getGlobalBackground()));
            VLogUtils.i("ConfigAttrParser", "onBackgroundChanged(), global [config-changed] view:" + view);
        } else if (ViewAttrUtils.isThemeResId(attrs.getBackground())) {
            view.setBackground(r.getDrawable(attrs.getBackground()));
            VLogUtils.i("ConfigAttrParser", "onBackgroundChanged(), [config-changed] view:" + view);
        }
    }

    /**
     * Views without a record from getOrCreateAttrs return at once. The two phases are independent,
     * so one call can reapply both groups when screen size and uiMode changed together.
     */
    public static void refreshView(View view) {
        ViewAttrs attrs = ViewAttrUtils.getAttrs(view);
        if (attrs == null) return;
        // The key is "widthDp-heightDp" from the current Configuration, e.g. "411-891"; any change
        // in either dimension makes the strings differ.
        String screenSize = ViewAttrs.ConfigSnapshot.screenSizeOf(view);
        // Objects.equals also handles a snapshot value that is still null, which counts as a
        // change.
        if (!Objects.equals(screenSize, attrs.getSnapshot().getScreenSize())) {
            if (ConfigFlags.matchesFlags(attrs.getSizeFlags())) {
                applySize(view, attrs);
            }
            if (ConfigFlags.matchesFlags(attrs.getPaddingFlags())) {
                applyPadding(view, attrs);
            }
            if (ConfigFlags.matchesFlags(attrs.getMarginFlags())) {
                applyMargins(view, attrs);
            }
            // Both a TextAttrs record and a TextView are required, because the text-size mask
            // exists only on TextAttrs and setTextSize only on TextView.
            if (attrs instanceof TextAttrs && view instanceof TextView
                    && ConfigFlags.matchesFlags(((TextAttrs) attrs).getTextSizeFlags())) {
                applyTextSize((TextView) view, attrs);
            }
            // The snapshot is updated even when every flag check failed, so a skipped category is
            // not retried until the screen size changes again.
            attrs.getSnapshot().setScreenSize(screenSize);
        }
        // The key is the hex text of Configuration.uiMode, so a change in any of its bits, such as
        // night mode, triggers this phase.
        String uiMode = ViewAttrs.ConfigSnapshot.uiModeOf(view);
        if (!Objects.equals(uiMode, attrs.getSnapshot().getUiMode())) {
            if (ConfigFlags.matchesFlags(attrs.getBackgroundFlags())) {
                applyBackground(view, attrs);
            }
            // The branches exclude each other: a TextView is only checked for text color and never
            // reaches the image-source branch.
            if (view instanceof TextView) {
                if (attrs instanceof TextAttrs && ConfigFlags.matchesFlags(((TextAttrs) attrs).getTextColorFlags())) {
                    applyTextColor((TextView) view, attrs);
                }
            } else if (view instanceof ImageView
                    && attrs instanceof ImageAttrs
                    && ConfigFlags.matchesFlags(((ImageAttrs) attrs).getImageFlags())) {
                applyImageSrc((ImageView) view, attrs);
            }
            // Recording the new uiMode after applying makes repeated calls under the same
            // configuration do nothing.
            attrs.getSnapshot().setUiMode(uiMode);
        }
    }

    /**
     * When the image id is unset, the current drawable stays.
     */
    private static void applyImageSrc(ImageView imageView, ViewAttrs attrs) {
        if (!(attrs instanceof ImageAttrs)) return;
        ImageAttrs imageAttrs = (ImageAttrs) attrs;
        if (ViewAttrUtils.isThemeResId(imageAttrs.getImageRes())) {
            imageView.setImageResource(imageAttrs.getImageRes());
            VLogUtils.i("ConfigAttrParser", "onImageViewChanged(), [config-changed] view:" + imageView);
        }
    }

    /**
     * Values are chosen in order: the uniform id when spec.all is set and the id is valid, else
     * the per-side ids when any side is set, else the zeros above. For a relative spec with a
     * start id that resolves to 16px and no end id, left is 16 and right is 0.
     */
    private static void applyMargins(View view, ViewAttrs attrs) {
        Resources r = view.getResources();
        ViewAttrUtils.SpacingSpec spec = attrs.getMargin();
        // 未配置任何资源时各边按 0 处理
        int top = 0, bottom = 0, left = 0, right = 0;
        if (spec.all && ViewAttrUtils.isThemeResId(spec.uniform)) {
            top = bottom = left = right = resolveDimension(r, spec.uniform);
        } else if (anyResId(spec.left, spec.right, spec.top, spec.bottom, spec.start, spec.end)) {
            top = resolveDimension(r, spec.top);
            bottom = resolveDimension(r, spec.bottom);
            // For a relative spec, left and right hold the start and end values.
            if (spec.relative) {
                left = resolveDimension(r, spec.start);
                right = resolveDimension(r, spec.end);
            } else {
                left = resolveDimension(r, spec.left);
                right = resolveDimension(r, spec.right);
            }
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Layout params without margin fields, or missing params, end the method after the values
        // have been resolved, and nothing is written.
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
        // Comparing first means requestLayout is called only when a margin actually differs;
        // relative specs are compared through the start and end getters.
        if (params.topMargin != top || params.bottomMargin != bottom
                || (spec.relative
                ? (params.getMarginStart() != left || params.getMarginEnd() != right)
                : (params.leftMargin != left || params.rightMargin != right))) {
            params.topMargin = top;
            params.bottomMargin = bottom;
            if (spec.relative) {
                params.setMarginStart(left);
                params.setMarginEnd(right);
            } else {
                params.leftMargin = left;
                params.rightMargin = right;
            }
            // Changing layout-param fields in place does not schedule a layout pass, so this
            // request is needed for the new margins to take effect.
            view.requestLayout();
            VLogUtils.i("ConfigAttrParser", "onMarginChanged(), [config-changed] view:" + view);
        }
    }

    /**
     * The precedence is the same as for margins, but when nothing is configured the current
     * padding is left alone instead of being set to zero.
     */
    private static void applyPadding(View view, ViewAttrs attrs) {
        Resources r = view.getResources();
        ViewAttrUtils.SpacingSpec spec = attrs.getPadding();
        if (spec.all && ViewAttrUtils.isThemeResId(spec.uniform)) {
            int pad = resolveDimension(r, spec.uniform);
            view.setPadding(pad, pad, pad, pad);
        } else if (anyResId(spec.left, spec.right, spec.top, spec.bottom, spec.start, spec.end)) {
            int top = resolveDimension(r, spec.top);
            int bottom = resolveDimension(r, spec.bottom);
            if (spec.relative) {
                // setPaddingRelative maps start and end to left or right according to the view's
                // layout direction.
                view.setPaddingRelative(resolveDimension(r, spec.start), top,
                        resolveDimension(r, spec.end), bottom);
            } else {
                view.setPadding(resolveDimension(r, spec.left), top,
                        resolveDimension(r, spec.right), bottom);
            }
            VLogUtils.i("ConfigAttrParser", "onPaddingChanged(), [config-changed] view:" + view);
        }
    }

    /**
     * Runs only when the width or height id is set, and then writes both dimensions: with only a
     * width id, lp.height becomes 0. The minimum sizes are always rewritten, as 0 when their ids
     * are unset.
     */
    private static void applySize(View view, ViewAttrs attrs) {
        Resources r = view.getResources();
        if (anyResId(attrs.getWidth(), attrs.getHeight())) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // When the layout params are missing, width and height are skipped, but the minimum
            // sizes and the layout request still apply.
            if (null != lp) {
                lp.width = resolveDimension(r, attrs.getWidth());
                lp.height = resolveDimension(r, attrs.getHeight());
            }
            view.setMinimumWidth(resolveDimension(r, attrs.getMinWidth()));
            view.setMinimumHeight(resolveDimension(r, attrs.getMinHeight()));
            view.requestLayout();
            VLogUtils.i("ConfigAttrParser", "onSizeChanged(), [config-changed] view:" + view);
        }
    }

    /**
     * The precedence matches applyBackground: the global color is used only while
     * ConfigFlags.uiModeEnabled is on and its id is set, then the view's own color, and otherwise
     * the color is left unchanged.
     */
    private static void applyTextColor(TextView textView, ViewAttrs attrs) {
        if (!(attrs instanceof TextAttrs)) return;
        TextAttrs textAttrs = (TextAttrs) attrs;
        Resources r = textView.getResources();
        if (ConfigFlags.uiModeEnabled && ViewAttrUtils.isThemeResId(textAttrs.getGlobalTextColor())) {
            textView.setTextColor(r.getColor(textAttrs.getGlobalTextColor()));
            VLogUtils.i("ConfigAttrParser", "onTextColorChanged(), global [config-changed] view:" + textView);
        } else if (ViewAttrUtils.isThemeResId(textAttrs.getTextColor())) {
            textView.setTextColor(r.getColor(textAttrs.getTextColor()));
            VLogUtils.i("ConfigAttrParser", "onTextColorChanged(), [config-changed] view:" + textView);
        }
    }

    private static void applyTextSize(TextView textView, ViewAttrs attrs) {
        if (!(attrs instanceof TextAttrs)) return;
        TextAttrs textAttrs = (TextAttrs) attrs;
        Resources r = textView.getResources();
        if (ViewAttrUtils.isThemeResId(textAttrs.getTextSize())) {
            // The size is passed in pixels, so the value from getDimensionPixelSize is not scaled
            // a second time by density or font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelSize(textAttrs.getTextSize()));
            VLogUtils.i("ConfigAttrParser", "onTextSizeChanged(), [config-changed] view:" + textView);
        }
    }
}
