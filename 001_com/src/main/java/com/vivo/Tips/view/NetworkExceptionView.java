/*
 * Style values 1, 2 and 3 each rebuild the wrapped blank view with their own icon, message and
 * button handlers, and any other value hides the view. The style is chosen from network
 * availability alone, or in setExceptionTypeAuto also from whether ResponseParser yields a base
 * URL for a search string. The three refresh handlers behave the same way and do nothing while no
 * listener is set.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torviria.widget.blank.VBlankView;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;

import app.net.ResponseParser;

/**
 * NetworkExceptionView shows a blank page when content cannot be loaded
 * because of network problems, with a refresh button and, for some types,
 * a button that opens the system settings.
 *
 * Refresh clicks are passed to the listener set with setRefreshClickListener.
 */
public class NetworkExceptionView extends LinearLayout {
    private VBlankView blankView;
    private ImageView iconView;
    private View.OnClickListener refreshClickListener;

    public NetworkExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_network_exception_layout, this);
        blankView = view.findViewById(R.id.blank_view);
        // The icon view is cast to ImageView once and kept for startIconAnimation. The inflated
        // layout must contain blank_view.
        iconView = (ImageView) blankView.getIconView();
    }

    private void openSettings(Context context) {
        // The standard system settings action. FLAG_ACTIVITY_NEW_TASK lets it start from a view
        // context that may not be an Activity.
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivity(context, intent);
    }

    /**
     * Hide this view.
     */
    public void hide() {
        setVisibility(GONE);
        if (blankView != null) {
            blankView.N();
        }
    }


    /**
     * refresh NetworkExceptionView type.
     */
    public void refreshExceptionType() {
        // With a network available this shows style 3, which has only a refresh button. Without a
        // network it shows style 1, which adds a settings button.
        if (NetUtils.getInstance().isNetworkAvailable()) {
            setExceptionType(3);
        } else {
            setExceptionType(1);
        }
    }

    /**
     * Show this view.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void startIconAnimation() {
        ViewUtils.stopAnimation(iconView);
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (blankView != null) {
            blankView.setBackgroundResource(resid);
        }
    }

    /**
     * Set the type of exception.
     * @param style The type of exception to display.
     */
    public void setExceptionType(int style) {
        LogUtils2.logVerbose("NetworkExceptionView", "style = " + style);
        // Style 3 shows only a refresh button: its second label is empty and its second handler is
        // null. Styles 2 and 1 add a settings button. Style 1 uses the icon without the _lg suffix
        // and the no_net message.
        switch (style) {
            case 3:
                new VBlankView.e_2(blankView).b().p(R.drawable.common_icon_no_network_lg)
                        .s(getContext().getResources().getString(R.string.no_notice_net_work))
                        .n(getResources().getString(R.string.refresh_button_content), "",
                                this::onReloadClick, null)
                        .a().a0();
                break;
            case 2:
                new VBlankView.e_2(blankView).b().p(R.drawable.common_icon_no_network_lg)
                        .s(getContext().getResources().getString(R.string.loading_error))
                        .n(getResources().getString(R.string.refresh_button_content),
                                getResources().getString(R.string.set_Net_button_content),
                                this::onRetryClick, this::onSettingsRetryClick)
                        .a().a0();
                break;
            case 1:
                new VBlankView.e_2(blankView).b().p(R.drawable.common_icon_no_network)
                        .s(getContext().getResources().getString(R.string.no_net))
                        .n(getResources().getString(R.string.refresh_button_content),
                                getResources().getString(R.string.set_Net_button_content),
                                this::onRefreshClick, this::onSettingsClick)
                        .a().a0();
                break;
            // Any other value, including 0 or a negative number, hides the view instead of showing
            // a page.
            default:
                hide();
                break;
        }
    }

    /**
     * With a network, a null or empty base URL for the search gives style 2 (loading_error with a
     * settings button), and a non-empty one gives style 3. Without a network the result is style 1
     * whatever the search is.
     */
    public void setExceptionTypeAuto(String search) {
        if (NetUtils.getInstance().isNetworkAvailable()) {
            String baseUrl = ResponseParser.getBaseUrl(search);
            if (TextUtils.isEmpty(baseUrl)) {
                setExceptionType(2);
            } else {
                setExceptionType(3);
            }
        } else {
            setExceptionType(1);
        }
    }

    /**
     * Set a listener for refresh button clicks.
     *
     * @param listener listener called when a refresh button is clicked
     */
    public void setRefreshClickListener(View.OnClickListener listener) {
        this.refreshClickListener = listener;
    }

    /**
     * Handler for style 1. onRetryClick and onReloadClick forward the same way for styles 2 and 3,
     * and a null listener turns the click into a no-op.
     */
    private void onRefreshClick(View view) {
        if (refreshClickListener != null) {
            refreshClickListener.onClick(view);
        }
    }

    /**
     * The parameter exists only to match View.OnClickListener for the method reference in
     * setExceptionType.
     */
    @SuppressWarnings("java:S1172")
    private void onSettingsClick(View view) {
        openSettings(getContext());
    }

    @SuppressWarnings("java:S1172")
    private void onRetryClick(View view) {
        if (refreshClickListener != null) {
            refreshClickListener.onClick(view);
        }
    }

    @SuppressWarnings("java:S1172")
    private void onSettingsRetryClick(View view) {
        openSettings(getContext());
    }

    @SuppressWarnings("java:S1172")
    private void onReloadClick(View view) {
        if (refreshClickListener != null) {
            refreshClickListener.onClick(view);
        }
    }
}
