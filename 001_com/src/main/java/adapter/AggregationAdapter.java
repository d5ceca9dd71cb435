/*
 * Builds the aggregated tips page as one RecyclerView list of rows: a head image, an optional
 * horizontal strip of categories, an optional looping banner of featured items, a "more" row and
 * up to six question rows. setData copies an AggregationInfo into the four lists and the head
 * URLs. getItemCount, getItemViewType and toDataPosition then derive the row layout from those
 * list sizes alone, so all three must change together whenever the layout rules change. The
 * category strip and the banner report items as they become visible through TipsReporter, and keep
 * maps of ids already reported so each id is reported once for the life of the adapter. Clicks on
 * banner items and questions open WebDetailActivity with share data, and the "more" row opens
 * CategoryActivity with the full question list.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.vclickdrawable.ClickDrawable;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.WebDetailActivity;
import com.vivo.Tips.data.entry.SubjectDetailInfoEntry;
import com.vivo.Tips.fragment.OsLinearLayoutManager;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.mvvm.aggregation.activity.CategoryActivity;
import com.vivo.mvvm.aggregation.bean.AggregationInfo;
import com.vivo.mvvm.aggregation.bean.FeaturedBean;
import com.vivo.mvvm.aggregation.bean.QuestionsBean;
import com.vivo.mvvm.aggregation.bean.TipsCategoryBean;
import com.vivo.mvvm.common.ui.view.HeadImageView;
import com.vivo.rxui.view.banner.Banners;
import app.aggregation.TipsReporter;
import app.imageloader.ImageLoaderHelper;
import app.responsive2.DeviceInfo;
import banner.BannerListener;
import banner.BannerTypeStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AggregationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "AggregationAdapter";
    // 最多展示6个问题
    private static final int MAX_QUESTION_NUM = 6;

    /**
     * View types that getItemViewType returns and onCreateViewHolder switches on; any other value,
     * including the -1 that getItemViewType gives when no row matches, falls through to a
     * QuestionHolder.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CATEGORY_HEADER = 1;
    private static final int TYPE_FEATURED = 2;
    private static final int TYPE_MORE_QUESTION = 3;
    private static final int TYPE_QUESTION = 4;

    /**
     * Set from the parent in onCreateViewHolder and used by every bind method and click handler; a
     * bind always follows the creation of its holder, so it is set by then.
     */
    private Context context;
    /**
     * Number of categories that fit without scrolling; when categoryList holds no more than this,
     * the scroll indicator stays hidden. It can be replaced by setSpanCount and is passed on to
     * FunctionAdapter.
     */
    private int spanCount = 5;
    private String headPicUrl;
    private String bigHeadPicUrl;
    private String traceFrom;
    private String traceId;

    /**
     * Read only by bindCategoryList for the OS version and id it passes to FunctionAdapter. The
     * category row can exist only after setData has stored this object, because categoryList is
     * filled nowhere else.
     */
    private AggregationInfo aggregationInfo;
    private final List<TipsCategoryBean> categoryList = new ArrayList<>();
    private final List<FeaturedBean> featuredList = new ArrayList<>();
    /**
     * The first six entries of templateList, shown as question rows; its size drives getItemCount
     * and getItemViewType.
     */
    private final List<QuestionsBean> questionList = new ArrayList<>();
    // 高频问题列表
    private final List<QuestionsBean> templateList = new ArrayList<>();
    // 已上报过的常用功能
    private final Map<Integer, String> reportedCategoryTitles = new HashMap<>();
    // 已上报过的特色活动
    private final Map<Integer, String> reportedFeaturedTitles = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored so the bind methods and listeners have a Context to inflate layouts, load images
        // and start activities.
        context = parent.getContext();
        if (TYPE_HEAD == viewType) {
            return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.layout_tips_aggregation_head, parent, false));
        } else if (TYPE_CATEGORY_HEADER == viewType) {
            return new CategoryHeaderHolder(LayoutInflater.from(context).inflate(R.layout.layout_tips_aggregation_list_header, parent, false));
        } else if (TYPE_FEATURED == viewType) {
            return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.layout_tips_aggregation_page_specialbanner, parent, false));
        } else if (TYPE_MORE_QUESTION == viewType) {
            return new MoreHolder(LayoutInflater.from(context).inflate(R.layout.layout_tips_aggregation_more, parent, false));
        } else {
            return new QuestionHolder(LayoutInflater.from(context).inflate(R.layout.layout_suggestion_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof HeadHolder) {
            bindHead((HeadHolder) holder);
        } else if (holder instanceof CategoryHeaderHolder) {
            bindCategoryList((CategoryHeaderHolder) holder);
        } else if (holder instanceof BannerHolder) {
            bindBanner((BannerHolder) holder);
        } else if (holder instanceof MoreHolder) {
            MoreHolder moreHolder = (MoreHolder) holder;
            VViewUtils.setClickAnimByTouchListener(moreHolder.titleView);
            // The button shows only when templateList holds more than the six questions already
            // listed; otherwise it is GONE, but its row still takes a position.
            ViewUtils.setVisibilitySafe(moreHolder.titleView,
                    !CollectionUtil.isCollectionEmpty(templateList) && templateList.size() > MAX_QUESTION_NUM ? View.VISIBLE : View.GONE);
            moreHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CategoryActivity receives the whole templateList, not just the six shown
                    // rows, under "category_key" with the Q&A title; the cast holds because the
                    // field is an ArrayList.
                    Intent intent = new Intent(context, CategoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("category_key", (Serializable) templateList);
                    bundle.putString("category_title_key", context.getString(R.string.question_and_answer_title));
                    intent.putExtras(bundle);
                    IntentUtils.startActivity(context, intent, 0);
                    TipsReporter.getInstance().reportButtonClick("1", "", "", String.valueOf(2));
                }
            });
        } else if (holder instanceof QuestionHolder) {
            // QuestionHolder is also created for unmatched view types, so only rows that really
            // are TYPE_QUESTION are bound.
            if (TYPE_QUESTION == getItemViewType(position)) {
                // 绑定问题
                bindQuestion(holder, position);
            }
        }
    }

    private void bindHead(HeadHolder holder) {
        holder.headImage.setImageUrls(headPicUrl, bigHeadPicUrl);
    }

    private void bindCategoryList(CategoryHeaderHolder holder) {
        ViewUtils.setTextFontStyle(holder.titleView, 50);
        // A fresh FunctionAdapter and horizontal layout manager are made on each bind and filled
        // at the end of this method with the current categoryList.
        FunctionAdapter functionAdapter = new FunctionAdapter();
        OsLinearLayoutManager layoutManager = new OsLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.categoryRecycler.setLayoutManager(layoutManager);
        // 上报可见的常用功能
        scheduleCategoryReport(holder, layoutManager, functionAdapter);
        // INVISIBLE rather than GONE keeps the row's height when every category fits within
        // spanCount; onScrolled then returns early and leaves the indicator that way.
        ViewUtils.setVisibilitySafe(holder.indicatorContainer, categoryList.size() <= spanCount ? View.INVISIBLE : View.VISIBLE);
        holder.categoryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is reported again only once scrolling settles, when the fully visible
                // range has stopped changing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleCategoryReport(holder, layoutManager, functionAdapter);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (categoryList.size() <= spanCount) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);

                // 横向滚动条可见范围
                int splitWidth = recyclerView.computeHorizontalScrollExtent();
                // 步进总数
                int scrollStep = recyclerView.computeHorizontalScrollRange();
                // 步进偏移
                int scrollOffset = recyclerView.computeHorizontalScrollOffset();
                // 可滚动的最大距离
                int scrollRight = scrollStep - splitWidth;
                // 滚动进度
                float scrollX = 0;
                // When the range equals the extent there is nothing to scroll, so the indicator is
                // hidden and no division by zero happens.
                if (scrollRight != 0) {
                    ViewUtils.setVisibilitySafe(holder.indicatorContainer, View.VISIBLE);
                    scrollX = scrollOffset / (float) scrollRight;
                } else {
                    ViewUtils.setVisibilitySafe(holder.indicatorContainer, View.GONE);
                }

                // 进度条可移动距离
                float move = (float) holder.indicatorContainer.getWidth() - holder.divider.getWidth();
                if (dx != 0) {
                    holder.indicatorContainer.setRotationY(0);
                }
                // The thumb moves across the track in proportion to the scroll. With a range of
                // 1000 and an extent of 400, scrollRight is 600. An offset of 300 gives scrollX
                // 0.5, and a 60 px container with a 20 px divider gives move 40, so the divider
                // sits 20 px in.
                holder.divider.setTranslationX(scrollX * move);

            }
        });
        // FunctionAdapter gets its span count, trace info and data before it is attached, so its
        // first layout already uses them.
        functionAdapter.setSpanCount(spanCount);
        functionAdapter.setPageInfo(traceFrom, traceId);
        functionAdapter.updateData(aggregationInfo.getOsVer(), String.valueOf(aggregationInfo.getId()), categoryList);
        holder.categoryRecycler.setAdapter(functionAdapter);
    }

    private void scheduleCategoryReport(final CategoryHeaderHolder holder, final OsLinearLayoutManager layoutManager, final FunctionAdapter functionAdapter) {
        // The report is posted to the RecyclerView's queue so it runs after the pending layout,
        // when the layout manager can tell which items are fully visible.
        holder.categoryRecycler.post(() -> {
            reportVisibleCategories(layoutManager);
        });
    }

    /**
     * Reports each fully visible category whose id is not yet in reportedCategoryTitles, recording
     * the id first so later scrolls skip it. Layout positions are used directly as indexes into
     * categoryList. Example: if positions 2 to 5 are fully visible and the ids at 2 and 3 were
     * reported before, only items 4 and 5 are reported.
     */
    private void reportVisibleCategories(OsLinearLayoutManager layoutManager) {
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        LogUtils2.logInfo(TAG, "firstVisibleItemPosition=" + firstVisibleItemPosition + " lastVisibleItemPosition=" + lastVisibleItemPosition + " itemCount=" + layoutManager.getItemCount());
        // findFirst/LastCompletelyVisibleItemPosition return NO_POSITION (-1) when nothing is
        // fully visible. The loop starts at 0 at the lowest, so it does not run then.
        if (layoutManager.getItemCount() > 0) {
            int pos = Math.max(firstVisibleItemPosition, 0);
            while (pos <= lastVisibleItemPosition) {
                TipsCategoryBean item = categoryList.get(pos);
                if (!reportedCategoryTitles.containsKey(item.getId())) {
                    reportedCategoryTitles.put(item.getId(), item.getCategoryTitle());
                    TipsReporter.getInstance().reportCategoryClick(item, pos);
                }
                ++pos;
            }
        }
    }

    private void bindBanner(BannerHolder holder) {
        // A new FeaturedAdapter over the shared featuredList is made on each bind.
        // setAdapterWithLoop(..., true) makes the pages loop, and BannerPatternSwitch sizes the
        // banner for the device.
        FeaturedAdapter featuredAdapter = new FeaturedAdapter(featuredList);
        holder.banners.setType(1).setAdapterWithLoop(featuredAdapter, true)
                .setPatternSwitch(new BannerPatternSwitch()).refresh();
        // 上报轮播图
        reportFeatured(0);
        holder.banners.registerStateListener(new BannerListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions outside featuredList are ignored, so neither the indicator nor the
                // report sees them.
                if (CollectionUtil.isIndexOutOfBounds(featuredList, position)) {
                    return;
                }
                BannerListener.super.onPageSelected(position);
                holder.pageIndicator.setSelectionAnimated(position, true);
                // 上报轮播图
                reportFeatured(position);
            }

            @Override
            public void onItemClick(int position) {
                BannerListener.super.onItemClick(position);
                // The bean's share fields are copied into a SubjectDetailInfoEntry so the detail
                // page opened at jumpH5Url has the item's share title, description, link and icon.
                FeaturedBean bean = featuredList.get(position);
                String jumpH5Url = bean.getJumpH5Url();
                int id = bean.getId();
                SubjectDetailInfoEntry entry = new SubjectDetailInfoEntry();
                entry.setId(id);
                entry.setShareTitle(bean.getShareTitle());
                entry.setShareDesc(bean.getShareDesc());
                entry.setShareLink(bean.getShareLink());
                entry.setShareIconUri(bean.getShareIconUri());
                LogUtils2.logInfo(TAG, "id = " + id + ", jumpH5Url = " + jumpH5Url);
                WebDetailActivity.startTogether(context, jumpH5Url, entry);
                // 点击轮播图
                TipsReporter.getInstance().reportBannerShow(bean, position);
            }
        });
        // With one item or none there is nothing to page through, so the indicator is INVISIBLE
        // but keeps its space; its count still follows the list size.
        ViewUtils.setVisibilitySafe(holder.pageIndicator, featuredList.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
        holder.pageIndicator.setCount(featuredList.size());
    }

    /**
     * Reports the item at position once per id. Position must be a valid index into featuredList:
     * bindBanner runs only when the list is non-empty, and onPageSelected checks bounds first.
     */
    private void reportFeatured(int position) {
        FeaturedBean featuredBean = featuredList.get(position);
        int id = featuredBean.getId();
        if (!reportedFeaturedTitles.containsKey(id)) {
            reportedFeaturedTitles.put(id, featuredBean.getTitle());
            TipsReporter.getInstance().reportBannerClick(featuredBean, position);
        }
    }

    private void bindQuestion(RecyclerView.ViewHolder holder, int position) {
        QuestionHolder questionHolder = (QuestionHolder) holder;
        // Maps the adapter position to a questionList index; a null result leaves the holder as it
        // was.
        QuestionsBean question = getQuestionAt(position);
        if (question == null) {
            return;
        }
        // 绑定封面图
        String singleImage = question.getCoverPicUri();
        // The URL kept as the view's tag lets a rebind to the same URL skip the reload. A null URL
        // leaves the tag null, so it loads again on every bind.
        if (questionHolder.coverImage.getTag() == null
                || !questionHolder.coverImage.getTag().equals(singleImage)) {
            ImageLoaderHelper.createLoader(context).switchLoader(1).load(singleImage)
                    .setPlaceholderRes(R.drawable.tips_suggestion_item_icon_default)
                    .setErrorRes(R.drawable.tips_suggestion_item_icon_default).into(questionHolder.coverImage);
            questionHolder.coverImage.setTag(singleImage);
        }
        questionHolder.titleView.setText(question.getTitle());
        questionHolder.contentView.setText(question.getContent());
        // The listener captures this bind's question, so a recycled holder gets a new listener on
        // its next bind.
        questionHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String jumpH5Url = question.getJumpH5Url();
                int id = question.getId();
                SubjectDetailInfoEntry entry = new SubjectDetailInfoEntry();
                entry.setId(id);
                entry.setShareTitle(question.getShareTitle());
                entry.setShareDesc(question.getShareDesc());
                entry.setShareLink(question.getShareLink());
                entry.setShareIconUri(question.getShareIconUri());
                LogUtils2.logInfo(TAG, "id = " + id + ", jumpH5Url = " + jumpH5Url);
                WebDetailActivity.startTogether(context, jumpH5Url, entry);
                TipsReporter.getInstance().reportButtonClick("1",
                        String.valueOf(question.getId()), question.getTitle(), String.valueOf(1));
            }
        });
    }


    /**
     * At least four categories are needed for the strip to appear; with fewer, categoryList keeps
     * them but no row shows them.
     */
    private boolean hasEnoughCategories() {
        return categoryList.size() >= 4;
    }

    @Override
    public int getItemCount() {
        // Example: 8 categories, 3 featured items and 10 questions give 2 + 1 + (6 + 1) = 10 rows.
        // These are the head, the strip, the banner, the "more" row and six questions.
        int count;
        if (hasEnoughCategories()) {
            // 有常用功能
            count = 2;
        } else {
            // 没有常用功能
            count = 1;
        }
        // 特色活动
        if (featuredList.size() > 0) {
            count += 1;
        }
        // 问答干货和更多
        if (questionList.size() > 0) {
            // 最多展示6个问题
            count += Math.min(MAX_QUESTION_NUM, questionList.size()) + 1;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the question for an adapter position, or null when the derived index falls outside
     * questionList.
     */
    private QuestionsBean getQuestionAt(int pos) {
        int dataPos = toDataPosition(pos);
        if (CollectionUtil.isIndexOutOfBounds(questionList, dataPos)) {
            return null;
        }
        return questionList.get(dataPos);
    }

    /**
     * Works out the row type from the position and the same conditions that getItemCount uses.
     * Example with 2 categories, featured items and questions: 0 is TYPE_HEAD, 1 is TYPE_FEATURED,
     * 2 is TYPE_MORE_QUESTION, and 3 onward are TYPE_QUESTION.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // 头图
            return TYPE_HEAD;
        }
        if (position == 1 && hasEnoughCategories()) {
            // 常用功能滚动条
            return TYPE_CATEGORY_HEADER;
        }
        // Row 1 is the category strip only when there are at least 4 categories. With 1 to 3
        // categories, the banner is returned at position 1, since the position == 1 branch
        // applies.
        if (featuredList.size() > 0 && ((position == 2 && hasEnoughCategories()) || (position == 1))) {
            // 特色活动轮播图
            return TYPE_FEATURED;
        }
        if (questionList.size() > 0) {
            // The "more" row follows whichever of the strip and banner are present. It is at
            // position 3 when both are present, at 2 when exactly one is, and at 1 when neither
            // is.
            if ((position == 3 && featuredList.size() > 0 && hasEnoughCategories())
                    || (position == 2 && (hasEnoughCategories() || featuredList.size() > 0))
                    || (position == 1)) {
                // 问答干货 更多
                return TYPE_MORE_QUESTION;
            }
            // 问题
            return TYPE_QUESTION;
        }
        // Not reached for any position below getItemCount, since every row is matched above when
        // there are no questions.
        return -1;
    }

    /**
     * Turns an adapter position into a questionList index by subtracting the head, the strip when
     * present, the banner when present and the "more" row. Example with 5 categories and a banner:
     * position 4 gives 4 - 2 - 1 - 1 = 0, the first question. Rows above the questions would give
     * negative values, which are clamped to 0.
     */
    public int toDataPosition(int pos) {
        LogUtils2.logInfo(TAG, "position = " + pos);
        int position = pos - 1;
        if (hasEnoughCategories()) {
            position = pos - 2;
        }
        if (featuredList.size() > 0) {
            position -= 1;
        }
        // 因为问答干货 更多
        position -= 1;
        LogUtils2.logInfo(TAG, "pos = " + position);
        return Math.max(0, position);
    }


    /**
     * Takes effect at the next bind of the category row, where it is read and passed on to
     * FunctionAdapter.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * A null argument is ignored without a refresh. Each list is replaced only when the new one is
     * non-empty, so an empty or null list keeps the previous content, while the head URLs are
     * always replaced. Categories are capped at ten and questions at six, and templateList keeps
     * every question for the "more" screen. One notifyDataSetChanged redraws all rows, since the
     * row layout itself may change.
     */
    public void setData(AggregationInfo aggregationInfo) {
        if (aggregationInfo == null) {
            return;
        }
        this.aggregationInfo = aggregationInfo;
        // 头图
        headPicUrl = aggregationInfo.getHeadPicUrl();
        bigHeadPicUrl = aggregationInfo.getBigHeadPicUrl();
        // 常用功能入口列表
        List<TipsCategoryBean> entryCategoryVOS = aggregationInfo.getEntryCategoryVOS();
        if (!CollectionUtil.isCollectionEmpty(entryCategoryVOS)) {
            categoryList.clear();
            if (entryCategoryVOS.size() > 10) {
                categoryList.addAll(entryCategoryVOS.subList(0, 10));
            } else {
                categoryList.addAll(entryCategoryVOS);
            }
        }
        // 特色专题
        List<FeaturedBean> featuredBeans = aggregationInfo.getSpecialInfoAggregationVOS();
        if (!CollectionUtil.isCollectionEmpty(featuredBeans)) {
            featuredList.clear();
            featuredList.addAll(featuredBeans);
        }
        // 高频问题列表
        List<QuestionsBean> templateAggregationVOS = aggregationInfo.getTemplateAggregationVOS();
        if (!CollectionUtil.isCollectionEmpty(templateAggregationVOS)) {
            templateList.clear();
            templateList.addAll(templateAggregationVOS);
            questionList.clear();
            // 精选问题列表（最多展示6个）
            if (templateAggregationVOS.size() > 6) {
                questionList.addAll(templateAggregationVOS.subList(0, 6));
            } else {
                questionList.addAll(templateAggregationVOS);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Read only when the category row is bound, so it must be set before that bind to reach
     * FunctionAdapter.
     */
    public void setTraceInfo(String from, String id) {
        traceFrom = from;
        traceId = id;
    }

    /**
     * Under a StaggeredGridLayoutManager, question rows take a single span so they can sit side by
     * side, and every other row spans the full width. Under other layout managers the params are
     * left alone. Exceptions here are logged, not thrown.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams
                        = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                if (holder.getItemViewType() == TYPE_QUESTION) {
                    staggeredGridLayoutParams.setFullSpan(false);
                } else {
                    staggeredGridLayoutParams.setFullSpan(true);
                }
            }
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
    }

    private static class HeadHolder extends RecyclerView.ViewHolder {


        private final HeadImageView headImage;

        HeadHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.suggestion_item_cover_image);
        }
    }

    /**
     * divider is the moving thumb of the category scroll indicator and indicatorContainer its
     * track; onScrolled moves one across the other.
     */
    private static class CategoryHeaderHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final VRecyclerView categoryRecycler;
        private final View divider;
        private final FrameLayout indicatorContainer;

        CategoryHeaderHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.list_header_title_view);
            categoryRecycler = itemView.findViewById(R.id.category_recycler);
            divider = itemView.findViewById(R.id.category_list_divider);
            indicatorContainer = itemView.findViewById(R.id.indicator_container);
            ReflectionUtils.setNightMode(divider, 0);
            ReflectionUtils.setNightMode(indicatorContainer, 0);
        }
    }

    private static class BannerHolder extends RecyclerView.ViewHolder {

        private final Banners banners;
        private final VPageIndicator pageIndicator;
        private final TextView titleView;

        BannerHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.banner_title);
            banners = itemView.findViewById(R.id.careful_choice_sequential_frame_banner);
            pageIndicator = itemView.findViewById(R.id.page_indicator);
            ViewUtils.setTextFontStyle(titleView, 50);
            View viewPager2 = banners.getViewPager2();
            if (viewPager2 != null) {
                viewPager2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
        }
    }

    private static class QuestionHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;
        private final TextView titleView;
        private final TextView contentView;
        private final View divider;
        private final ImageView arrowIcon;
        private final View rootView;

        QuestionHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.tips_suggestion_item_layout);
            coverImage = itemView.findViewById(R.id.suggestion_item_cover_image);
            titleView = itemView.findViewById(R.id.suggestion_item_title_view);
            contentView = itemView.findViewById(R.id.suggestion_item_content_view);
            divider = itemView.findViewById(R.id.suggestion_item_bottom_divider);
            arrowIcon = itemView.findViewById(R.id.suggestion_item_arrow_icon);

            Context context = itemView.getContext();
            AccessibilityUtils.getInstance().setClickActionLabel(itemView,
                    context.getString(R.string.tips_click_desc));
            ViewUtils.setTextFontStyle(titleView, 60);
            ClickDrawable targetDrawable = new ClickDrawable(context);
            rootView.setBackground(targetDrawable);
            int level = FontSizeUtils.getFontSizeLevel(context);
            // At font size levels above 5 the summary is cut to one line, otherwise to two.
            contentView.setMaxLines(level > 5 ? 1 : 2);
            ReflectionUtils.setNightMode(coverImage, 0);
            ReflectionUtils.setNightMode(divider, 0);
            ReflectionUtils.setNightMode(arrowIcon, 0);
        }
    }

    private static class MoreHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        MoreHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.more_question_and_answer);
        }
    }

    /**
     * Sizes the banner for the device each time the type is resolved. An unfolded foldable in
     * responsive state 1 or 16 gets a fixed 312 x 100 dp banner with 10 dp margins, and other
     * devices get only the margin from resources. Both branches refresh the banner, and the type
     * returned is always 1, the same value bindBanner sets.
     */
    private static class BannerPatternSwitch extends BannerTypeStrategy {

        protected BannerPatternSwitch() {

        }

        @Override
        public int resolveType(final Banners banner, DeviceInfo deviceInfo) {
            String deviceType = deviceInfo.getDeviceType();
            int deviceState = deviceInfo.getResponsiveState();
            LogUtils2.logInfo(TAG, "bannersPatternSwitch deviceType = " + deviceType + ", deviceState = " + deviceState);
            if (TextUtils.equals(deviceType, "foldable_unfold") && (deviceState == 1
                    || deviceState == 16)) {
                banner.setBannerWidth(ViewUtils.dpToPxByContext(banner.getContext(),312.0f));
                banner.setBannerHeight(ViewUtils.dpToPxByContext(banner.getContext(),100.0f));
                banner.setItemMargin(ViewUtils.dpToPxByContext(banner.getContext(), 10.0f));
                banner.refresh();
            } else {
                banner.setItemMargin(banner.getContext().getResources().getDimensionPixelSize(R.dimen.tips_category_page_banner_margin));
                banner.refresh();
            }
            return 1;
        }
    }

}
