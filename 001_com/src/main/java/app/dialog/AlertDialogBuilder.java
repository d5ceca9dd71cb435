/*
 * Wraps an AlertDialog.Builder. Each setter ORs its own bit into b, forwards the value to the
 * builder and returns this for chaining. a() creates the dialog, runs v() to pad e and set a
 * fallback dim amount, attaches r as the show listener and registers the dialog with
 * DialogRegistry. w() restyles the positive, negative and neutral buttons according to ROM
 * version, theme colour and the delete or preset flag taken from the constructor's theme, then
 * sets the list choice mode. Multi-choice state lives in the caller's checkedItems array, which
 * the list adapter reads and the click listener installed by w() writes back.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.registry.DialogRegistry;
import app.viewconfig.ViewAttrUtils;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.dialog.R;

import java.util.Arrays;

public class AlertDialogBuilder extends com.torviria.widget.dialog.a_2 {
    /**
     * Reassigned from every Builder call; AlertDialog.Builder setters return the same builder, so
     * one instance is kept throughout.
     */
    private AlertDialog.Builder builder = null;
    /**
     * Holds the caller's array by reference: the adapter reads it to check rows, and the click
     * listener in w() overwrites entries in place, so the caller's array ends up holding the final
     * choices.
     */
    private boolean checkedItems[] = null;
    /**
     * Kept so that an icon setter, which swaps in a custom title view, can copy text set earlier
     * into that view.
     */
    private CharSequence title = null;
    /**
     * Null until g() or h() inflates it; once it exists, t() writes the title into it instead of
     * calling setTitle.
     */
    private View titleView = null;
    private OnMultiChoiceClickListener multiChoiceListener = null;
    /**
     * True for theme -3 or -6; w() then gives the positive button the delete colour and, on ROM 13
     * and above, the delete background.
     */
    private boolean deleteStyle = false;
    /**
     * True for theme -2 or -5; on ROM 13 and above w() then gives the positive button the ok
     * background and gives negative and neutral the cancel colour.
     */
    private boolean presetStyle = false;

    public AlertDialogBuilder(Context context, int theme) {
        super(context, theme);
        a = 2;
        // Example: theme -3 sets deleteStyle; unless DialogThemeHelper reports themes disabled,
        // the value is replaced by the id of a style looked up by name, which is positive when the
        // style is found.
        if (theme <= 0) {
            deleteStyle = (theme == -3 || theme == -6);
            presetStyle = (theme == -2 || theme == -5);
            if (!DialogThemeHelper.isThemeDisabled()) {
                theme = c.getResources().getIdentifier(
                        "Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
            }
        }
        // If the lookup returns 0 (style not found) or was skipped, theme is still zero or below,
        // d is left alone and the builder gets no explicit theme.
        if (theme > 0) {
            d = theme;
            builder = new AlertDialog.Builder(c, theme);
        } else {
            builder = new AlertDialog.Builder(c);
        }
    }

    /**
     * Reads the title layout from the VDialog styleable under the alert style, defaulting to the
     * bundled rom12 title layout, and inflates it with no parent, so its root layout params are
     * ignored until the dialog attaches it.
     */
    private void inflateTitleView() {
        TypedArray ta = c.obtainStyledAttributes(null, R.styleable.VDialog,
                0, R.style.Vigour_VDialog_Alert);
        int resid = ta.getResourceId(R.styleable.VDialog_frameworkDialogTitleLayout, R.layout.torviria_dialog_title_view_rom12_0);
        ta.recycle();
        titleView = LayoutInflater.from(c).inflate(resid, null);

    }

    /**
     * Sets bit 0x2 and inflates the custom title on first use, replaying any stored title into it
     * before showing the icon. Example: t("Save") then g(icon): t calls setTitle("Save"); g
     * inflates the view, t writes "Save" into alertTitle, and setCustomTitle makes the custom view
     * carry both text and icon.
     */
    @Override
    public AlertDialogBuilder g(int iconId) {
        b |= 0x00000002;
        if (this.titleView == null) {
            inflateTitleView();
            if (this.title != null) {
                this.t(this.title);
            }
        }
        ((ImageView) this.titleView.findViewById(android.R.id.icon)).setImageResource(iconId);
        // Visibility is forced to VISIBLE on every call, whatever the layout gave the icon view.
        this.titleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
        // Called on each call, though the same view instance is reused after the first one.
        builder = builder.setCustomTitle(this.titleView);
        return this;
    }

    /**
     * Same flow as g() with a Drawable in place of a resource id; a title set earlier is copied
     * into the new title view first.
     */
    @Override
    public AlertDialogBuilder h(Drawable icon) {
        b |= 0x00000002;
        if (this.titleView == null) {
            inflateTitleView();
            if (this.title != null) {
                this.t(this.title);
            }
        }
        ((ImageView) this.titleView.findViewById(android.R.id.icon)).setImageDrawable(icon);
        this.titleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
        builder = builder.setCustomTitle(this.titleView);
        return this;
    }

    @Override
    public AlertDialogBuilder i(CharSequence message) {
        // Sets bit 0x10; the message goes to the builder unchanged.
        b |= 0x00000010;
        builder = builder.setMessage(message);
        return this;
    }

    /**
     * Sets bit 0x20000 and builds an ArrayAdapter over the items, using the VDialog content layout
     * (default multiline item) with text in android.R.id.text1. getView only marks rows from
     * checkedItems; the ListView's choice mode, initial checks and click handling are set up in
     * w() after the dialog exists.
     */
    @Override
    public AlertDialogBuilder j(
            CharSequence[] items, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
        b |= 0x00020000;
        this.checkedItems = checkedItems;
        this.multiChoiceListener = listener;
        TypedArray ta = c.obtainStyledAttributes(null, R.styleable.VDialog,
                0, R.style.Vigour_VDialog_Alert);
        int multiResId = ta.getResourceId(R.styleable.VDialog_vigourContentLayout, R.layout.torviria_dialog_list_item_multiline_rom13_5);
        ta.recycle();
        // Arrays.asList is copied into an ArrayList, so the adapter holds its own modifiable list,
        // separate from the caller's items array.
        android.widget.ArrayAdapter<CharSequence> adapter = new android.widget.ArrayAdapter<CharSequence>(c, multiResId, android.R.id.text1, new java.util.ArrayList<>(Arrays.asList(items))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // With a null checkedItems no row is checked or given weight 60 here.
                if (AlertDialogBuilder.this.checkedItems != null) {
                    CheckedTextView textView = (CheckedTextView) view.findViewById(android.R.id.text1);

                    VTextWeightUtils.setTextWeight60(textView);
                    if (AlertDialogBuilder.this.checkedItems[position] && textView != null) {
                        textView.setChecked(true);
                    }
                }
                return view;
            }
        };
        //不用AlertDialog自带的listener，而是自己在builder里面处理
        builder = builder.setAdapter(adapter, null);
        return this;
    }

    /**
     * k and l both set bit 0x200000 for the negative button; the builder keeps whichever call came
     * last.
     */
    @Override
    public AlertDialogBuilder k(int textId, final OnClickListener listener) {
        b |= 0x00200000;
        builder = builder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder l(CharSequence text, OnClickListener listener) {
        b |= 0x00200000;
        builder = builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * m and n both set bit 0x400000 for the neutral button; the last call wins on the builder.
     */
    @Override
    public AlertDialogBuilder m(int textId, OnClickListener listener) {
        b |= 0x00400000;
        builder = builder.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder n(CharSequence text, OnClickListener listener) {
        b |= 0x00400000;
        builder = builder.setNeutralButton(text, listener);
        return this;
    }


    /**
     * p and q both set bit 0x100000 for the positive button; the last call wins on the builder.
     */
    @Override
    public AlertDialogBuilder p(int textId, final OnClickListener listener) {
        b |= 0x00100000;
        builder = builder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder q(CharSequence text, OnClickListener listener) {
        b |= 0x00100000;
        builder = builder.setPositiveButton(text, listener);
        return this;
    }

    /**
     * Sets bit 0x40000, which makes w() use CHOICE_MODE_SINGLE unless bit 0x20000 is also set;
     * checkedItem and listener reach the builder unchanged.
     */
    public AlertDialogBuilder setSingleChoiceItems(
            ListAdapter adapter, int checkedItem, OnClickListener listener) {
        b |= 0x00040000;
        builder = builder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }

    /**
     * Same adapter pattern as j(), but with the single-choice item layout and b() as the adapter's
     * context, and every row is given weight 60; it then goes through setSingleChoiceItems.
     */
    @Override
    public AlertDialogBuilder r(
            CharSequence[] items, int checkedItem, OnClickListener listener) {
        b |= 0x00040000;
        TypedArray ta = c.obtainStyledAttributes(null, R.styleable.VDialog,
                0, R.style.Vigour_VDialog_Alert);
        int resId = ta.getResourceId(R.styleable.VDialog_singleChoiceItemLayout, R.layout.torviria_dialog_list_item_singlechoice_rom13_5);
        ta.recycle();
        android.widget.ArrayAdapter<CharSequence> adapter = new android.widget.ArrayAdapter<CharSequence>(b(), resId, android.R.id.text1, new java.util.ArrayList<>(Arrays.asList(items))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                VTextWeightUtils.setTextWeight60(textView);
                return view;
            }
        };
        return setSingleChoiceItems(adapter, checkedItem, listener);
    }

    /**
     * Resolves the string through c and delegates to t(), which sets the same bit again.
     */
    @Override
    public AlertDialogBuilder s(int titleId) {
        b |= 0x00000001;
        return t(c.getText(titleId));
    }

    /**
     * Stores the title. Once a custom title view exists, writes the title there with weight 75 and
     * sets the custom title again; otherwise uses the builder's plain title. Calling t() after g()
     * or h() therefore updates the icon title instead of adding a second one.
     */
    @Override
    public AlertDialogBuilder t(CharSequence title) {
        b |= 0x00000001;
        this.title = title;
        if (titleView != null) {
            titleView.findViewById(R.id.alertTitle).setVisibility(View.VISIBLE);
            ((TextView) titleView.findViewById(R.id.alertTitle)).setText(this.title);
            VTextWeightUtils.setTextWeight75(((TextView) titleView.findViewById(R.id.alertTitle)));
            builder = builder.setCustomTitle(this.titleView);
        } else {
            builder = builder.setTitle(title);
        }
        return this;
    }

    /**
     * Sets bit 0x80000. A view that is not the same object as e is wrapped in a full-width,
     * wrap-content vertical LinearLayout padded from dimen resources; a view identical to e goes
     * to the builder as it is.
     */
    @Override
    public AlertDialogBuilder u(View view) {
        b |= 0x00080000;
        if (e != view) {
            LinearLayout lay = new LinearLayout(c);
            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lay.setLayoutParams(lp);
            lay.setOrientation(LinearLayout.VERTICAL);
            // Both values passed to updatePadding are dimen resource ids, not pixel sizes.
            int paddingNo = R.dimen.torviria_dialog_no_dp;
            {
                ViewAttrUtils.updatePadding(lay, paddingNo, paddingNo, paddingNo, R.dimen.torviria_dialog_button_panel_top_stub);
            }
            lay.addView(view);
            builder = builder.setView(lay);
        } else {
            builder = builder.setView(view);
        }

        return this;
    }

    /**
     * Called from a() right after create(). When e is non-null and e() is false, it pads e: bit
     * 0x2000 selects the loading top and bottom paddings, otherwise the centre-content ones, each
     * read from the theme with a bundled default. When f() is true, the top value becomes the
     * no-dp dimension.
     */
    @Override
    public void v(Dialog dialog) {
        super.v(dialog);
        if (e != null && !e()) {
            TypedArray ta = c.obtainStyledAttributes(
                    null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
            int contentLoadingTopPadding;
            int contentLoadingBottomPadding;
            // Example: with b = 0x2000 | 0x10 the loading pair is chosen; with b = 0x10 alone the
            // centre-content pair is chosen.
            if ((b & 0x00002000) == 0x00002000) {
                contentLoadingTopPadding = ta.getResourceId(R.styleable.VDialog_dialogLoadingTopPaddingNoTitle,
                        R.dimen.torviria_dialog_loading_padding_top_no_title);
                contentLoadingBottomPadding = ta.getResourceId(R.styleable.VDialog_dialogLoadingBottomPaddingNoButton,
                        R.dimen.torviria_dialog_loading_content_padding_bottom_no_button);
            } else {
                contentLoadingTopPadding = ta.getResourceId(R.styleable.VDialog_dialogContentTopPaddingNoTitle,
                        R.dimen.torviria_dialog_center_content_padding_top_no_title);
                contentLoadingBottomPadding = ta.getResourceId(R.styleable.VDialog_dialogContentBottomPaddingNoButton,
                        R.dimen.torviria_dialog_center_content_padding_bottom_no_button);
            }
            // Recycled before padding is applied; only the resource ids read above are still
            // needed.
            ta.recycle();
            int paddingNo = R.dimen.torviria_dialog_no_dp;
            {
                ViewAttrUtils.updatePadding(e,
                        paddingNo, f() ? paddingNo : contentLoadingTopPadding, paddingNo, contentLoadingBottomPadding);
            }
        }
        // A dim amount of 0 is treated as unset and becomes 0.6 in night mode or 0.3 otherwise; a
        // nonzero amount from the theme is kept.
        if (dialog.getWindow().getAttributes().dimAmount == 0) {
            dialog.getWindow().setDimAmount(VThemeIconUtils.isNightMode(b()) ? 0.6f : 0.3f);
        }
    }

    /**
     * Restyles the three buttons and then configures the list. Everything runs inside a catch of
     * Throwable, so an exception (for example from a null button returned by getButton) is only
     * logged, and the styling after the failing call is skipped.
     */
    @Override
    public void w(Dialog dialog) {
        super.w(dialog);
        try {
            if (dialog instanceof AlertDialog) {
                // A nonzero redId, found only when global theming is on, overrides the main colour
                // in the paths that test it.
                int redId = 0;
                if (DialogThemeHelper.isGlobalThemeEnabled(c)) {
                    redId = VGlobalThemeUtils.getGlobalIdentifier(c, "dialog_btn_text_normal_light", "color", "vivo");
                }
                // From ROM 13.0 there are three paths. The main-colour path runs when the theme
                // colour is set, no global colour id was found, and system colour following is not
                // both requested and enabled. Otherwise preset or delete styles use fixed
                // resources, and the plain style only changes the positive button's weight.
                // Example: version 12.5 goes to the else branch below.
                if (VRomVersionUtils.getMergedRomVersion(b()) >= 13.0f) {
                    if (VThemeIconUtils.themeMainColorSet && redId == 0 && !(VThemeIconUtils.getFollowSystemColor() && VThemeIconUtils.isSystemColorModeEnable())) {
                        int color = VThemeIconUtils.getThemeMainColor(c);
                        // redId is always 0 on this path, so the plain branch below gives all
                        // three buttons the main colour.
                        if (presetStyle || deleteStyle) {
                            if (deleteStyle) {
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b().getResources().getColor(
                                        com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(b().getResources().getDrawable(
                                        com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                            } else {
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                                // The ok background gets a 3 dp stroke in the main colour only
                                // when it is a GradientDrawable; any other drawable type is used
                                // unchanged.
                                Drawable drawable = b().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok);
                                if (drawable instanceof GradientDrawable) {
                                    ((GradientDrawable) drawable).setStroke(VPixelUtils.dp2Px(3), color);
                                }
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(drawable);
                            }
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                                b().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL)
                            .setTextColor(b().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                        } else {
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(redId != 0 ? c.getResources().getColor(redId) : color);
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(redId != 0 ? c.getResources().getColor(redId) : color);
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(redId != 0 ? c.getResources().getColor(redId) : color);
                        }
                    } else if (presetStyle || deleteStyle) {
                        // Without a usable main colour, preset and delete styles take fixed
                        // resource colours, and the positive text is given weight 70.
                        if (deleteStyle) {
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b().getResources().getColor(
                                    com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(b().getResources().getDrawable(
                                    com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                        } else {
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                                    b().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_ok));
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(b().getResources().getDrawable(
                                    com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok));
                        }
                        VTextWeightUtils.setTextWeight70(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                                b().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(
                                b().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                    } else {
                        // Plain style on ROM 13 and above: the theme's colours are kept and only
                        // the positive button's weight is set.
                        VTextWeightUtils.setTextWeight60(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                } else {
                    // Below ROM 13 the main colour is always applied. The delete style still gives
                    // the positive button the delete colour, and a nonzero redId colours negative
                    // and neutral.
                    int color = VThemeIconUtils.getThemeMainColor(c);
                    if (deleteStyle) {
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                                b().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                    } else {
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                    }
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(redId != 0 ? c.getResources().getColor(redId) : color);
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(redId != 0 ? c.getResources().getColor(redId) : color);
                }
                // Multi-choice wins when both list bits are set. CHOICE_MODE_MULTIPLE has to be
                // set first, because ListView.setItemChecked does nothing in CHOICE_MODE_NONE.
                if ((b & 0x00020000) == 0x00020000) {
                    ListView listView = ((AlertDialog) dialog).getListView();
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    // checkedItems may be null, in which case no row starts checked.
                    for (int i = 0; checkedItems != null && i < checkedItems.length; i++) {
                        // Example: checkedItems {true, false, true} checks rows 0 and 2; rows past
                        // the end of the array stay unchecked.
                        boolean checked = checkedItems[i];
                        if (checked) {
                            listView.setItemChecked(i, checked);
                        }
                    }
                    if (multiChoiceListener != null) {
                        // ListView toggles the row before calling this, so isItemChecked already
                        // gives the new state; it is written into checkedItems and reported along
                        // with the dialog and position.
                        listView.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView parent, View view,
                                                    int position, long id) {
                                // With a null array the write-back is skipped, but the listener is
                                // still called.
                                if (checkedItems != null) {
                                    checkedItems[position] = listView.isItemChecked(position);
                                }
                                multiChoiceListener.onClick(dialog, position, listView.isItemChecked(position));
                            }
                        });
                    }
                } else if ((b & 0x00040000) == 0x00040000) {
                    ((AlertDialog) dialog).getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
            }
        } catch (Throwable e) {
            VLogUtils.e("error = " + e.toString());
        }
    }

    /**
     * Each call creates a new AlertDialog from the same builder, runs v() on it before it is
     * shown, sets r as its show listener and registers it.
     */
    @Override
    public AlertDialog a() {
        final AlertDialog dialog = builder.create();
        v(dialog);
        dialog.setOnShowListener(r);
        DialogRegistry.getInstance().register(dialog);
        return dialog;
    }
}
