/*
 * Extends ListView with a footer that asks for the next page when the scroll state changes while
 * the footer is the last visible row. The scroll listener installed in initView checks hasMore and
 * loadState, switches the state to loading and calls LoadMoreListener. The state goes back to idle
 * only when the host calls setHasMore, setLoadingMore(false), onLoadFinished or showLoadEnd.
 * showLoadError and showLoading switch the load row between a spinner with loading text and a
 * tappable retry prompt. setHasMore chooses between that row and an end-of-list text line whose
 * clickable phrases call SupportLauncher.
 */
package com.vivo.Tips.view.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.SupportLauncher;

/**
 * 可加载更多的ListView
 */
public class LoadMoreListView extends ListView {
    /**
     * Inflated and added as a list footer in initView; setFooterVisible and setHasMore act on this
     * same instance rather than replacing it.
     */
    private View footerView;                           // 底部加载视图
    /**
     * Row holding the spinner and status text; shown while more data is expected, hidden in favour
     * of agreementText by setHasMore(false), and clickable only in the retry state set by
     * showLoading.
     */
    private RelativeLayout loadMoreLayout;             // 加载更多布局
    private TextView statusText;                       // 加载状态文本
    private TextView tipText;                          // 提示文本
    /**
     * Shown only when there is no more data; its linked text is built in initFooterText and
     * rebuilt by refreshFooterText.
     */
    private TextView agreementText;                    // 协议文本
    private VProgressBar progressBar;                  // 进度条

    /**
     * Starts false, so no scroll triggers a load until the host calls setHasMore(true) or
     * setLoadMoreEnabled(true).
     */
    private boolean hasMore;                           // 是否有更多数据
    /**
     * Only the scroll listener sets 5 by itself; every way back to 4 is a public call from the
     * host, so a host that never makes one leaves the scroll trigger blocked.
     */
    private int loadState = 4;                         // 当前加载状态：4 为空闲，5 为加载中
    private LoadMoreListener loadMoreListener;       // 加载更多监听器
    /**
     * Receives every scroll state change after the load check has run, whether or not a load
     * fired.
     */
    private OnScrollStateChangeListener scrollStateChangeListener; // 滚动状态改变监听器

    /**
     * The only constructor is the attribute-set one used when inflating from a layout; it builds
     * the footer and installs the scroll listener.
     */
    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // 初始化底部加载更多视图
        footerView = View.inflate(getContext(), R.layout.footer_load_more, null);
        AccessibilityUtils.getInstance().setContentDescription(footerView, " ", true);
        loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.load_more_layout);
        progressBar = (VProgressBar) footerView.findViewById(R.id.loading_progressbar);
        statusText = (TextView) footerView.findViewById(R.id.load_more_textview);
        tipText = (TextView) footerView.findViewById(R.id.tip_textview);
        agreementText = (TextView) footerView.findViewById(R.id.agreement_textview);
        // initFooterText needs agreementText, so it runs only after the lookups above; any
        // exception inside it is caught there and the footer is still added.
        initFooterText();
        addFooterView(footerView);
        // ListView keeps a single scroll listener, so outside code calling setOnScrollListener
        // would replace this one and stop the load trigger; setScrollStateChangeListener is the
        // hook for outside code.
        setOnScrollListener(scrollListener);

    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the footer, so this holds when the footer row is the last visible
            // position: with 20 items and one footer getCount is 21, and the check passes once
            // position 20 is shown. It runs on every state change, not only when scrolling stops,
            // because scrollState is not checked.
            if (getLastVisiblePosition() + 1 == getCount()) {
                // 到达底部，加载更多数据
                if (loadState == 4 && hasMore) {
                    // Switching to 5 first means further state changes at the bottom do nothing
                    // until the host sets the state back to 4.
                    loadState = 5;
                    ViewUtils.setVisibilitySafe(loadMoreLayout, View.VISIBLE);
                    // showLoadError puts the footer in its loading look (spinner shown, loading
                    // text, click handler cleared), undoing any retry prompt left by showLoading.
                    showLoadError();
                    if (loadMoreListener != null) {
                        // The listener is called after the state flips to loading, so a
                        // synchronous setHasMore leaves the list idle with its own footer.
                        loadMoreListener.onLoadMore();
                    }
                }
            }
            // 通知滚动状态改变
            if (scrollStateChangeListener != null) {
                scrollStateChangeListener.onScrollStateChanged(view, scrollState);
            }
        }
    };

    /**
     * Runs when the retry prompt set by showLoading is tapped. It calls the listener before
     * restoring the loading look and leaves loadState unchanged, so the scroll trigger stays as
     * the host last set it.
     */
    private void retryLoad(View view) {
        if (null != loadMoreListener) {
            loadMoreListener.onLoadMore();
        }
        ViewUtils.setVisibilitySafe(progressBar, View.VISIBLE);
        if (statusText != null) {
            statusText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.vivoTextLevel1Color));
            statusText.setText(getResources().getString(R.string.loading_more));
        }
        if (loadMoreLayout != null) {
            // Clearing the handler stops further taps from starting more loads until showLoading
            // sets it again.
            loadMoreLayout.setOnClickListener(null);
        }
    }

    /**
     * Builds the end-of-list text. When the first SupportLauncher install check passes, the
     * template that also contains wxPublicName is used and that name becomes a colored link;
     * otherwise the template without it is used. When the browser check passes,
     * recoveryBrowserName in whichever text was chosen becomes a second link.
     */
    private void initFooterText(){
        try {
            String recoveryBrowserName = getResources().getString(R.string.about_recovery_browser);
            String wxPublicName = getResources().getString(R.string.new_wx_public_name);
            // Both templates take recoveryBrowserName as a format argument, so the later indexOf
            // finds it as long as the translated string keeps that placeholder.
            String welfareSupport = getResources().getString(R.string.welfare_support_browser, recoveryBrowserName, wxPublicName);
            String welfareNotWeChatSupport = getResources().getString(R.string.welfare_not_wechat_support_browser, recoveryBrowserName);

            ClickableSpan browserClick = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    SupportLauncher.openKefuInBrowser(widget.getContext());
                    ReportUtils.report("46|8|6|10", 1, 2, "button_name", String.valueOf(1), "result", String.valueOf(1));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // updateDrawState runs whenever the span is drawn; besides dropping the
                    // underline it sets the TextView's tap highlight to transparentGreen.
                    ds.setUnderlineText(false);
                    agreementText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparentGreen));
                }
            };
            ClickableSpan wechatbrowserClick = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    SupportLauncher.shareToWeChat(widget.getContext());
                    ReportUtils.report("46|8|6|10", 1, 2, "button_name", String.valueOf(2), "result", String.valueOf(1));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    agreementText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparentGreen));
                }
            };
            SpannableString spanableInfoFlag;
            if (SupportLauncher.isWeChatInstalled(getContext())) {
                // indexOf finds only the first occurrence; a name of length 4 found at 10 gives a
                // span from 10 to 14, end exclusive. If the name is absent, the start is -1,
                // setSpan throws, and the catch below leaves agreementText without this text.
                int browserSpanStart = welfareSupport.indexOf(wxPublicName);
                int browserSpanEnd = browserSpanStart + wxPublicName.length();

                int browserColor = ViewUtils.getSystemThemeColor(getContext());
                spanableInfoFlag = new SpannableString(welfareSupport);
                spanableInfoFlag.setSpan(new ForegroundColorSpan(browserColor), browserSpanStart, browserSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanableInfoFlag.setSpan(wechatbrowserClick, browserSpanStart, browserSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spanableInfoFlag = new SpannableString(welfareNotWeChatSupport);
            }

            if (SupportLauncher.isBrowserInstalled(getContext())) {
                // Searches the text already chosen, so it works with either template, and the
                // spans added above stay because both links go on the same SpannableString.
                int browserSpanStart = spanableInfoFlag.toString().indexOf(recoveryBrowserName);
                int browserSpanEnd = browserSpanStart + recoveryBrowserName.length();

                int browserColor = ViewUtils.getSystemThemeColor(getContext());
                spanableInfoFlag.setSpan(new ForegroundColorSpan(browserColor), browserSpanStart, browserSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanableInfoFlag.setSpan(browserClick, browserSpanStart, browserSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // LinkMovementMethod routes taps to the ClickableSpans' onClick; without it the links
            // are colored but do nothing.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spanableInfoFlag);

        } catch (Exception e) {

        }

    }

    public void showLoadError() {
        // 显示正在加载状态
        ViewUtils.setVisibilitySafe(progressBar, View.VISIBLE);
        if (statusText != null) {
            statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.vivoTextLevel1Color));
            statusText.setText(getResources().getString(R.string.loading_more));
        }
        if (loadMoreLayout != null) {
            loadMoreLayout.setOnClickListener(null);
        }
    }

    /**
     * Same as setHasMore, so enabling also resets the state to idle.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        setHasMore(enabled);
    }

    /**
     * Always resets loadState to idle, so it also serves as the end-of-load call: with true the
     * next scroll to the bottom can load again, and with false hasMore blocks the trigger.
     */
    public void setHasMore(boolean hasMore) {
        // 设置是否有更多数据
        this.hasMore = hasMore;
        this.loadState = 4;
        // The footer padding is zeroed on every call, whichever branch follows.
        footerView.setPaddingRelative(0, 0, 0, 0);
        if (hasMore) {
            ViewUtils.setVisibilitySafe(loadMoreLayout, View.VISIBLE);
            ViewUtils.setVisibilitySafe(agreementText, View.GONE);
        } else {
            ViewUtils.setVisibilitySafe(loadMoreLayout, View.GONE);
            ViewUtils.setVisibilitySafe(agreementText, View.VISIBLE);
            // Reports which links the end text offers: both install checks give "1_2", only the
            // browser check "1", only the other check "2", and neither an empty string. These
            // match the button_name values that the two link clicks send. A report is sent on each
            // call with false.
            ReportUtils.report("46|8|6|7", 1, 2, "button_name"
                    , SupportLauncher.isBrowserInstalled(getContext()) && SupportLauncher.isWeChatInstalled(getContext()) ? "1_2" :
                            SupportLauncher.isBrowserInstalled(getContext()) ? "1" : SupportLauncher.isWeChatInstalled(getContext()) ? "2" : "",
                    "result", String.valueOf(1));
        }
    }

    /**
     * Switches the load row to a retry prompt: spinner hidden, theme-colored text, and a tap
     * handler that calls retryLoad. The text reflects NetUtils at the moment of the call
     * (please_wait with a network, network_error without) and does not change if connectivity
     * changes later.
     */
    public void showLoading() {
        // 显示加载失败状态，可点击重试
        ViewUtils.setVisibilitySafe(progressBar, View.GONE);
        if (statusText != null) {
            int color = ViewUtils.getSystemThemeColor(getContext());
            statusText.setTextColor(color);
            if (NetUtils.getInstance().isNetworkAvailable()) {
                statusText.setText(getResources().getString(R.string.please_wait));
            } else {
                statusText.setText(getResources().getString(R.string.network_error));
            }
        }
        if (loadMoreLayout != null) {
            loadMoreLayout.setOnClickListener(view -> retryLoad(view));
        }
    }

    /**
     * A count of zero hides the whole footer, including the end-of-list text; any positive count
     * shows it.
     */
    public void updateFooterVisibility(int adapterCount) {
        // 根据数据量更新底部视图可见性
        setFooterVisible(adapterCount > 0);
    }

    /**
     * Changes only the footer view's visibility; the view stays attached to the list.
     */
    public void setFooterVisible(boolean visible) {
        // 设置底部加载视图可见性
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the end-of-list text the same way as initFooterText, so the links reflect the
     * install checks at call time. It does nothing when agreementText is missing or GONE, which is
     * the case while more data is expected.
     */
    public void refreshFooterText() {
        if (agreementText == null) {
            return;
        }

        if (agreementText.getVisibility() == View.GONE) {
            return;
        }

        try {
            String recoveryBrowserName = getResources().getString(R.string.about_recovery_browser);
            String wxPublicName = getResources().getString(R.string.new_wx_public_name);
            String welfareSupport = getResources().getString(R.string.welfare_support_browser, recoveryBrowserName, wxPublicName);
            String welfareNotWeChatSupport = getResources().getString(R.string.welfare_not_wechat_support_browser, recoveryBrowserName);

            ClickableSpan browserClick = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    SupportLauncher.openKefuInBrowser(widget.getContext());
                    ReportUtils.report("46|8|6|10", 1, 2, "button_name", String.valueOf(1), "result", String.valueOf(1));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    agreementText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparentGreen));
                }
            };
            ClickableSpan wechatbrowserClick = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    SupportLauncher.shareToWeChat(widget.getContext());
                    ReportUtils.report("46|8|6|10", 1, 2, "button_name", String.valueOf(2), "result", String.valueOf(1));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    agreementText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparentGreen));
                }
            };
            SpannableString spanableInfoFlag;
            if (SupportLauncher.isWeChatInstalled(getContext())) {
                int browserSpanStart = welfareSupport.indexOf(wxPublicName);
                int browserSpanEnd = browserSpanStart + wxPublicName.length();

                int browserColor = ViewUtils.getSystemThemeColor(getContext());
                spanableInfoFlag = new SpannableString(welfareSupport);
                spanableInfoFlag.setSpan(new ForegroundColorSpan(browserColor), browserSpanStart, browserSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanableInfoFlag.setSpan(wechatbrowserClick, browserSpanStart, browserSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spanableInfoFlag = new SpannableString(welfareNotWeChatSupport);
            }

            if (SupportLauncher.isBrowserInstalled(getContext())) {
                int browserSpanStart = spanableInfoFlag.toString().indexOf(recoveryBrowserName);
                int browserSpanEnd = browserSpanStart + recoveryBrowserName.length();

                int browserColor = ViewUtils.getSystemThemeColor(getContext());
                spanableInfoFlag.setSpan(new ForegroundColorSpan(browserColor), browserSpanStart, browserSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanableInfoFlag.setSpan(browserClick, browserSpanStart, browserSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spanableInfoFlag);

        } catch (Exception e) {

        }
    }

    /**
     * Sets whether a load is under way: true blocks the scroll trigger, false returns to idle.
     */
    public void setLoadingMore(boolean loadingMore) {
        // Changes only the state; the footer's look stays as it was.
        this.loadState = loadingMore ? 5 : 4;
    }

    /**
     * A load ended, whatever its result: back to idle, so the next scroll to the end may load.
     */
    public void onLoadFinished() {
        setLoadingMore(false);
    }

    /**
     * A page loaded: back to idle, and the footer's spinner stops.
     */
    public void showLoadEnd() {
        // Only the spinner is hidden; the status text and any click handler stay as they were.
        onLoadFinished();
        ViewUtils.setVisibilitySafe(progressBar, View.GONE);
    }

    /**
     * Items per page. The footer shows only once the list holds a full page, so a short result
     * list ends without it.
     */
    public void setPageSize(int pageSize) {
        // Once a footer is added, ListView wraps the adapter and counts header and footer rows, so
        // they are subtracted here. With pageSize 10, ten data rows and one footer, getCount is 11
        // and items is 10, so the footer shows; nine rows would hide it. The count is read at call
        // time, so call this after the data is set.
        int items = getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        setFooterVisible(items >= pageSize);
    }

    // 设置加载更多监听器
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    // 设置加载更多滚动监听器（不做任何处理）
    public void setOnLoadMoreScrollListener(OnLoadMoreScrollListener listener) {
    }

    // 设置滚动状态改变监听器
    public void setScrollStateChangeListener(OnScrollStateChangeListener listener) {
        this.scrollStateChangeListener = listener;
    }

    // 加载更多监听器接口
    public interface LoadMoreListener {
        /**
         * Called by the scroll trigger and by a retry tap; afterwards the host must call
         * setHasMore, setLoadingMore(false), onLoadFinished or showLoadEnd to reopen the scroll
         * trigger.
         */
        void onLoadMore();
    }

    // 加载更多滚动监听器接口
    public interface OnLoadMoreScrollListener {
    }

    // 滚动状态改变监听器接口
    public interface OnScrollStateChangeListener {
        void onScrollStateChanged(AbsListView view, int scrollState);
    }
}
