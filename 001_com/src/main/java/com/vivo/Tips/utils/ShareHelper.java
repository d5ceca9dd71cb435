package com.vivo.Tips.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.vivo.Tips.R;
import com.vivo.Tips.share.ShareSdkUtils;

/**
 * Share panel of the author ranking and article pages: a title and one button per channel
 * (WeChat chat, WeChat moments, and the system share sheet). A click shares the page and asks the
 * owner to hide the panel.
 */
public class ShareHelper {
    private static final String TAG = "ShareHelper";

    /** The page that shows the panel. */
    public interface ShareCallback {
        void hideShareView();
    }

    /** Receives the QQ share result the page forwards from onActivityResult. */
    public static class ShareListener implements IUiListener {
        /**
         * Set by the page so the log lines tell requests apart; 0 until set.
         */
        private int requestCode;

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }

        @Override
        public void onComplete(Object response) {
            LogUtils2.info(TAG, "share complete, request " + requestCode);
        }

        @Override
        public void onError(UiError error) {
            LogUtils2.error(TAG, "share error, request " + requestCode);
        }

        @Override
        public void onCancel() {
            LogUtils2.info(TAG, "share cancelled, request " + requestCode);
        }
    }

    private Activity activity;
    private ShareCallback shareCallback;
    private String shareChannel;
    private View shareView;
    private String extra;
    /**
     * -1 until setStatInfo is called.
     */
    private int statId = -1;
    private String statAuthor;
    private String statLabel;
    private int statType;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    /** The channel used last; null until the user picks one. */
    public void setShareChannel(String channel) {
        this.shareChannel = channel;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    /** Extra text the page passes along with a share; null for none. */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** What is being shared, for the share statistics: content id, author, label and type. */
    public void setStatInfo(int id, String author, String label, int type) {
        this.statId = id;
        this.statAuthor = author;
        this.statLabel = label;
        this.statType = type;
    }

    /**
     * Builds the panel for one page: title and description for the chat channels, shareInfo (the
     * text with the link) for the system share sheet.
     */
    public View createShareView(final String title, final String shareInfo, final String description,
            final String url, final String imageUrl, int titleRes) {
        // Null after release(), and then no panel is built.
        if (activity == null) {
            return null;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // Paddings are in dp. At density 2.0, 16 dp is 32 px.
        int padding = (int) (16 * density);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(titleRes);
        titleView.setTextSize(16);
        panel.addView(titleView);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        // The two WeChat buttons differ only in the number passed: 0 for the chat button, 1 for
        // moments.
        row.addView(channelButton(R.string.share_channel_wechat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSdkUtils.shareToWeChat(activity, title, description, url, null, 0, false);
                onShared("wechat");
            }
        }), channelParams());
        row.addView(channelButton(R.string.share_channel_moments, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSdkUtils.shareToWeChat(activity, title, description, url, null, 1, false);
                onShared("moments");
            }
        }), channelParams());
        row.addView(channelButton(R.string.share_channel_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system sheet gets title as the subject and shareInfo as plain text. The
                // chooser lets the user pick the app.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, title);
                send.putExtra(Intent.EXTRA_TEXT, shareInfo);
                // A failed start is only logged. The channel is still recorded and the panel still
                // hidden below.
                try {
                    activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
                } catch (Exception e) {
                    LogUtils2.error(TAG, "e = " + e.getMessage());
                }
                onShared("system");
            }
        }), channelParams());
        panel.addView(row);
        // Kept until release(), and replaced by the next call.
        shareView = panel;
        return panel;
    }

    private TextView channelButton(int labelRes, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        // At density 2.0, 12 dp is 24 px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setText(labelRes);
        button.setOnClickListener(listener);
        return button;
    }

    private static LinearLayout.LayoutParams channelParams() {
        // Width 0 with weight 1, so the three buttons split the row evenly.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private void onShared(String channel) {
        // Recorded before the page is asked to hide the panel, so getShareChannel already returns
        // it while the page reacts.
        shareChannel = channel;
        if (shareCallback != null) {
            shareCallback.hideShareView();
        }
    }

    /** Drops the page and the panel. */
    public void release() {
        // After this, createShareView returns null.
        shareCallback = null;
        shareView = null;
        activity = null;
    }
}
