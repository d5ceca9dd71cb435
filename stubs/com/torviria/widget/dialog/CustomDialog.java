package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.VButton;

/**
 * Stand-in for the UI library's custom dialog: a plain dialog laid out top to bottom as icon,
 * title, message, custom view and a row of buttons (negative, neutral, positive). A button click
 * calls its listener and then dismisses the dialog.
 */
public class CustomDialog extends d_2 {

    private final LinearLayout root;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout customPanel;
    private final LinearLayout buttonPanel;
    private final VButton positiveButton;
    private final VButton negativeButton;
    private final VButton neutralButton;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        int pad = VPixelUtils.dp2Px(context, 24f);
        int gap = VPixelUtils.dp2Px(context, 12f);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, gap);

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        int iconSize = VPixelUtils.dp2Px(context, 48f);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLp.gravity = Gravity.CENTER_HORIZONTAL;
        iconLp.bottomMargin = gap;
        root.addView(iconView, iconLp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        messageView.setVisibility(View.GONE);
        ScrollView messageScroll = new ScrollView(context);
        messageScroll.addView(messageView);
        LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        msgLp.topMargin = gap;
        root.addView(messageScroll, msgLp);

        customPanel = new FrameLayout(context);
        root.addView(customPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonPanel = new LinearLayout(context);
        buttonPanel.setOrientation(LinearLayout.HORIZONTAL);
        buttonPanel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams btnPanelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnPanelLp.topMargin = pad;
        root.addView(buttonPanel, btnPanelLp);

        negativeButton = addButton(context);
        neutralButton = addButton(context);
        positiveButton = addButton(context);
        positiveButton.setDrawType(VButton.DRAW_TYPE_FILL);
        positiveButton.setTextColor(0xFFFFFFFF);

        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private VButton addButton(Context context) {
        VButton button = new VButton(context);
        button.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        int m = VPixelUtils.dp2Px(context, 4f);
        lp.setMargins(m, 0, m, 0);
        buttonPanel.addView(button, lp);
        return button;
    }

    /** The button for {@link DialogInterface#BUTTON_POSITIVE}, NEGATIVE or NEUTRAL; null for others. */
    public VButton getDialogButton(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return null;
        }
    }

    void setButton(int which, CharSequence text, final DialogInterface.OnClickListener listener) {
        VButton button = getDialogButton(which);
        if (button == null) {
            return;
        }
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(CustomDialog.this, which);
            }
            dismiss();
        });
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** Puts {@code view} in the custom area, replacing what was there. */
    public void setCustomView(View view) {
        customPanel.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            customPanel.addView(view);
        }
    }
}
