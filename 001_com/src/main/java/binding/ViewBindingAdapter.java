/*
 * Static helpers that push view-model values into Android views. They build or reuse RecyclerView
 * adapters for the aggregation, category, question and suggestion lists, and update the tips list
 * and fragment pager with new data and a selected position. They also fill toolbar navigation and
 * menu items and inflate related-content rows into a LinearLayout. Several methods act only when
 * their input is non-null or non-empty and otherwise leave the view unchanged. Row clicks and menu
 * taps go to the SuggestionItemListener or ToolbarListener passed in, and some choices depend on
 * the shared SourceHelper and TipIdSet singletons.
 */
package binding;

import listener.SuggestionItemListener;
import listener.ToolbarListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.mvvm.aggregation.bean.AggregationInfo;
import com.vivo.mvvm.aggregation.bean.CategoryInfo;
import com.vivo.mvvm.bean.RelatedInfo;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.common.ui.view.PrimaryColorImageView;
import com.vivo.mvvm.common.ui.view.PrimaryColorTextView;



import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import adapter.AggregationAdapter;
import adapter.CategoryAdapter;
import adapter.QuestionAdapter;

import app.binding.PrimaryColorBaseBinding;


import app.suggestion.SuggestionListAdapter;

import app.tips.SourceHelper;
import app.tips.TipIdSet;
import app.tips.TipsReporter;

import tips.ui.TipsFragmentStateAdapter;
import tips.ui.TipsListAdapter;


public abstract class ViewBindingAdapter {

    /**
     * Without a listener the toolbar is left untouched, so this call adds no navigation icon.
     */
    public static void bindNavigationClick(VToolbar view, View.OnClickListener listener) {
        if (listener != null) {
            view.setNavigationIcon(3859);
            view.setNavigationOnClickListener(listener);
        }
    }

    // 聚合
    public static void bindAggregationList(VRecyclerView view, AggregationInfo aggregationInfo, String traceFrom, String traceId) {
        // A null value keeps whatever adapter the view already has; a non-null one gets a fresh
        // adapter on each call.
        if (aggregationInfo != null) {
            AggregationAdapter adapter = new AggregationAdapter();
            adapter.setData(aggregationInfo);
            adapter.setHasStableIds(true);
            adapter.setTraceInfo(traceFrom, traceId);
            // Removing the item animator means swapping in the new adapter does not animate.
            view.setItemAnimator(null);
            view.setAdapter(adapter);
        }
    }

    // 分类
    public static void bindCategoryList(VRecyclerView view, CategoryInfo categoryInfo, List questions, Boolean listType, SuggestionItemListener listener) {
        LogUtils2.i("ViewBindingAdapter", "categoryInfo = " + categoryInfo + ", listType = " + listType);
        // listType picks the adapter: false shows the topic category and true shows the question
        // list. When the chosen source is null, has an id of zero or less, or is empty, the view
        // keeps its current adapter.
        if (!listType) {
            // 话题分类
            if (categoryInfo != null && categoryInfo.getId() > 0) {
                CategoryAdapter adapter = new CategoryAdapter();
                adapter.setCategoryInfo(categoryInfo);
                adapter.setHasStableIds(true);
                adapter.setItemClickListener(listener);
                view.setItemAnimator(null);
                view.setAdapter(adapter);
            }
        } else {
            if (!CollectionUtil.isCollectionEmpty(questions)) {
                LogUtils2.i("ViewBindingAdapter", "questions.size = " + questions.size());

                QuestionAdapter adapter = new QuestionAdapter();
                adapter.updateData(questions);
                adapter.setHasStableIds(true);
                view.setItemAnimator(null);
                view.setAdapter(adapter);
            }
        }
    }

    public static void bindToolbarActions(VToolbar toolbar, ToolbarListener toolbarListener) {
        // 设置导航icon
        toolbar.setNavigationIcon(3859);
        // Each navigation tap is forwarded with the toolbar itself as the argument.
        toolbar.setNavigationOnClickListener(v -> toolbarListener.onNavigationClick(toolbar));
        View firstView = toolbar.getNavButtonView();
        if (firstView != null) {
            // Clearing any touch listener on the navigation button leaves the click listener above
            // to handle taps.
            firstView.setOnTouchListener(null);
        }
        // 设置icon点击事件
        toolbar.setMenuItemClickListener(menuItem -> {
            int itemId = menuItem.getItemId();
            if (itemId == 3860) {
                toolbarListener.onShareClick(toolbar);
            } else if (itemId == 3865) {
                toolbarListener.onMoreClick(toolbar);
            } else {
                // Ids other than the two handled ones return false, so the tap is reported as not
                // consumed.
                return false;
            }
            return true;
        });
    }

    public static void setNickname(TextView view, String nickname, String latestNickname) {
        // The latest nickname wins when it is non-empty; for example ("a", "") shows a and ("a",
        // "b") shows b.
        if (!TextUtils.isEmpty(latestNickname)) {
            view.setText(latestNickname);
        } else {
            view.setText(nickname);
        }
    }

    // 渲染文本内容
    public static void loadImageInto(TextView view, String avatar, String latestAvatar) {
        // The latest avatar wins when it is non-empty; otherwise the original is loaded. The image
        // is shown as the text's start drawable.
        String source = !TextUtils.isEmpty(latestAvatar) ? latestAvatar : avatar;
        // When both values are empty no request is made and the current start drawable stays as it
        // is.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        Context context = view.getContext();
        // The target is bound to the view. Each callback places its drawable (placeholder, error
        // image or loaded image) on the start side with intrinsic bounds, and clears the other
        // three compound drawables.
        Glide.with(context).load(source).into(new com.bumptech.glide.request.target.CustomViewTarget<TextView, android.graphics.drawable.Drawable>(view) {
            @Override
            protected void onResourceCleared(android.graphics.drawable.Drawable placeholder) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(placeholder, null, null, null);
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(errorDrawable, null, null, null);
            }

            @Override
            public void onResourceReady(android.graphics.drawable.Drawable resource, com.bumptech.glide.request.transition.Transition<? super android.graphics.drawable.Drawable> transition) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null);
            }
        });
    }

    public static void setVisibleIfNotEmpty(View view, String showTipBoard) {
        // The view shows only when the string is non-empty and ViewUtils reports ROM 15 or above.
        // If either check fails the view is set to GONE, so it takes no layout space.
        boolean enable = !TextUtils.isEmpty(showTipBoard) && ViewUtils.isRom15OrAbove();
        if (enable) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    // 圆角背景
    public static void setRoundedBackground(View view, int inSampleSize, int color) {
        VRoundedCornerDrawable vVerticalCrcle = new VRoundedCornerDrawable();
        // inSampleSize is used as a radius in dp; it is converted to pixels and then adjusted by
        // ViewUtils.getFilletRadius before being applied.
        vVerticalCrcle.setCornerRadius(ViewUtils.getFilletRadius(VPixelUtils.dp2Px(inSampleSize)));
        vVerticalCrcle.setColor(color);
        vVerticalCrcle.setDrawG2RoundRectRadii(true);
        view.setBackground(vVerticalCrcle);
    }

    public static void applyLayoutParam(View targetView, int mode) {
        // Delegates to ReflectionUtils.setNightMode and passes mode unchanged.
        ReflectionUtils.setNightMode(targetView, mode);
    }

    // 相关内容
    public static void bindRelatedContent(LinearLayout targetView, List<RelatedInfo> relatedList, SuggestionItemListener listener) {
        LogUtils2.i("ViewBindingAdapter", "relatedContent relatedList = " + relatedList);
        // A null list leaves the container and its existing rows untouched.
        if (relatedList == null) {
            return;
        }
        HashSet<Integer> relatedId = TipIdSet.getInstance().getIds();
        LogUtils2.i("ViewBindingAdapter", "relatedId = " + relatedId);
        // The caller's list is modified here. For each id in TipIdSet, the first entry with that
        // id is removed, and break stops the inner loop right after remove, so iteration never
        // continues over the changed list.
        if (relatedId != null) {
            int size = relatedId.size();
            // When the set holds exactly six ids the method returns before clearing, so the rows
            // already added stay.
            if (size == 6) {
                return;
            }
            for (Integer id : relatedId) {
                for (RelatedInfo relatedInfo : relatedList) {
                    if (relatedInfo.getId() == id) {
                        relatedList.remove(relatedInfo);
                        break;
                    }
                }
            }
        }

        Context context = targetView.getContext();
        // Rows are removed before the visibility check, so a hidden container is also empty.
        targetView.removeAllViews();

        // 特定来源不展示相关内容
        if (relatedList.size() <= 0 || SourceHelper.getInstance().getId3() == 28 || SourceHelper.getInstance().getId3() == 29) {
            ViewUtils.setVisibilitySafe(targetView, View.GONE);
            return;
        }
        ViewUtils.setVisibilitySafe(targetView, View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < relatedList.size(); i++) {
            final RelatedInfo info = relatedList.get(i);
            int infoType = info.getType();
            // Only entries of type 1, 5, 6 or 8 get a row; entries of other types are skipped.
            if (infoType == 1 || infoType == 5
                    || infoType == 6 || infoType == 8
            ) {
                final PrimaryColorBaseBinding relatedBinding = DataBindingUtil.inflate(inflater, R.layout.tips_related_content_item, targetView, false);
                PrimaryColorTextView textView = relatedBinding.textView;
                // Both listeners re-apply the system theme color each time the child's visibility
                // changes, so the text and the arrow follow the current theme.
                textView.setOnVisibilityChangedListener((changedView, visibility) -> updateTextColorOnVisibility(textView, changedView, visibility));
                PrimaryColorImageView imageView = relatedBinding.iconView;
                imageView.setOnVisibilityChangedListener((changedView, visibility) -> tintIconOnVisibility(context, imageView, changedView, visibility));
                relatedBinding.textView.setText(info.getTitle());
                View itemView = relatedBinding.getRoot();
                // pos is the index in the filtered list, not among the added rows: with types [1,
                // 3, 5], the second row reports position 2.
                final int pos = i;
                itemView.setOnClickListener(v -> dispatchRelatedClick(listener, pos, info, v));
                targetView.addView(itemView);
            }
        }
    }

    private static void updateTextColorOnVisibility(PrimaryColorTextView view, View changedView, int visibility) {
        // The color is read through the application instance, not through the row's context.
        int realColor = ViewUtils.getSystemThemeColor(TipsApplication.getInstance());
        view.setTextColor(realColor);
    }

    private static void tintIconOnVisibility(Context context, PrimaryColorImageView view, View changedView, int visibility) {
        // A new vector arrow is created and tinted on each call; if creation returns null the
        // background stays unchanged.
        VectorDrawableCompat icon = VectorDrawableCompat.create(context.getResources(), R.drawable.arrow_right_small_light, null);
        if (icon != null) {
            int realColor = ViewUtils.getSystemThemeColorFallback(context);
            icon.setTint(realColor);
            view.setBackground(icon);
        }
    }

    private static void dispatchRelatedClick(SuggestionItemListener listener, final int pos, RelatedInfo info, View v) {
        // With a null listener the row is still clickable, but a tap does nothing.
        if (listener != null) {
            listener.onItemClick(v, pos, info);
        }
    }

    public static void updateAccessibilityByState(View view, Constants.PlayState playState) {
        LogUtils2.i("ViewBindingAdapter", "view = " + view + ", playState = " + playState);
        if (view != null) {
            // While the state is PLAYING the view and its descendants are hidden from
            // accessibility services. Any other state, null included, marks the view important
            // again.
            view.setImportantForAccessibility(playState != Constants.PlayState.PLAYING ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    public static void setOnItemClickListener(VRecyclerView view, SuggestionItemListener listener) {
        // Only a TipsListAdapter receives the listener, so the adapter must already be set when
        // this runs; with any other adapter, or none, the call does nothing.
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof TipsListAdapter) {
            LogUtils2.i("ViewBindingAdapter", "setOnItemClickListener");
            ((TipsListAdapter) adapter).setClickListener(listener);
        }
    }

    public static void updateVisibilityByState(ImageView view, Constants.PlayState playState) {
        LogUtils2.i("ViewBindingAdapter", "setVisible:" + playState);
        switch (playState) {
            case DEFAULT:
            case PLAYING:
            case ERROR:
            case BUFFERING:
                // The visibility is written only when it differs; a value not listed in the switch
                // leaves it as it is.
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
                break;
            case PAUSE:
            case NOT_ALLOW_START:
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public static void submitMenuList(VRecyclerView view, List list, int pos, boolean shouldReport) {
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof TipsListAdapter) {
            TipsListAdapter tipsListAdapter = (TipsListAdapter) adapter;
            // The data is replaced before the try block, so the new list is kept even if scrolling
            // or reporting throws.
            tipsListAdapter.setData(list);
            try {
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LogUtils2.i("ViewBindingAdapter", "submitList TipsMenuListAdapter:" + pos);
                    int start = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    int end = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // The list scrolls unless pos is strictly after the first visible item and no
                    // later than the last one. With items 3 to 7 visible, pos 3 or 8 scrolls and
                    // pos 5 does not.
                    if (pos <= start || pos > end) {
                        layoutManager.scrollToPosition(pos);
                    }
                    tipsListAdapter.setSelectedIndex(pos);
                }
                // Reporting runs even when the layout manager is not a LinearLayoutManager.
                if (shouldReport) {
                    TipsReporter.getInstance().reportVisibleItems(view, list);
                }
            } catch (Exception e) {
                LogUtils2.e("ViewBindingAdapter", e);
            }
        }
    }

    public static void submitFragmentList(ViewPager2 view, List list, int pos) {
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof TipsFragmentStateAdapter) {
            LogUtils2.i("ViewBindingAdapter", "submitList TipsFragmentStateAdapter:" + (list != null ? list.size() : 0) + "   pos:" + pos);
            ((TipsFragmentStateAdapter) adapter).setData(list);
            int currentItem = view.getCurrentItem();
            LogUtils2.i("ViewBindingAdapter", "setPos:" + pos + "   currentItem:" + currentItem);
            if (currentItem != pos) {
                // The pager jumps without smooth scrolling, and only when the target page differs
                // from the current one.
                view.setCurrentItem(pos, false);
            }
        }
        // Swiping is turned off for zero or one page and on for two or more, whatever the adapter
        // type. A null list leaves swiping unchanged.
        if (list != null) {
            if (list.size() <= 1) {
                view.setUserInputEnabled(false);
            } else {
                view.setUserInputEnabled(true);
            }
        }
    }

    public static void bindSuggestionList(VRecyclerView view, ArrayList list, SuggestionItemListener listener) {
        LogUtils2.i("ViewBindingAdapter", "suggestionList = " + list);
        if (!CollectionUtil.isCollectionEmpty(list)) {
            // The first non-empty list creates the adapter together with the listener; later lists
            // only swap the data and refresh all items, so a listener passed then is not applied.
            // An empty list leaves the view unchanged.
            SuggestionListAdapter adapter = (SuggestionListAdapter) view.getAdapter();
            if (adapter == null) {
                adapter = new SuggestionListAdapter();
                adapter.setSuggestions(list);
                adapter.setHasStableIds(true);
                adapter.setItemClickListener(listener);
                view.setItemAnimator(null);
                view.setAdapter(adapter);
            } else {
                adapter.setSuggestions(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static void bindToolbarMenu(VToolbar toolbar, List list) {
        LogUtils2.i("ViewBindingAdapter", "toolbar = " + toolbar + ", tips = " + list);
        // Both item ids are first passed to T, then passed to k only when their condition holds,
        // and s is called after that.
        toolbar.i0();
        toolbar.T(3860);
        toolbar.T(3865);
        // 需要时隐藏分享按钮
        if (!SourceHelper.getInstance().isHideShare()) {
            toolbar.k(3860, 3860);
        }
        // 更多按钮有多个列表时展示
        if (list != null && list.size() > 1) {
            toolbar.k(3865, 3865);
        }
        toolbar.s();
        // 内容描述
        String backMenuDes = TipsApplication.getInstance().getString(R.string.render_web_title_back);
        // Each description is set only when its string resource resolves to non-empty text.
        if (!TextUtils.isEmpty(backMenuDes)) {
            toolbar.Z(3860, backMenuDes);
        }
        if (list != null && list.size() > 1) {
            String moreMenuDes = TipsApplication.getInstance().getString(R.string.toolbar_next);
            // The accessibility description joins two strings with a comma, and a separate string
            // is passed as the click hint.
            String moreChooetsDes = TipsApplication.getInstance().getString(R.string.proerty_detail_menu_desc) + "," + TipsApplication.getInstance().getString(R.string.proerty_detail_desc);
            String clickDes = TipsApplication.getInstance().getString(R.string.toolbar_desc_switch_tips);
            if (!TextUtils.isEmpty(moreMenuDes)) {
                toolbar.Z(3865, moreMenuDes);
            }
            View moreMenu = toolbar.v(3865);
            AccessibilityUtils.getInstance().setDescription(moreMenu, moreChooetsDes, clickDes);
        }
        View shareMenu = toolbar.v(3860);
        // Touch listeners are cleared only on the menu views that are found.
        if (shareMenu != null) {
            shareMenu.setOnTouchListener(null);
        }
        View moreMenu = toolbar.v(3865);
        if (moreMenu != null) {
            moreMenu.setOnTouchListener(null);
        }
    }

}
