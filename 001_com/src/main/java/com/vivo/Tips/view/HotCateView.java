/*
 * Shows a list of categories as pages of four in a ViewPager, each page a GridView, with one
 * indicator dot per page. bindCategories rebuilds the pages and dots and forwards taps to the
 * listener as an index into the full list plus the category id. It also registers a page listener
 * that moves the selected dot. Exposure events are reported for the first page at bind time, and
 * for page 0 or 1 whenever the page changes. lastHasRedDot keeps state between reports so that
 * repeated reports for source 3 can be skipped.
 */
package com.vivo.Tips.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.Tips.R;
import com.vivo.Tips.adapter.CategoryGridAdapter;
import com.vivo.Tips.adapter.ViewPagerAdapter;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.entry.ColumnInfo;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门分类
 */

public class HotCateView extends LinearLayout{

    private ViewPager viewPager;
    private LinearLayout dotContainer;
    private TextView selectTipsView;

    private List<View> gridViews;
    private int pageCount;

    /**
     * Used as the number of items per page, both for the page count and the adapters, and as the
     * grid's column count.
     */
    private final int COLUMNS_PER_PAGE = 4;
    private int currentPage = 0;

    /**
     * Starts at -1, which no has-red-dot flag (0 or 1) equals, so the first report for source 3
     * always goes out.
     */
    private int lastHasRedDot = -1;
    /**
     * Set to 1 only when binding starts on page 0 and the first category has a badge count above
     * 0. The same value is sent with every later report from this bind.
     */
    private int hasRedDot = 0;

    public interface OnCategoryClickListener{
        void onCategoryClick(int position, int categoryId);
    }

    public HotCateView(Context context) {
        this(context, null);
    }

    public HotCateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotCateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        /**inflate布局*/
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_cate_wrap, this);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // In right-to-left layouts the pager is mirrored on the Y axis and each page is mirrored
        // back. Swipes then follow the right-to-left direction while page content still reads
        // normally.
        if (ViewUtils.isRtlLayout()) {
            viewPager.setRotationY(180);
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View view, float v) {
                    view.setRotationY(180);
                }
            });
        }
        dotContainer = (LinearLayout) view.findViewById(R.id.dot_wrap);
        selectTipsView = (TextView) view.findViewById(R.id.select_tips);

        ReflectionUtils.setNightMode(dotContainer, 0);

        if (gridViews == null) {
            gridViews = new ArrayList<View>();
        }
    }

    /**
     * 渲染列表分类
     * @param categories    列表分类
     * @param selectIndex   默认选择主题索引
     */
    public void bindCategories(final int source, final List<ColumnInfo> categories, int selectIndex, final OnCategoryClickListener listener){
        // With no data or no listener, the pager and dots are hidden and nothing is reported.
        if(categories == null || categories.size() == 0 || listener == null){
            viewPager.setVisibility(View.GONE);
            dotContainer.setVisibility(View.GONE);
            return;
        }
        viewPager.setVisibility(View.VISIBLE);
        dotContainer.setVisibility(View.VISIBLE);
        /**初始化分页数量*/
        pageCount = (int) Math.ceil((categories.size() * 1.0) / COLUMNS_PER_PAGE);
        /**初始化每页分页数据*/
        gridViews.clear();
        dotContainer.removeAllViews();
        // pageCount is ceil(size / 4): 9 categories give 3 pages, and 4 give 1. gridViews and the
        // dots were just cleared, so each bind starts fresh.
        for (int i = 0; i < pageCount; i++) {
            /**inflate分页布局，绑定分页数据*/
            GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.layout_gridview, viewPager, false);
            gridViews.add(gridView);
            gridView.setNumColumns(COLUMNS_PER_PAGE);
            final CategoryGridAdapter adapter = new CategoryGridAdapter(categories, i, COLUMNS_PER_PAGE);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The adapter's item id is used as the index into the full categories list and
                    // is passed to the listener with that category's id.
                    int position = (int) adapter.getItemId(i);
                    int categoryId = categories.get(position).getSubjectCategoryId();
                    if (listener != null) {
                        listener.onCategoryClick(position, categoryId);
                    }
                }
            });
            /**初始化滑点数量*/
            View layoutDot = LayoutInflater.from(getContext()).inflate(R.layout.layout_grid_dot, null);
            // One dot is added per page, in page order, so dot i matches page i.
            layoutDot.setBackgroundResource(R.color.transparent);
            dotContainer.addView(layoutDot);
        }
        dotContainer.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new ViewPagerAdapter(gridViews));
        viewPager.setCurrentItem(selectIndex, false);
        currentPage = selectIndex;
        /**滑点选择*/
        if(dotContainer.getChildCount() > currentPage){
            dotContainer.getChildAt(currentPage).findViewById(R.id.view_dot).setBackgroundResource(R.drawable.dot_select);
        }
        hasRedDot = selectIndex == 0 && categories.get(0).getRedBadgeCount() > 0 ? 1 : 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Events fire only on a real page change. With 6 categories, moving to page 1
                // reports items 4 and 5; pages past 1 send only the page event.
                if(currentPage != position){
                    /**列表分类*/
                    EventReporter.report(getContext(), "001|017|50|046", null, 1, false);
                    if(position == 0){
                        if(categories.size() < COLUMNS_PER_PAGE){
                            reportCategories(categories, source, hasRedDot);
                        }else{
                            reportCategories(categories.subList(0, COLUMNS_PER_PAGE), source, hasRedDot);
                        }
                    }else if(position == 1){
                        if(COLUMNS_PER_PAGE < categories.size()){
                            reportCategories(categories.subList(COLUMNS_PER_PAGE, categories.size()), source, hasRedDot);
                        }
                    }
                }
                /**滑点选择*/
                dotContainer.getChildAt(currentPage).findViewById(R.id.view_dot).setBackgroundResource(R.drawable.dot_normal_transparent);
                // The old page's dot is reset before the new one is selected, and only then is
                // currentPage moved on.
                dotContainer.getChildAt(position).findViewById(R.id.view_dot).setBackgroundResource(R.drawable.dot_select);
                /**修改当前页码*/
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        /**列表分类*/
        if(categories.size() < COLUMNS_PER_PAGE){
            // The initial report covers the first page: all categories when there are fewer than
            // four, otherwise the first four.
            reportCategories(categories, source, hasRedDot);
        }else if(categories.size() >= COLUMNS_PER_PAGE){
            reportCategories(categories.subList(0, COLUMNS_PER_PAGE), source, hasRedDot);
        }
    }

    /**上报列表分类等数据*/
    private void reportCategories(List<ColumnInfo> categories, int source, int hasRedBadge){
        // For source 3, a report is skipped when its flag equals the last one sent; any other
        // source always reports and records the flag. For example, with source 3, a 0 after a 0 is
        // dropped, while a 1 after a 0 goes out.
        if (source == 3 && lastHasRedDot == hasRedBadge) {
            return;
        } else {
            lastHasRedDot = hasRedBadge;
        }
        StringBuffer cateId = new StringBuffer();
        // Ids of -1 are left out, so ids 3, -1 and 7 build 3|7| and the trailing bar is cut to
        // give 3|7.
        for(ColumnInfo cate : categories){
            if(cate.getSubjectCategoryId() != -1){
                cateId.append(cate.getSubjectCategoryId()).append("|");
            }
        }
        String ids = cateId.toString();
        // If every id was -1, the buffer is empty and no event is sent, although lastHasRedDot has
        // already been updated.
        if(!TextUtils.isEmpty(ids)){
            if(ids.contains("|")){
                ids = ids.substring(0, ids.lastIndexOf("|"));
                Map<String, String> keyvalue = new HashMap<String, String>();
                keyvalue.put("cate_id", ids);
                keyvalue.put("has_reddot", String.valueOf(hasRedBadge));
                EventReporter.report(getContext(), "001|017|02|046", keyvalue, 1, false);
            }
        }
    }
}
