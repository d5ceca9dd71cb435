/*
 * Shows brand advice entries in a RecyclerView as up to two sections, each headed by a title row.
 * setSuggestions sorts incoming items into knowList, where isKnownAdvice is false, and
 * hasKnowList, where it is true, then refreshes. getItemCount, getItemViewType and getAdviceIndex
 * share one position layout built from the sizes of those two lists. View type 0 is a title, 1 a
 * knowList item and 2 a hasKnowList item; bindAdvice fills an item row and routes clicks to the
 * registered SuggestionItemListener.
 */
package app.suggestion;

import listener.SuggestionItemListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.suggestionlist.bean.BrandAdvice;
import app.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class SuggestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * advices keeps the full list only for counting rows; binding reads the two split lists.
     */
    private final ArrayList<BrandAdvice> advices = new ArrayList<>();
    private final ArrayList<BrandAdvice> knowList = new ArrayList<>();
    private final ArrayList<BrandAdvice> hasKnowList = new ArrayList<>();
    private SuggestionItemListener listener;
    private Context mContext;

    @Override
    public int getItemViewType(int position) {
        // With k knowList items and h hasKnowList items, position 0 is a title and 1..k are type
        // 1. Position k+1 is the second title when both sections exist, and the rest are type 2.
        // Example k=2, h=3: 0 title, 1-2 type 1, 3 title, 4-6 type 2. When one list is empty,
        // every position after 0 takes the other list's type.
        return 0 == position || (hasBothSections() && position == knowList.size() + 1) ?
                0 : (hasKnowList.size() == 0 && position > 0) ? 1 : (knowList.size() == 0 && position > 0) ? 2 :
                (position > knowList.size()) ? 2 : 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the row slot, not the advice.
        return position;
    }

    public void setSuggestions(List<BrandAdvice> suggestionList) {
        // An input that CollectionUtil reports as empty leaves the previous lists in place; only
        // the refresh below runs.
        if (!CollectionUtil.isCollectionEmpty(suggestionList)) {
            LogUtils2.logInfo("SuggestionListAdapter", "suggestionList.size = " + suggestionList.size());
            advices.clear();
            advices.addAll(suggestionList);
            hasKnowList.clear();
            knowList.clear();
            // Each advice goes to exactly one list, and input order is kept inside each list.
            for (int i = 0; i < advices.size(); i++) {
                BrandAdvice advice = advices.get(i);
                if (isKnownAdvice(advice)) {
                    hasKnowList.add(advice);
                } else {
                    knowList.add(advice);
                }
            }
            LogUtils2.logInfo("SuggestionListAdapter", "mHasKnowSuggestionList.size = " + hasKnowList.size());
            LogUtils2.logInfo("SuggestionListAdapter", "mKnowSuggestionList.size = " + knowList.size());
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(SuggestionItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One title row is added for a non-empty list, and one more when both sections appear;
        // k=2, h=3 gives 5+1+1 = 7.
        int size = advices.size() > 0 ? advices.size() + 1 : 0;

        return hasBothSections() ? size + 1 : size;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder)
            bindTitle((TitleViewHolder) holder, position);
        else bindAdvice(holder, position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext is captured here, so the bind methods rely on a holder having been created
        // first, which RecyclerView does before any bind.
        mContext = parent.getContext();
        if (viewType == 0) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_title, parent, false));
        } else {
            return new AdviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_suggestion, parent, false));
        }
    }

    private void onItemClick(AdviceViewHolder h, int pos, BrandAdvice advice, View item) {
        if (listener != null) {
            listener.onItemClick(h.itemLayout, pos, advice);
        }
    }


    private void bindAdvice(RecyclerView.ViewHolder holder, int position) {
        AdviceViewHolder h = (AdviceViewHolder) holder;
        // now is the row type. The index from getAdviceIndex is looked up in knowList for every
        // row, and also in hasKnowList for type 2 rows.
        final int now = getItemViewType(position);

        final BrandAdvice advice;
        if (CollectionUtil.isCollectionEmpty(knowList) || CollectionUtil.isIndexOutOfBounds(knowList, getAdviceIndex(position))) {
            advice = null;
        } else {
            advice = knowList.get(getAdviceIndex(position));
        }

        final BrandAdvice advice1;
        if (2 == now) {
            advice1 = CollectionUtil.isCollectionEmpty(hasKnowList) || CollectionUtil.isIndexOutOfBounds(hasKnowList, getAdviceIndex(position)) ?
                    null : hasKnowList.get(getAdviceIndex(position));
        } else {
            advice1 = null;
        }

        // For type 2 rows the hasKnowList entry is preferred; if it is missing, the knowList entry
        // at the same index is used. When neither exists, the holder is not touched.
        BrandAdvice data = advice1 != null ? advice1 : advice;

        if (data != null) {
            String picUrl = data.getHeadPicUrl();
            //防止重复加载
            if (h.headPic.getTag() == null || !h.headPic.getTag().equals(picUrl)) {
                ImageLoaderHelper.createLoader(mContext).switchLoader(1).load(picUrl)
                        .setPlaceholderRes(R.drawable.loading_image).setErrorRes(R.drawable.loading_image)
                        .into(h.headPic);
                // The tag records the URL whose load was last started, so a recycled holder
                // reloads only when its URL changes.
                h.headPic.setTag(picUrl);
            }

            h.categoryName.setText(data.getCategoryName());
            ViewUtils.setVisibilitySafe(h.knowLabel, isKnownAdvice(data) ? View.VISIBLE : View.GONE);

            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) h.categoryName
                    .getLayoutParams();
            // Known rows place the name above know_label with a 68dp minimum height; other rows
            // center the name vertically with a 58dp minimum.
            if (isKnownAdvice(data)) {
                params.topToTop = 0;
                params.bottomToTop = R.id.know_label;
                params.startToEnd = R.id.head_pic;
                params.endToStart = R.id.iv_enter;
                ViewUtils.dpToPxByContext
                        (mContext, 16f);
                h.itemLayout.setMinHeight(ViewUtils.dpToPxByContext
                        (mContext, 68f));
            } else {
                params.topToTop = 0;
                params.bottomToBottom = 0;
                params.startToEnd = R.id.head_pic;
                params.endToStart = R.id.iv_enter;
                ViewUtils.dpToPxByContext
                        (mContext, 11f);
                h.itemLayout.setMinHeight(ViewUtils.dpToPxByContext
                        (mContext, 58f));
            }
            h.categoryName.setLayoutParams(params);

            // An advice whose known ids miss some entry id gets the ic_draw_know_new drawable
            // after its name. Otherwise the drawables are cleared, so a recycled row shows none.
            if (isKnowIdListDiffer(data)) {
                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.ic_draw_know_new);

                h.categoryName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else h.categoryName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            final BrandAdvice item = data;
            // The click closure holds the bind-time position and advice; notifyDataSetChanged in
            // setSuggestions makes visible rows rebind with fresh values.
            h.itemLayout.setOnClickListener(v -> {
                onItemClick(h, position, item, v);
            });
        }
    }

    private void bindTitle(TitleViewHolder titleViewHolder, int position) {
        // Position 0 reads guess_you_know only when knowList has items; the second title and a
        // lone hasKnowList section both read recommend_more.
        if (position != 0) {
            titleViewHolder.titleView.setText(mContext.getString(R.string.recommend_more));
        } else {
            if (knowList.size() > 0) {
                titleViewHolder.titleView.setText(mContext.getString(R.string.guess_you_know));
            } else {
                titleViewHolder.titleView.setText(mContext.getString(R.string.recommend_more));
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, titles span all columns and advice rows take one column; other
            // layout managers are left alone.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;

                if (holder.getItemViewType() == 0) {
                    p.setFullSpan(true);
                } else {
                    p.setFullSpan(false);
                }
            }
        } catch (Exception e) {
            LogUtils2.logException("SuggestionListAdapter", e);
        }
    }

    private int getAdviceIndex(int position) {
        // Type 2 rows subtract the knowList rows plus one or two titles; other rows subtract the
        // first title. Example k=2, h=3: position 5 gives 5-2-2 = 1, and position 2 gives 1.
        // Math.max keeps the result at 0 or above, so title positions map to 0.
        return Math.max(0, (getItemViewType(position) == 2) ?
                position - knowList.size() - (hasBothSections() ? 2 : 1) : position - 1);
    }

    private boolean isKnownAdvice(BrandAdvice data) {
        // An advice counts as known when its status is 1 and it either has no known ids or its
        // known ids cover all its entry ids.
        return data.getKnowStatus() == 1 && !isKnowIdListDiffer(data);
    }

    private boolean isKnowIdListDiffer(BrandAdvice data) {
        if (null == data) {
            return false;
        }
        if (data.getKnowStatus() != 1) {
            return false;
        }
        List<String> knowIdList = data.getKnowIdList();
        List<Integer> allList = data.getEntryIdList();
        if (CollectionUtil.isCollectionEmpty(knowIdList)) {
            return false;
        }
        Set<String> knowSet = new HashSet<>(knowIdList);
        Set<Integer> allSet = new HashSet<>(allList);
        Set<String> wholeIds = allSet.stream().map(String::valueOf).collect(Collectors.toSet());
        // Entry ids are compared as strings, and if every entry id is in knowIdList there is no
        // difference. Past this check the two sets are unequal, so the method returns true.
        // Example: entries 1,2,3 with known ids "1","2" give true; with "1","2","3","4" they give
        // false.
        if (knowSet.containsAll(wholeIds)) {
            return false;
        }

        return wholeIds.containsAll(knowSet) || !wholeIds.equals(knowSet);
    }

    private boolean hasBothSections() {
        return knowList.size() > 0 && hasKnowList.size() > 0;
    }

    public int getKnownCount() {
        // Counts knowList, the advices that isKnownAdvice rejected.
        return knowList == null ? 0 : knowList.size();
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            ViewUtils.setTextFontStyle(titleView, 50);
        }
    }

    private static class AdviceViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout itemLayout;
        private final TextView categoryName;
        private final ImageView headPic;
        private final ImageView arrowIcon;
        private final TextView knowLabel;

        AdviceViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.advice_item_bg);
            headPic = itemView.findViewById(R.id.head_pic);
            categoryName = itemView.findViewById(R.id.category_name);
            arrowIcon = itemView.findViewById(R.id.iv_enter);
            knowLabel = itemView.findViewById(R.id.know_label);

            Context context = itemView.getContext();
            // Every advice row gets the same know_des content description, set once when the
            // holder is made.
            AccessibilityUtils.getInstance().setContentDescription(itemView, context.getString(R.string.know_des));

            ViewUtils.setTextFontStyle(categoryName, 50);
            ReflectionUtils.setNightMode(itemLayout, 0);
            ReflectionUtils.setNightMode(headPic, 0);
            ReflectionUtils.setNightMode(arrowIcon, 0);
            VViewUtils.setClickAnimByTouchListener(itemLayout);

            ViewUtils.setRoundedBackground(context, itemLayout, VPixelUtils.dp2Px(12f), R.color.color_item_bg);
        }
    }
}
