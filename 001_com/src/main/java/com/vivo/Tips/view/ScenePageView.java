/*
 * Shows a cycling, horizontally paged strip of scene cards inside a rounded CardView, with a page
 * indicator. setData stores the SceneItem list, and updateIndicator then shows or hides the
 * indicator and calls setPageCount, which rebuilds one page per item only when the item count
 * changes. Each page's title area takes its width from getItemWidth, and refreshItemWidth applies
 * that width again to the pager and to every page. A page change reports events, moves focus to
 * the new page and updates the indicator. A click is mapped back to a list position and passed to
 * the OnScenePageClickListener.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.data.entry.SceneItem;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.view.banner.PagedView;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

public class ScenePageView extends RelativeLayout implements View.OnClickListener {
    /**
     * Set only by setData; onPageChanged indexes it by page, and onClick uses its size as the
     * upper bound for a valid position.
     */
    private List<SceneItem> items = null;
    private CardView cardView = null;
    private PagedView pagedView = null;
    private VPageIndicator pageIndicator = null;
    /**
     * Number of pages last asked for; onClick searches only this many pageViews entries, even when
     * no rebuild took place.
     */
    private int pageCount = 0;
    /**
     * Holds each page's title_layout, which is the click target, rather than the inflated page
     * root. Entries are in insertion order, so an entry's list index is its page index for
     * getPageView and onClick.
     */
    private List<View> pageViews = new ArrayList();
    private Context context;
    private OnScenePageClickListener listener = null;

    public interface OnScenePageClickListener {
        void onItemClick(int position);
    }

    public ScenePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Builds one page and registers its title area; setPageCount calls this once per item, so the
     * order of the calls sets the page order.
     */
    private void addPage() {
        // attachToRoot is false, so the page goes only into pagedView below and is never added to
        // this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.scene_item_layout, this, false);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        TextView titleText = (TextView) view.findViewById(R.id.page_title);
        TextView descText = (TextView) view.findViewById(R.id.page_description);
        FontSizeUtils.limitTextViewFontSize(this.context, titleText, 6);
        FontSizeUtils.limitTextViewFontSize(this.context, descText, 6);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Falls back to MATCH_PARENT params when the inflated view has none; the width is
        // overwritten on the next line either way.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        }
        layoutParams.width = getItemWidth();
        layout.setLayoutParams(layoutParams);
        // Without a pager the page is not shown, but its title layout is still added to pageViews
        // and keeps its index.
        if (this.pagedView != null) {
            this.pagedView.addView(view);
        }
        LogUtils2.logVerboseAlt("ScenePageView", "addContainerViewPage");
        layout.setOnClickListener(this);
        VViewUtils.setClickAnimByTouchListener(layout);
        this.pageViews.add(layout);
    }

    /**
     * Rebuilds only when the count differs from the pages already held. For example, with 3 pages,
     * a new list of 3 items keeps the same three page views, while a list of 4 clears them and
     * builds four new ones.
     */
    private void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        if (this.pagedView != null && this.pageViews != null && this.pageViews.size() != pageCount) {
            this.pageViews.clear();
            this.pagedView.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                addPage();
            }
        }
    }

    /**
     * Inflated with a null root and then added with addView, so the scene_view root uses this
     * RelativeLayout's default layout params.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.scene_view, null);
        this.cardView = (CardView) view.findViewById(R.id.card_view);
        this.cardView.setRadius(ViewUtils.getCornerRadius(this.context, this.context.getResources().getDimensionPixelSize(R.dimen.list_card_view_radius)));
        this.pagedView = (PagedView) view.findViewById(R.id.paged_view);
        ViewGroup.LayoutParams layoutParams = this.pagedView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(-1, -1);
        }
        layoutParams.width = getItemWidth();
        this.pagedView.setLayoutParams(layoutParams);
        this.pageIndicator = (VPageIndicator) view.findViewById(R.id.page_indicator);
        // Cycle scrolling lets the pager wrap from the last page back to the first.
        this.pagedView.setCycleScrollEnable(true);
        this.pagedView.setOnPageChangeListener(new PagedView.OnPageChangeListener() {
            @Override
            public void onPageChanged(int index) {
                // Events are reported only when SharedPrefUtils says the last tab position is 0;
                // focus and indicator updates below run in every case.
                if (SharedPrefUtils.getInstance().getTabLastPos() == 0) {
                    LogUtils2.logControlled("ScenePageView", "index:" + index);
                    ReportUtils.report("46|1|19|91", 1, 0);
                    // items.get(index) relies on the page index lying inside the item list, which
                    // holds after setData because the page count equals items.size().
                    if (ScenePageView.this.items != null) {
                        String[] params = new String[2];
                        params[0] = "card_info";
                        // Builds a brace-wrapped description of the current card from its id,
                        // title, card type and count.
                        params[1] = "{card_id : " + ((SceneItem) ScenePageView.this.items.get(index)).getId() + ";card_name : " + ((SceneItem) ScenePageView.this.items.get(index)).getTitle() + ";card_type : " + ((SceneItem) ScenePageView.this.items.get(index)).getCardType() + ";tips_num : " + ((SceneItem) ScenePageView.this.items.get(index)).getCount() + "}";
                        ReportUtils.report("46|1|19|7", 1, 1, params);
                    }
                }
                // getPageView returns null for an index with no page, and the focus step is then
                // skipped.
                if (ScenePageView.this.getPageView(index) != null) {
                    ScenePageView.this.getPageView(index).setFocusable(true);
                    ScenePageView.this.getPageView(index).setFocusableInTouchMode(true);
                    ScenePageView.this.getPageView(index).requestFocus();
                }
                if (ScenePageView.this.pageIndicator != null) {
                    ScenePageView.this.pageIndicator.c(index, true);
                }
            }
        });
        addView(view);
    }

    /**
     * Computes the width of one page, in pixels, from the display width. For example, with a width
     * of 1080, left padding 24 and item padding 12: (1080 - 48) - 24 = 1008, and 1008 / 2 = 504.
     * The context must be a BaseActivity, because both ViewUtils checks cast it.
     */
    private int getItemWidth() {
        int screenWidth = (getResources().getDisplayMetrics().widthPixels - (getResources().getDimensionPixelSize(R.dimen.scene_page_view_left_padding) * 2)) - (getResources().getDimensionPixelSize(R.dimen.scene_item_padding_start) * 2);
        int itemWidth = screenWidth / 2;
        // On a small-screen layout a page spans the whole width less both side paddings, and the
        // half-width value is not used.
        if (ViewUtils.isSmallScreenLayout((BaseActivity) this.context)) {
            return getResources().getDisplayMetrics().widthPixels - (getResources().getDimensionPixelSize(R.dimen.scene_page_view_left_padding) * 2);
        }
        if (!ViewUtils.isFullScreenSplitWindow((BaseActivity) this.context)) {
            return itemWidth;
        }
        // In a full-screen split window the width is halved after subtracting
        // scene_tab_padding_start instead of scene_item_padding_start.
        return ((getResources().getDisplayMetrics().widthPixels - (getResources().getDimensionPixelSize(R.dimen.scene_page_view_left_padding) * 2)) - (getResources().getDimensionPixelSize(R.dimen.scene_tab_padding_start) * 2)) / 2;
    }

    /**
     * Does nothing while items is null. Fewer than two items hides the indicator (8 is View.GONE);
     * otherwise the indicator is shown (0 is View.VISIBLE) and an event is reported before the
     * pages are rebuilt.
     */
    private void updateIndicator() {
        if (this.items != null) {
            if (this.items.size() < 2) {
                ViewUtils.setVisibilitySafe(this.pageIndicator, 8);
            } else {
                ViewUtils.setVisibilitySafe(this.pageIndicator, 0);
                ReportUtils.report("46|1|21|7", 1, 0);
            }
            setPageCount(this.items.size());
        }
    }

    /**
     * Returns null instead of throwing for a negative index or one past the end.
     */
    public View getPageView(int pageIndex) {
        if (CollectionUtil.isIndexOutOfBounds(this.pageViews, pageIndex)) {
            return null;
        }
        return this.pageViews.get(pageIndex);
    }

    /**
     * Applies getItemWidth again to the pager and to every page's title area, and resets the card
     * corner radius, so sizes follow whatever getItemWidth now returns.
     */
    public void refreshItemWidth() {
        int itemWidth = getItemWidth();
        if (this.pagedView != null) {
            ViewGroup.LayoutParams layoutParams = this.pagedView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(-1, -1);
            }
            layoutParams.width = itemWidth;
            this.pagedView.setLayoutParams(layoutParams);
        }
        if (this.cardView != null) {
            this.cardView.setRadius(ViewUtils.getCornerRadius(this.context, this.context.getResources().getDimensionPixelSize(R.dimen.list_card_view_radius)));
        }
        for (int i = 0; i < this.pageViews.size(); i++) {
            // Each entry already is a title_layout view, and View.findViewById also matches the
            // view itself, so this returns the same view.
            RelativeLayout layout = (RelativeLayout) this.pageViews.get(i).findViewById(R.id.title_layout);
            ViewGroup.LayoutParams layoutParams2 = layout.getLayoutParams();
            if (layoutParams2 == null) {
                layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
            }
            layoutParams2.width = itemWidth;
            layout.setLayoutParams(layoutParams2);
        }
    }

    public PagedView getPagedView() {
        return this.pagedView;
    }

    @Override
    public void onClick(View view) {
        // Clicks that TipsUtils.isFastClick treats as too rapid are dropped entirely.
        if (!TipsUtils.isFastClick()) {
            int position = 0;
            LogUtils2.logVerbose("ScenePageView", "click mViewPageNum:" + this.pageCount + ";size:" + this.pageViews.size());
            // Linear search for the clicked view. With 3 pages, a click on the second title area
            // stops at position 1; a view that is not in the list leaves the position at
            // pageCount.
            while (position < this.pageCount && view != this.pageViews.get(position)) {
                position++;
            }
            // Positions at or beyond the item count, including the not-found case after setData,
            // are logged and not passed to the listener.
            if (position >= this.items.size()) {
                LogUtils2.logVerbose("ScenePageView", "top entry click return");
            } else if (this.listener != null) {
                this.listener.onItemClick(position);
            }
        }
    }

    /**
     * A null list leaves the pages and the indicator as they are, because updateIndicator skips
     * null.
     */
    public void setData(List<SceneItem> items) {
        this.items = items;
        updateIndicator();
    }

    public void setOnScenePageClickListener(OnScenePageClickListener listener) {
        this.listener = listener;
    }
}
