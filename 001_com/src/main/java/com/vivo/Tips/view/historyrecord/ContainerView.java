/*
 * Vertical container that chooses what to show from two sources: the hot-word list held in memory
 * and the history loaded through SearchHistory. It can show the blank view, the hot-word flow, the
 * RecordsView, or both lists. setHotWordData fills the list that isHotVisible checks, and
 * updateContainerVisibility reads both sources each time it runs, so it should be called after
 * either one changes. A touch on the container, or a call to resetRecordsState, takes the
 * RecordsView out of state 2 or 3 by calling restoreToNormalState. Child views are looked up in
 * onFinishInflate, and onTouchEvent, setHotWordData, setSearchHistoryData and
 * updateContainerVisibility use them without null checks, so inflation must have finished first.
 */
package com.vivo.Tips.view.historyrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.history.SearchHistory;

import com.torviria.widget.blank.VBlankView;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.flowlayout.FlowLayout;
import com.vivo.Tips.view.flowlayout.TagFlowLayout;

import java.util.List;

import app.search.transition.SearchAnimationHelper;

import app.tag.HotWordTagAdapter;

/**
 * 搜索历史记录容器view
 */
public class ContainerView extends LinearLayout {
    private static final String TAG = "ContainerView";
    private VBlankView blankView;
    private ImageView iconView;
    private RecordsView recordsView;
    private LinearLayout hotWordsWrap;
    private TextView hotWordsTitle;
    private TagFlowLayout tagFlowLayout;
    private HotWordTagAdapter hotWordAdapter;

    // 热词列表
    private List hotWords;

    /**
     * Receives the tapped tag's position in the list last passed to setHotWordData, and its return
     * value becomes the TagFlowLayout click result.
     */
    public interface OnHotWordItemClickListener {
        boolean onHotWordClick(int position);
    }

    private OnHotWordItemClickListener hotWordItemClickListener;

    public ContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);   // 设置布局为垂直方向
    }

    /**
     * 查看ContainerView 是否展示
     * 热词和搜索历史记录至少有一项
     */
    public boolean isContainerVisible() {
        LogUtils2.logVerbose(TAG, "isContainerVisible");
        return isHotVisible() || isHistoryVisible();
    }

    /**
     * 查看历史记录是否展示
     */
    public boolean isHistoryVisible() {
        LogUtils2.logVerbose(TAG, "isHistoryVisible");
        // Loads the history twice, once for the null check and once for the size, and treats a
        // null or empty list as nothing to show.
        return SearchHistory.loadHistory(getContext()) != null && SearchHistory.loadHistory(getContext()).size() > 0;
    }

    /**
     * 查看热词是否展示
     */
    public boolean isHotVisible() {
        LogUtils2.logVerbose(TAG, "isHotVisible");
        return hotWords != null && hotWords.size() > 0;
    }

    public void resetRecordsState() {
        final RecordsView recordsView = getRecordsView();
        if (recordsView != null) {
            // Only states 2 and 3 are reset; any other state, or a RecordsView that is not
            // inflated yet, is left untouched.
            if (recordsView.getState() == 2
                    || recordsView.getState() == 3) {
                recordsView.restoreToNormalState(true);
            }
        }
    }

    /**
     * 隐藏热词
     */
    public void hideHotWords() {
        SearchAnimationHelper.setViewVisibility(hotWordsWrap, View.GONE);
    }

    /**
     * 显示热词
     */
    public void showHotWords() {
        SearchAnimationHelper.setViewVisibility(hotWordsWrap, View.VISIBLE);
    }

    public LinearLayout getHotWordsWrap() {
        return this.hotWordsWrap;
    }

    public RecordsView getRecordsView() {
        return recordsView;
    }

    /**
     * 设置展示热词与搜索历史记录
     */
    public void updateContainerVisibility() {
        LogUtils2.logVerbose(TAG, "setContainerVisibility");
        // The container itself is made visible first, even when it will only show the blank view.
        SearchAnimationHelper.setViewVisibility(this, View.VISIBLE);
        if (!isContainerVisible()) {
            LogUtils2.logVerbose(TAG, "noRecord visible");
            // 展示空态界面，隐藏热词和搜索历史记录
            blankView.a0();
            hideHotWords();
            SearchAnimationHelper.setViewVisibility(getRecordsView(), View.GONE);
            ViewUtils.startAnimation(iconView);
        } else {
            // 隐藏空态界面，根据热词与历史记录是否为空，展示相应界面
            blankView.N();
            // The outer check already rules out both being empty, so the final else covers the
            // case where both are non-empty; for example, five hot words and three history entries
            // show both sections and pass the freshly loaded history to the RecordsView.
            if (isHotVisible() && !isHistoryVisible()) {
                showHotWords();
                SearchAnimationHelper.setViewVisibility(getRecordsView(), View.GONE);
            } else if (!isHotVisible() && isHistoryVisible()) {
                hideHotWords();
                SearchAnimationHelper.setViewVisibility(getRecordsView(), View.VISIBLE);
                setSearchHistoryData(SearchHistory.loadHistory(getContext()));
            } else {
                showHotWords();
                SearchAnimationHelper.setViewVisibility(getRecordsView(), View.VISIBLE);
                setSearchHistoryData(SearchHistory.loadHistory(getContext()));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 初始化界面组件
        blankView = findViewById(R.id.vblankview);
        // The blank view's icon is cast to ImageView, and this is the view that
        // ViewUtils.startAnimation runs on when nothing else is shown.
        iconView = (ImageView) blankView.getIconView();
        recordsView = findViewById(R.id.records_view);
        hotWordsWrap = findViewById(R.id.hot_words_wrap);
        hotWordsTitle = findViewById(R.id.hot_words_title);
        ViewUtils.setTextFontStyle(hotWordsTitle, 65);
        tagFlowLayout = findViewById(R.id.flowlayout);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs on every touch the container receives and still returns super's result; unlike
        // resetRecordsState, it also calls updateItemStates(false, false) and uses recordsView
        // without a null check.
        if (recordsView.getState() == 2 || recordsView.getState() == 3) {
            recordsView.restoreToNormalState(true);
            recordsView.updateItemStates(false, false);
        }
        LogUtils2.logVerboseAlt(TAG, "onTouchEvent");
        return super.onTouchEvent(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            try {
                if (tagFlowLayout != null) {
                    // Tags are refreshed every time the container becomes visible, and any
                    // exception is only logged, so the visibility change itself goes ahead.
                    tagFlowLayout.refreshTags();
                }
            } catch (Exception e) {
                LogUtils2.logError(TAG, "e = " + e);
            }
        }
    }

    /**
     * 设置展示热词
     */
    public void setHotWordData(final List<String> searchWords) {
        // Null or empty input returns early and keeps the previous hot words, adapter and
        // listener.
        if (searchWords == null || searchWords.size() == 0) {
            return;
        }
        // The adapter is created once and reused, but on every call it is set on the TagFlowLayout
        // again together with a new click listener.
        if (hotWordAdapter == null) {
            hotWordAdapter = new HotWordTagAdapter();
        }
        hotWords = searchWords;
        hotWordAdapter.setData(searchWords);
        tagFlowLayout.setAdapter(hotWordAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout parent) {
                // With no listener registered, a tag click returns false.
                if (hotWordItemClickListener != null) {
                    return hotWordItemClickListener.onHotWordClick(i);
                }
                return false;
            }
        });
    }

    /**
     * 热词记录项点击事件监听器注册
     */
    public void setOnHotWordItemClickListener(OnHotWordItemClickListener itemClickListener) {
        // 设置热词记录项的点击事件监听器
        hotWordItemClickListener = itemClickListener;
    }

    /**
     * 设置搜索历史数据
     */
    public void setSearchHistoryData(List<String> records) {
        // Hands the list straight to RecordsView and changes neither hotWords nor any visibility.
        recordsView.setSearchHistoryData(records);
    }
}
