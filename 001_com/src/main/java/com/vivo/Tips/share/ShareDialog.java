/*
 * Shows a bottom sheet that lets the user share an article through a row of app targets, a
 * copy-link row and a system chooser row. setShareData stores the article fields, appends device
 * and theme query parameters to both links and starts a background thumbnail download. onCreate
 * then builds the views through initViews, and show fills in the link text and creates a fresh
 * result callback. Each target click starts the matching share, reports an event whose s_type
 * identifies the target, and dismisses the sheet, which also drops the callback. The hosting
 * screen forwards activity results to handleActivityResult so the QQ SDK can deliver them to that
 * callback while it is still set.
 */
package com.vivo.Tips.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.SheetDialog;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.data.entry.ShareAppInfo;
import com.vivo.Tips.utils.BitmapUtil;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.NavBarUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.ThemeUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.adapter.ShareAppAdapter;
import com.tencent.tauth.Tencent;

public class ShareDialog extends SheetDialog {

    private static final String TAG = "ShareDialog";

    /**
     * Sent as the "id" value of every report; it stays -1 until setShareData supplies a real id.
     */
    private int itemId = -1;

    private String title;
    /**
     * Link shown in the sheet and sent as plain text by the "mms", "weibo" and chooser paths; it
     * holds the value with the query parameters that setShareData appended.
     */
    private String shareLink;
    private String description;
    /**
     * Target URL for the QQ, QZone and WeChat shares and the text the copy row puts on the
     * clipboard; setShareData suffixes it as well.
     */
    private String pageUrl;
    private String imageUrl;

    private TextView linkView;

    private Context context;
    private RelativeLayout copyLayout;
    private RelativeLayout moreLayout;

    /**
     * Written by the background download started in setShareData and read when a WeChat target is
     * clicked; while it is still null, shareToWeChat draws its logo fallback instead.
     */
    private Bitmap thumbnail;

    private ShareAppAdapter adapter;

    private VRecyclerView shareList;

    private LinearLayoutManager layoutManager;

    /**
     * Created anew in show and nulled in dismiss, so it is non-null only between those two calls.
     */
    private ShareToastCallback shareListener;

    /**
     * Maps the adapter's type string to a target code, runs that target and reports s_type as code
     * plus one. For example, "weibo" gives code 4 and s_type 5, and "mms" gives code 5 and s_type
     * 6. An unknown type gets -1, matches no branch and only dismisses the sheet. An exception is
     * logged and skips the dismiss, so the sheet stays open.
     */
    ShareAppAdapter.OnAppClickListener itemClickListener = new ShareAppAdapter.OnAppClickListener() {
        @Override
        public void onAppClick(ShareAppInfo shareAppInfo) {
            try {
                String str = shareAppInfo.getType();
                int shareType;
                switch (str) {
                    case "mms":
                        shareType = 5;
                        break;
                    case "weibo":
                        shareType = 4;
                        break;
                    case "wx_friend":
                        shareType = 3;
                        break;
                    case "weixin":
                        shareType = 2;
                        break;
                    case "qzone":
                        shareType = 1;
                        break;
                    case "qq":
                        shareType = 0;
                        break;
                    default:
                        shareType = -1;
                        break;
                }

                if (shareType == 0) {
                    ShareSdkUtils.shareToQq(context, title, description, pageUrl, imageUrl, shareListener);
                    ReportUtils.report("013|001|01|046", 1, 3, "id", String.valueOf(itemId),
                            "s_type", String.valueOf(1), "title", title);
                } else if (shareType == 1) {
                    ShareSdkUtils.shareToQzone(context, title, description, pageUrl, imageUrl, shareListener);
                    ReportUtils.report("013|001|01|046", 1, 3, "id", String.valueOf(itemId),
                            "s_type", String.valueOf(2), "title", title);
                } else if (shareType == 2) {
                    // Code 2 ("weixin") passes scene 0 and code 3 ("wx_friend") passes scene 1;
                    // thumbnail may still be null here if the download has not finished.
                    ShareSdkUtils.shareToWeChat(context, title, description, pageUrl, thumbnail, 0, false);
                    ReportUtils.report("013|001|01|046", 1, 3, "id", String.valueOf(itemId),
                            "s_type", String.valueOf(3), "title", title);
                } else if (shareType == 3) {
                    ShareSdkUtils.shareToWeChat(context, title, description, pageUrl, thumbnail, 1, false);
                    ReportUtils.report("013|001|01|046", 1, 3, "id", String.valueOf(itemId),
                            "s_type", String.valueOf(4), "title", title);
                } else if (shareType == 5) {
                    // The "mms" and "weibo" targets do not go through an SDK: an explicit
                    // ACTION_SEND intent aimed at a fixed component carries shareLink as plain
                    // text.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareLink);
                    ComponentName componentName = new ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
                    intent.setComponent(componentName);
                    IntentUtils.startActivity(context, intent);
                    ReportUtils.report("013|001|01|046", 1, 3, "id", String.valueOf(itemId),
                            "s_type", String.valueOf(6), "title", title);
                } else if (shareType == 4) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareLink);
                    ComponentName componentName = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
                    intent.setComponent(componentName);
                    IntentUtils.startActivity(context, intent);
                    ReportUtils.report("013|001|01|046", 1, 3, "id", String.valueOf(itemId),
                            "s_type", String.valueOf(5), "title", title);
                }

                ShareDialog.this.dismiss();
            } catch (Exception e) {
                LogUtils2.logError(TAG, "e = " + e.getMessage());
            }
        }
    };


    /**
     * Only stores the context; the views are built later in onCreate, so share data set before the
     * first show is picked up then.
     */
    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflates a fresh content view, sizes its rows for tablet or phone, wires the app list and
     * the copy and more rows, configures the sheet behaviour and sets the view as content. It runs
     * on each onCreate and updateLayout call, so every call replaces the previous view tree; only
     * the adapter instance is kept. A null context leaves the dialog without content.
     */
    private void initViews() {
        if (context == null) {
            return;
        }

        boolean isPad = ViewUtils.isTablet();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_apps, null);
        NestedScrollLayout nestedScrollLayout = view.findViewById(R.id.copy_nsl);
        ScrollView scrollView = view.findViewById(R.id.scrollview);
        ImageView myIcon = view.findViewById(R.id.icon);
        ImageView copy = view.findViewById(R.id.copy);
        ReflectionUtils.setNightMode(myIcon, 0);
        ReflectionUtils.setNightMode(copy, 0);

        View line = view.findViewById(R.id.straight_line);
        ReflectionUtils.setNightMode(line, 0);
        // On tablets the title is first set start-aligned, and the scroll layout and divider get
        // 2dp and 24dp start margins.
        if (ViewUtils.isTablet()) {
            setTitleWithGravity(R.string.title_publish_share, Gravity.START);
            RelativeLayout.LayoutParams nestedScrollLP = (RelativeLayout.LayoutParams)nestedScrollLayout.getLayoutParams();
            nestedScrollLP.setMarginStart(ViewUtils.dpToPxByContext(context, 2F));
            nestedScrollLayout.setLayoutParams(nestedScrollLP);
            RelativeLayout.LayoutParams lineLP = (RelativeLayout.LayoutParams)line.getLayoutParams();
            lineLP.setMarginStart(ViewUtils.dpToPxByContext(context, 24F));
            line.setLayoutParams(lineLP);
        }

        setTitleWithGravity(R.string.vivo_share, Gravity.CENTER);

        copyLayout = view.findViewById(R.id.copy_layout);
        moreLayout = view.findViewById(R.id.more_layout);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        RelativeLayout.LayoutParams moreParams = (RelativeLayout.LayoutParams) copyLayout.getLayoutParams();
        RelativeLayout.LayoutParams paramsMore  = (RelativeLayout.LayoutParams) moreLayout.getLayoutParams();
        // Tablet: the scroll view gets a 36dp top margin. Inside a BaseExportActivity in a
        // one-third or one-half portrait window, the copy row gets 10dp above and below; otherwise
        // it gets 0 above and 21dp below. A tablet context that is not a BaseExportActivity keeps
        // the layout file's vertical margins.
        if (isPad) {
            titleParams.topMargin = ViewUtils.dpToPxByContext(context, 36f);
            if (context instanceof BaseExportActivity) {
                BaseExportActivity baseExportActivity = (BaseExportActivity) context;
                if (baseExportActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_THIRD || baseExportActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_SECOND) {
                    moreParams.topMargin = ViewUtils.dpToPxByContext(context, 10f);
                    moreParams.bottomMargin = ViewUtils.dpToPxByContext(context, 10f);
                } else {
                    moreParams.topMargin = 0;
                    moreParams.bottomMargin = ViewUtils.dpToPxByContext(context, 21f);
                }
            }
            moreParams.setMarginStart(ViewUtils.dpToPxByContext(context, 2F));
            int leftPadding = ViewUtils.dpToPxByContext(context, 22f);
            copyLayout.setPaddingRelative(leftPadding, ViewUtils.dpToPxByContext(context, 0f), leftPadding, ViewUtils.dpToPxByContext(context, 0f));
            moreLayout.setPaddingRelative(leftPadding, ViewUtils.dpToPxByContext(context, 0f), leftPadding, ViewUtils.dpToPxByContext(context, 0f));
        } else {
            titleParams.topMargin = ViewUtils.dpToPxByContext(context, 0f);
            moreParams.bottomMargin = ViewUtils.dpToPxByContext(context, 0f);
            moreParams.setMarginStart(ViewUtils.dpToPxByContext(context, 14F));
            int leftPadding = ViewUtils.dpToPxByContext(context, 14f);
            copyLayout.setPaddingRelative(leftPadding, ViewUtils.dpToPxByContext(context, 0f), leftPadding, ViewUtils.dpToPxByContext(context, 0f));
            moreLayout.setPaddingRelative(leftPadding, ViewUtils.dpToPxByContext(context, 0f), leftPadding, ViewUtils.dpToPxByContext(context, 0f));
            boolean existNav = NavBarUtils.hasNavigationBar(context);
            if (existNav) {
                titleParams.bottomMargin = ViewUtils.dpToPxByContext(context, 20f);
            }
        }
        // The more row copies the copy row's vertical margins so both rows line up.
        paramsMore.topMargin = moreParams.topMargin;
        paramsMore.bottomMargin = moreParams.bottomMargin;

        scrollView.setLayoutParams(titleParams);
        moreLayout.setLayoutParams(paramsMore);
        copyLayout.setLayoutParams(moreParams);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        shareList = view.findViewById(R.id.share_list);
        linkView = view.findViewById(R.id.title);
        ReflectionUtils.setNightMode(linkView, 0);

        // The corner radius is applied only when the link background is a GradientDrawable; any
        // other background is left as it is.
        if (linkView != null && linkView.getBackground() instanceof GradientDrawable) {
            GradientDrawable linkBackground = (GradientDrawable) linkView.getBackground();
            if (linkBackground != null) {
                float radius = ViewUtils.getCornerRadius(context, ViewUtils.dpToPx(12f));
                linkBackground.setCornerRadius(radius);
                linkView.setBackground(linkBackground);
            }
        }

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareList.setLayoutManager(layoutManager);
        shareList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // Only the first item gets a 13dp left inset and the rest keep zero offsets, so
                // the row starts indented without adding gaps between items.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    rect.left  = ViewUtils.dpToPx(13f);
                }
            }
        });
        // The adapter survives re-initialisation, but its app list and click listener are set
        // again on every call.
        if (adapter == null) {
            adapter = new ShareAppAdapter();
        }
        adapter.setApps(ShareUtils.buildShareAppList(context));
        adapter.setOnAppClickListener(itemClickListener);
        shareList.setAdapter(adapter);
        // 设置 copy 事件
        copyLayout.setClickable(true);
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies pageUrl, including the query suffix from setShareData, shows a toast,
                // reports s_type 7 and closes the sheet.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(pageUrl);
                Toast.makeText(context, R.string.copy_success, Toast.LENGTH_SHORT).show();
                ReportUtils.report("013|001|01|046", 1, 3, "id", String.valueOf(itemId),
                        "s_type", String.valueOf(7), "title", title);
                ShareDialog.this.dismiss();
            }
        });

        moreLayout.setClickable(true);
        moreLayout.setOnClickListener(v -> shareByChooser(v));
        setCardStyle(true);
        setEdgeToEdge(true);
        // Side navigation insets are applied except in a foldable's small window.
        boolean isFullScreen = !ViewUtils.isFoldableSmallWindow(context);
        getBehavior().setNavigationSidesInset(isFullScreen);
        // Sheet top offset is 12dp plus the status bar height, or plus the larger of the status
        // bar height and the theme top inset when the theme reports one. For example, 36px +
        // max(72px, 96px) gives 132px.
        int topTemp = VPixelUtils.dp2Px(12.0F) + StatusBarUtils.getStatusBarHeight(context);
        if (ThemeUtils.hasTopInset(context)) {
            topTemp = VPixelUtils.dp2Px(12.0F) + Math.max(StatusBarUtils.getStatusBarHeight(context), ThemeUtils.getTopInset(context));
        }
        getBehavior().setOffset(topTemp);
        //设置拖拽关闭功能
        getBehavior().setCancelable(false);
        setContentView(view);
        applyDefaultContent();
    }

    /**
     * Wraps shareLink in a plain-text ACTION_SEND intent, opens the system chooser titled with a
     * string resource, reports s_type 8 and dismisses the sheet.
     */
    private void shareByChooser(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
        shareIntent.setType("text/plain");

        Intent chooserIntent = Intent.createChooser(shareIntent, TipsApplication.getInstance().getResources().getString(2131755329));
        IntentUtils.startActivity(context, chooserIntent);
        ReportUtils.report("013|001|01|046", 1, 3, "id", String.valueOf(itemId),
                "s_type", String.valueOf(8), "title", title);
        this.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        clearListener();
    }

    /**
     * Returns what Tencent.onActivityResultData returns only when the request code is one of the
     * two checked here, a callback is set and the result code is not 0 (RESULT_CANCELED). Every
     * other case returns false so the caller can handle the result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10103 || requestCode == 10104) {
            if (shareListener != null) {
                if (resultCode != 0) {
                    return Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                }
            }
        }
        return false;
    }

    public void clearListener() {
        shareListener = null;
    }

    /**
     * @param shareLink   分享文本中的链接
     * @param description 分享文章描述
     * @param pageUrl     分享跳转链接
     * @param imageUrl    封面图片链接
     */
    public void setShareData(int id, String title, String shareLink, String description, String pageUrl, String imageUrl) {
        // Every field is overwritten from the arguments, so a second call replaces the previous
        // share, and the suffixes below are applied to the newly passed values rather than stacked
        // on old ones.
        itemId = id;
        this.title = title;
        this.shareLink = shareLink;
        this.description = description;
        this.pageUrl = pageUrl;
        this.imageUrl = imageUrl;

        // The bitmap download runs on the thread pool, so thumbnail is assigned asynchronously;
        // with an empty imageUrl the previous thumbnail is kept.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(ShareDialog.this.imageUrl)) {
                    thumbnail = BitmapUtil.downloadBitmap(ShareDialog.this.imageUrl);
                }
            }
        });

        // Appends deviceType, isiqoo, shareLink=true and isDarkMode, joined with "&" when the URL
        // already has a "?" and with "?" otherwise. For example, "a/b?x=1" becomes
        // "a/b?x=1&deviceType=…&isiqoo=…&shareLink=true&isDarkMode=…". Null or empty links stay as
        // given.
        if (!TextUtils.isEmpty(this.pageUrl)) {
            this.pageUrl = new StringBuilder(this.pageUrl).append(this.pageUrl.contains("?") ? "&" : "?").append("deviceType=")
                    .append(ViewUtils.getDeviceType()).append("&isiqoo=").append(ViewUtils.isIqoo()).append("&shareLink=" + true).append("&isDarkMode=").
                            append(DarkModeUtils.isDarkMode(context)).toString();
        }

        // shareLink gets the same suffix, so the displayed, messaged and chooser text all carry
        // the parameters.
        if (!TextUtils.isEmpty(this.shareLink)) {
            this.shareLink = new StringBuilder(this.shareLink).append(this.shareLink.contains("?") ? "&" : "?").append("deviceType=")
                    .append(ViewUtils.getDeviceType()).append("&isiqoo=").append(ViewUtils.isIqoo()).append("&shareLink=" + true).append("&isDarkMode=").
                            append(DarkModeUtils.isDarkMode(context)).toString();
        }
    }

    /**
     * Rebuilds the content for the current window state, whose margins initViews picks, and puts
     * the link text back that show() had set.
     */
    public void updateLayout() {
        initViews();
        if (linkView != null && !TextUtils.isEmpty(shareLink)) {
            linkView.setText(shareLink);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, and initViews calls
        // setContentView, so this call comes before super.onCreate and initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change: it re-reads blur support and ORs the light status and
        // navigation bar flags into the current visibility, so flags already set on the decor view
        // stay.
        setBlurEnabled(VBlurUtils.isSystemSupportBlur(context));
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so linkView exists by the time the link
        // text is set after it.
        super.show();
        if (linkView != null && !TextUtils.isEmpty(shareLink)) {
            linkView.setText(shareLink);
        }
        // A new callback per show pairs with dismiss clearing it.
        shareListener = new ShareToastCallback(context);
    }
}
