/*
 * Builds a privacy consent dialog by wrapping a second dialog instead of showing its own window.
 * The constructor, reached through PrivacyDialogBuilder.create, runs initDialog. initDialog
 * inflates one of three layouts, fills the message and checkbox rows, and picks
 * CustomDialogBuilder or AlertDialogBuilder by ROM version. It also forwards button, key, show,
 * dismiss and cancel events to a PrivacyComplianceCallback. show and dismiss act on the inner
 * dialog, and show applies the button color and text weights once the buttons exist.
 */
package com.torviria.widget.privacycompliance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.dialog.CustomDialog;
import com.torviria.widget.dialog.CustomDialogBuilder;
import com.torviria.widget.dialog.DialogBuilder;
import com.vivo.privacycompliance.R;

import app.dialog.AlertDialogBuilder;
import app.dialog.ContentView;
import com.torviria.widget.dialog.DialogBuilder;
import app.dialog.ThemedCheckBox;

import java.util.ArrayList;

public class PrivacyComplianceDialog extends Dialog {

    /**
     * Threshold for isOverRom14. A merged ROM version of 13.0 or more, or forceRom14, selects the
     * CustomDialog path.
     */
    private final float minRomVersion = 13.0f;

    private PrivacyComplianceCallback listener;
    private Context context;
    private int themeId;
    /**
     * Either an Integer drawable resource id or a Drawable. Both icon branches ignore any other
     * type.
     */
    private Object icon;
    private CharSequence title;
    private View operationView;
    private CharSequence message;
    /**
     * Raw list whose elements bindCheckBoxes casts to String.
     */
    private ArrayList checkBoxTexts;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private int buttonColor;

    /**
     * Set only on the layout branch that shows the icon inside the custom view below the ROM
     * threshold; null otherwise.
     */
    private ImageView appIconView;
    /**
     * The dialog that is actually shown. show() never shows this object's own window.
     */
    private Dialog dialog;
    private TextView stateView;
    private LinearLayout operationArea;
    private LinearLayout checkboxArea;
    private ScrollView scrollerView;
    /**
     * Index of the checkbox that starts checked. -1, the builder's default, matches no row.
     */
    private int checkedIndex;
    private boolean forceRom14;
    /**
     * When true, setButtonColor recolors even if the color equals buttonColor.
     */
    private boolean forceButtonColor;
    private LinearLayout stateContentView;

    protected PrivacyComplianceDialog(final Context context, int themeId, Object drawable, CharSequence title, CharSequence message, View operationView,
                                      ArrayList checkboxTexts, CharSequence positiveText, CharSequence negativeText,
                                      int buttonColor, PrivacyComplianceCallback listener, int checkedIndex, boolean forceRom14, boolean forceButtonColor) {
        // themeId styles this Dialog and is also passed to the inner dialog's builder.
        super(context, themeId);
        this.context = context;
        this.themeId = themeId;
        this.icon = drawable;
        this.title = title;
        this.message = message;
        this.operationView = operationView;
        this.checkBoxTexts = checkboxTexts;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.buttonColor = buttonColor;
        this.listener = listener;
        this.forceRom14 = forceRom14;
        this.checkedIndex = checkedIndex;
        this.forceButtonColor = forceButtonColor;
        // Everything is built eagerly here, so every builder value must be set before create().
        initDialog();
    }

    private int getTextColorId(Context context) {
        // Resolves "dialog_text_color" by name as a color resource from a global theme package.
        // Only updateMessageColor uses it.
        int id = VGlobalThemeUtils.getGlobalIdentifier(context,
                "dialog_text_color", "color", "vivo");
        return id;
    }

    private void initDialog() {
        View alertDialogView;
        // An operation view, or no icon, always selects the rom14 "b" layout with its operation
        // area, whatever the ROM version. Only an icon without an operation view uses an "a"
        // layout, chosen by isOverRom14. Example: icon set, no operation view, ROM 12 gives the
        // rom13 "a" layout with the icon in appIcon.
        if (operationView != null || icon == null) {
            VLogUtils.d("vprivacycompliance_5.1.0.4", "initDialog mOperationArea");
            alertDialogView = getLayoutInflater().inflate(R.layout.torviria_dialog_b_privacycompliance_rom14, null);
            stateView = alertDialogView.findViewById(R.id.privacyState);
            stateContentView = alertDialogView.findViewById(R.id.privacyStateContent);
            operationArea = alertDialogView.findViewById(R.id.operationArea);
            checkboxArea = alertDialogView.findViewById(R.id.checkboxArea);
            if (operationView != null) {
                operationArea.setVisibility(View.VISIBLE);
                operationArea.addView(operationView);
            }
            scrollerView = alertDialogView.findViewById(R.id.scrollerContent);
        } else {
            VLogUtils.d("vprivacycompliance_5.1.0.4", "initDialog appIcon isOverRomVersion = " + isOverRom14());
            // Above the threshold the icon goes to the dialog builder further down instead of into
            // this layout.
            if (isOverRom14()) {
                alertDialogView = getLayoutInflater().inflate(R.layout.torviria_dialog_a_privacycompliance_rom14, null);
            } else {
                alertDialogView = getLayoutInflater().inflate(R.layout.torviria_dialog_a_privacycompliance_rom13, null);
            }
            stateView = alertDialogView.findViewById(R.id.privacyState);
            stateContentView = alertDialogView.findViewById(R.id.privacyStateContent);
            checkboxArea = alertDialogView.findViewById(R.id.checkboxArea);
            scrollerView = alertDialogView.findViewById(R.id.scrollerContent);
            if (!isOverRom14()) {
                appIconView = alertDialogView.findViewById(R.id.appIcon);
                if (icon != null) {
                    if (icon instanceof Integer)
                        appIconView.setImageResource((Integer) icon);
                    else if (icon instanceof Drawable) {
                        appIconView.setImageDrawable((Drawable) icon);
                    }
                }
            }
        }
        VReflectionUtils.setNightMode(stateView, 0);
        // A null or empty message leaves stateView with no text and with the visibility the layout
        // gives it.
        if (!TextUtils.isEmpty(message)) {
            //使SpannableString生效
            stateView.setText(message);
            updateMessageColor();
            stateView.setVisibility(View.VISIBLE);
        }
        //设置超链接可以点击
        stateView.setMovementMethod(LinkMovementMethod.getInstance());

        bindCheckBoxes(checkedIndex);
        //文本6x
        VTextWeightUtils.setTextWeight60(stateView);
        //开启/关闭滚动内容弹性动画
        VPrivacyComplianceView.callHiddenStaticMethod("com.vivo.springkit" + ".nestedScroll.SpringEffectHelper",
                "setSpringEffect", new Class[]{Context.class, ScrollView.class, boolean.class}, context, scrollerView, true);
        //开启/关闭惯性滚动
        VPrivacyComplianceView.callHiddenStaticMethod("com.vivo.springkit" + ".nestedScroll.FlingEffectHelper",
                "setFlingEffect", new Class[]{Context.class, ScrollView.class, boolean.class}, context, scrollerView, true);
        // Overscroll effects appear only when the content is taller than the scroll view.
        scrollerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

        DialogBuilder builder;
        // Uses the same threshold as the layout choice: CustomDialogBuilder at or above it,
        // AlertDialogBuilder below it.
        if (isOverRom14()) {
            builder = new CustomDialogBuilder(context, themeId);
        } else {
            builder = new AlertDialogBuilder(context, themeId);
        }
        // A positive click reports onAgree before onPositiveClick, and a negative click reports
        // onDisagree before onNegativeClick. Without a listener, clicks do nothing beyond the
        // builder's own handling.
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PrivacyComplianceDialog.this.listener != null) {
                    PrivacyComplianceDialog.this.listener.onAgree();
                    PrivacyComplianceDialog.this.listener.onPositiveClick(dialog, which);
                }
            }
        }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PrivacyComplianceDialog.this.listener != null) {
                    PrivacyComplianceDialog.this.listener.onDisagree();
                    PrivacyComplianceDialog.this.listener.onNegativeClick(dialog, which);
                }
            }
        }).setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (PrivacyComplianceDialog.this.listener != null) {
                    PrivacyComplianceDialog.this.listener.onShow();
                }
            }
        });

        if (isOverRom14()) {
            if (icon != null) {
                if (icon instanceof Integer) {
                    builder.setIconResource((Integer) icon);
                } else if (icon instanceof Drawable) {
                    builder.setIconDrawable((Drawable) icon);
                }
            }
        }

        // A null or empty title leaves the builder's title unset.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The inner dialog is created now; the content view is attached to it afterwards,
        // according to its type.
        dialog = builder.create();
        //防误触
        dialog.setCanceledOnTouchOutside(false);
        // CustomDialog takes the content through setCustomView and AlertDialog through setView. A
        // dialog of any other type gets no content view.
        if (dialog instanceof CustomDialog) {
            ((CustomDialog) dialog).setCustomView(alertDialogView);
        } else if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).setView(alertDialogView);
        }

        // Returning the listener's result lets it consume keys such as back. With no listener,
        // false leaves default key handling in place.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (listener != null) {
                    return listener.onKeyDown(dialog, keyCode, event);
                }
                return false;
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        });
        // Below the threshold this is appIconView, which can be null. Above it, the icon is looked
        // up in the inner dialog's window.
        if (getIconView() != null) {
            VReflectionUtils.setNightMode(getIconView(), 0);
        }
    }

    /**
     * Example: merged version 12.5 with forceRom14 false returns false, so the rom13 path is used;
     * 13.0 returns true.
     */
    private boolean isOverRom14() {
        return VRomVersionUtils.getMergedRomVersion(context) >= minRomVersion || forceRom14;
    }

    private void bindCheckBoxes(int checkedIndex) {
        // No rows are added for a null or empty list, and the checkbox area keeps its layout
        // visibility. Each text becomes a full-width row, with 8 dp above every row after the
        // first.
        if (checkBoxTexts == null || checkBoxTexts.size() <= 0) {
            return;
        }
        checkboxArea.setVisibility(View.VISIBLE);
        for (int i = 0; i < checkBoxTexts.size(); i++) {
            String checkBoxText = (String) checkBoxTexts.get(i);
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START;
            if (i != 0) {
                layoutParams.topMargin = VPixelUtils.dp2Px(8);
            }
            final CheckBox checkBox;
            // ContentView.create(context).getView() must return a CheckBox here, or the cast
            // fails.
            checkBox = (CheckBox) ContentView.create(context).getView();
            checkBox.setPaddingRelative(VPixelUtils.dp2Px(6), 0, 0, 0);
            //文本6x
            VTextWeightUtils.setTextWeight60(checkBox);
            checkBox.setTextAppearance(context, R.style.VCheckBoxTextAppearance);

            // Casting through Object lets this instanceof compile however ThemedCheckBox relates
            // to CheckBox at compile time.
            if ((Object) checkBox instanceof ThemedCheckBox) {
                ((ThemedCheckBox) (Object) checkBox).applyTextColor(R.color.origin_privacy_view_checkbox_hint_color_rom13_5);
            }
            checkBox.setText(checkBoxText);
            linearLayout.addView(checkBox);
            // Tapping the row outside the box toggles it by hand and then reports the new state.
            // Both click paths therefore report the state after the toggle.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                    if (listener != null) {
                        listener.onLinkClick(checkBoxText, checkBox.isChecked());
                    }
                }
            });
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLinkClick(checkBoxText, checkBox.isChecked());
                    }
                }
            });
            // Only the row whose index equals checkedIndex starts checked. setChecked does not
            // fire the click listeners, so this initial state is never reported.
            if (checkedIndex == i) {
                checkBox.setChecked(true);
            }
            checkboxArea.addView(linearLayout, layoutParams);
        }
    }

    public ImageView getIconView() {
        if (!isOverRom14()) {
            return appIconView;
        } else {
            // Depends on the inner dialog's window holding a view with android.R.id.icon;
            // otherwise this returns null.
            return (ImageView) dialog.getWindow().findViewById(android.R.id.icon);
        }
    }

    @Override
    public void dismiss() {
        // Only the inner dialog is dismissed. Its dismiss listener forwards onDismiss to the
        // callback.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void updateMessageColor() {
        if (stateView == null) {
            return;
        }
        // Does nothing until stateView exists. Under a global theme it uses the color resolved by
        // getTextColorId, otherwise the library's own state color.
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            stateView.setTextColor(context.getResources().getColor(getTextColorId(context)));
        } else {
            stateView.setTextColor(context.getResources().getColor(R.color.origin_privacy_view_state_color_rom13_5));
        }
    }

    public void setButtonColor(int color) {
        // The early return applies only when forceButtonColor is false and the color is unchanged.
        // Example: forceButtonColor false and buttonColor 0xFF0000FF, so show's call with
        // 0xFF0000FF recolors nothing. The builder defaults the flag to true, and the color passed
        // in is never stored.
        if(!forceButtonColor && color == this.buttonColor){
            return;
        }
        // CustomDialog gets a stroke color on its positive button; AlertDialog gets a text color
        // on it.
        if (dialog != null) {
            if (dialog instanceof CustomDialog) {
                ((CustomDialog) dialog).getDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
                        .setStrokeColor(color);
            } else if (dialog instanceof android.app.AlertDialog) {
                ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(color);
            }
        }
    }

    @Override
    public void show() {
        if (dialog != null) {
            // The dialog is shown first, so the buttons queried below exist by then.
            dialog.show();
            try {
                // The window title comes from a platform string looked up by name. If that
                // identifier is missing, getString throws; the exception is ignored and the title
                // stays as it was.
                dialog.getWindow().setTitle(context.getString(context.getResources().getIdentifier
                        ("popup_window_default_title", "string", "android")));
            } catch (Exception e) {
            }
            setButtonColor(buttonColor);
            if (dialog instanceof CustomDialog) {
                // The positive button gets weight 70 and the negative weight 60. For CustomDialog,
                // refresh is called on the positive button after its stroke color and text weight
                // change.
                VTextWeightUtils.setTextWeight70(((CustomDialog) dialog).getDialogButton(android.app.AlertDialog.BUTTON_POSITIVE).getButtonTextView());
                VTextWeightUtils.setTextWeight60(((CustomDialog) dialog).getDialogButton(android.app.AlertDialog.BUTTON_NEGATIVE).getButtonTextView());
                ((CustomDialog) dialog).getDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
                        .refresh();
            } else if (dialog instanceof AlertDialog) {
                VTextWeightUtils.setTextWeight70(((AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
                VTextWeightUtils.setTextWeight60(((AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE));
            }
        }
    }

    /**
     * PrivacyComplianceDialog的构建器
     */
    public static class PrivacyDialogBuilder extends DialogBuilder {
        private Context context;
        private int themeId;
        private Object icon;
        private CharSequence title;
        private View operationView;
        private CharSequence message;
        private ArrayList checkBoxTexts;

        private CharSequence positiveText;
        private CharSequence negativeText;
        private int buttonColor;
        private PrivacyComplianceCallback listener;
        /**
         * Defaults: no checkbox checked, ROM path chosen by version alone, and the button color
         * reapplied on every show.
         */
        private int checkedIndex = -1;
        private boolean forceRom14 = false;
        private boolean forceButtonColor = true;

        public PrivacyDialogBuilder(Context context) {
            // -2 is passed through to DialogBuilder as the theme id. Its meaning is decided
            // there.
            this(context, -2);
        }

        public PrivacyDialogBuilder(Context context, int themeId) {
            super(context, themeId);
            this.context = context;
            this.themeId = themeId;
            // The button color starts as the theme value "torviria.button.text_color", with the
            // theme main color passed as the fallback.
            this.buttonColor = VThemeIconUtils.getThemeColor(context, "torviria.button.text_color", VThemeIconUtils.getThemeMainColor(context));
        }

        /**
         * 创建隐私弹窗
         */
        @Override
        public PrivacyComplianceDialog create() {
            // Each call builds a new dialog from the values set so far.
            return new PrivacyComplianceDialog(context, themeId, icon, title, message,
                    operationView, checkBoxTexts, positiveText, negativeText,
                    buttonColor, listener, checkedIndex, forceRom14, forceButtonColor);
        }

        /**
         * 设置appicon
         */
        public PrivacyDialogBuilder setIconRes(int resId) {
            // Stored as an autoboxed Integer, which initDialog treats as a drawable resource id.
            this.icon = resId;
            return this;
        }

        /**
         * 取消按钮的名称
         */
        public PrivacyDialogBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * 设置按钮颜色
         */
        public PrivacyDialogBuilder setButtonColor(int color) {
            this.buttonColor = color;
            return this;
        }

        /**
         * 确定按钮的名称
         */
        public PrivacyDialogBuilder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * 隐私弹窗相关监听器
         */
        public PrivacyDialogBuilder setListener(PrivacyComplianceCallback listener) {
            // The listener may stay null; every forward checks it first.
            this.listener = listener;
            return this;
        }

        /**
         * 隐私弹窗提示内容
         */
        public PrivacyDialogBuilder setMessage(CharSequence text) {
            this.message = text;
            return this;
        }

    }
}
