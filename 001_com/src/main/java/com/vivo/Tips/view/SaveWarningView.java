/*
 * Fills its parent with a tinted background and hosts a privacy compliance widget set up with the
 * app icon, the app name, a statement text and disagree/agree buttons. The widget callback's a and
 * c methods forward to the DialogListener's onAgree and onDisagree and pass this view. The
 * statement is built from an annotated string resource: spans marked click=start_privacy are
 * coloured with the system theme colour and open TermsActivity. The constructor needs an Activity
 * context, because it adjusts that window's bars and system UI flags before building the view. The
 * statement is rebuilt each time the window regains focus.
 */
package com.vivo.Tips.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Annotation;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.torviria.widget.privacycompliance.d_2;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.TermsActivity;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ViewUtils;

import interpolator.InterpolatorFactory;

/**
 * Custom view to show a save warning dialog with interactions.
 * Allows the user to agree or disagree.
 * Supports embedded hyperlinks in the main text.
 */
public class SaveWarningView extends LinearLayout {

    private VPrivacyComplianceView privacyView;
    private DialogListener dialogListener;
    private Context context;
    /**
     * Shared ease curve used by fadeIn's visibility animation.
     */
    private static final Interpolator interpolator = InterpolatorFactory.createPathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    /**
     * Created by initLayoutParams, which must run before initView because initView passes these
     * params to addView.
     */
    private ViewGroup.LayoutParams layoutParams = null;

    public SaveWarningView(Context context) {
        this(context, null);
    }

    public SaveWarningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaveWarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // This cast makes an Activity context a precondition of every constructor.
        Window window = ((Activity)context).getWindow();
        DarkModeUtils.setupStatusBar(window);
        DarkModeUtils.setupNavigationBar(window);
        // 获取当前的 systemUiVisibility
        int currentVisibility = window.getDecorView().getSystemUiVisibility();
        // 设置 View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 标志
        window.getDecorView().setSystemUiVisibility(currentVisibility | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        initLayoutParams();
        initView();
    }

    private void initLayoutParams() {
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView() {
        // Inflated without a parent, so its root layout params are not applied. The addView call
        // at the end gives it MATCH_PARENT in both directions instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.save_warning_dialog_lay, null);

        setBackgroundResource(R.color.royal_blue_290_80);
        privacyView = view.findViewById(R.id.privacy_upgrade_view);
        privacyView.setAppIcon(R.drawable.ic_launcher);
        privacyView.setAppName(context.getString(R.string.app_name_technology));
        privacyView.T(2, 24.0F);
        privacyView.setPrivacyState(getClickableHtml());
        privacyView.setNegativeButtonText(context.getString(R.string.i_disagree));
        privacyView.setPositiveButtonText(context.getString(R.string.agree));
        privacyView.setPositiveButtonColor(ViewUtils.getSystemThemeColorLogged(context));
        // a and c forward to the listener with this view, and a null listener makes them no-ops. b
        // is left empty, so its url and flag are ignored.
        privacyView.R(new d_2() {
            @Override
            public void a() {
                if (dialogListener != null) {
                    dialogListener.onAgree(SaveWarningView.this);
                }
            }

            @Override
            public void c() {
                if (dialogListener != null) {
                    dialogListener.onDisagree(SaveWarningView.this);
                }
            }

            @Override
            public void b(String url, boolean isPright) {
            }
        });

        addView(view, layoutParams);
    }

    /**
     * Creates a spannable with clickable links determined by annotations in the string resource.
     *
     * @return CharSequence with clickable links.
     */
    private CharSequence getClickableHtml() {
        // getText keeps the resource's markup spans, so the Annotation objects can be found below;
        // a plain String would carry no spans.
        CharSequence text = context.getText(R.string.confirmation_borrow);
        SpannableString spannableString = new SpannableString(text);
        Annotation[] spans = spannableString.getSpans(0, spannableString.length(), Annotation.class);
        // Only annotations with key click and value start_privacy become links. Each such range
        // gets the theme colour and a ClickableSpan without an underline. A string with no
        // matching annotation comes back without a link.
        for (Annotation annotation: spans) {
            // An exception is caught and logged for each annotation on its own, so one failing
            // span does not stop the remaining annotations from being processed.
            try {
                if (TextUtils.equals("click", annotation.getKey())
                        && TextUtils.equals("start_privacy", annotation.getValue())) {
                    int start = spannableString.getSpanStart(annotation);
                    int end = spannableString.getSpanEnd(annotation);

                    int linkColor = ViewUtils.getSystemThemeColorLogged(context);
                    spannableString.setSpan(new ForegroundColorSpan(linkColor),
                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Starts the terms screen with the terms_from extra set, through
                            // TipsUtils rather than the view's own context.
                            Intent intent = new Intent(context, TermsActivity.class);
                            intent.putExtra("terms_from", "pricacy_terms");
                            TipsUtils.getInstance(context).startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                LogUtils2.logException("SaveWarningView", e);
            }
        }

        return spannableString;
    }

    /**
     * Makes the view visible at full opacity, then hands it to DarkModeUtils.animateVisibility
     * with GONE as the target, over 250 ms, using the shared interpolator.
     */
    public void fadeIn() {
        setVisibility(VISIBLE);
        setAlpha(1.0F);
        DarkModeUtils.animateVisibility(this, GONE, 250, interpolator);
        if (privacyView != null) {
            privacyView.S();
        }
    }

    public void show() {
        setVisibility(VISIBLE); // Shows view immediately
    }

    /**
     * Top padding equals the status bar height only in a landscape narrow window, and zero
     * otherwise. The narrow-window check uses the argument, while the height is read from the
     * stored context.
     */
    public void applyStatusBarPadding(Context context) {
        if (privacyView != null) {
            privacyView.setPaddingRelative(
                    0,
                    ViewUtils.isLandscapeNarrowWindow(context) ? StatusBarUtils.getStatusBarHeight(this.context) : 0,
                    0,
                    0);
        }
    }

    /**
     * On each focus gain the statement spannable is built again, so getClickableHtml reads the
     * theme colour anew, and then the widget's V method is called. Losing focus does nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            if (privacyView != null) {
                privacyView.setPrivacyState(getClickableHtml());
                privacyView.V();
            }
        }
    }

    public void setOnDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public interface DialogListener {
        void onAgree(SaveWarningView dialogView);
        void onDisagree(SaveWarningView dialogView);
    }
}
