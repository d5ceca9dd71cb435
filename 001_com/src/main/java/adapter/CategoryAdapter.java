/*
 * Shows a category's tips as a flat list of suggestion rows, each with a cover image, title and
 * summary. setCategoryInfo copies the entries and keeps the CategoryInfo. Clicks go to the
 * SuggestionItemListener with the row position and that CategoryInfo, not the tip itself.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.vclickdrawable.ClickDrawable;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.mvvm.aggregation.bean.CategoryInfo;
import com.vivo.mvvm.bean.SingleTip;
import app.imageloader.ImageLoaderHelper;
import listener.SuggestionItemListener;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private SuggestionItemListener itemClickListener;
    /**
     * Raw list of the category's entries; bindTip casts each element to SingleTip, so the
     * CategoryInfo must hold only SingleTip objects.
     */
    private final ArrayList entryList = new ArrayList();
    private CategoryInfo categoryInfo;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for the image loader used in bindTip.
        context = parent.getContext();
        return new CategoryItemHolder(LayoutInflater.from(context).inflate(R.layout.layout_suggestion_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTip(holder, position);
    }

    private void bindTip(RecyclerView.ViewHolder holder, final int position) {
        CategoryItemHolder categoryItemHolder = (CategoryItemHolder) holder;
        View itemView = holder.itemView;
        SingleTip entryInfo = (SingleTip) entryList.get(position);
        if (entryInfo == null) {
            return;
        }
        // 绑定封面图
        String singleImage = entryInfo.getCoverPicUri();
        // The URL stored as the tag lets a rebind to the same URL skip the image reload.
        if (categoryItemHolder.coverImage.getTag() == null
                || !categoryItemHolder.coverImage.getTag().equals(singleImage)) {
            ImageLoaderHelper.createLoader(context).switchLoader(1).load(singleImage).setPlaceholderRes(R.drawable.tips_suggestion_item_icon_default)
                    .setErrorRes(R.drawable.tips_suggestion_item_icon_default).into(categoryItemHolder.coverImage);
            categoryItemHolder.coverImage.setTag(singleImage);
        }
        categoryItemHolder.titleView.setText(entryInfo.getTitle());
        // The newer summary is used when non-empty; otherwise the plain content is shown.
        if (!TextUtils.isEmpty(entryInfo.getContentNew())) {
            categoryItemHolder.contentView.setText(entryInfo.getContentNew());
        } else {
            categoryItemHolder.contentView.setText(entryInfo.getContent());
        }
        // The position is captured at bind time. entryList changes only in setCategoryInfo, which
        // always redraws every row, so positions stay in step with the list.
        categoryItemHolder.rootView.setOnClickListener(view -> onItemClick(categoryItemHolder, position, view));
    }

    private void onItemClick(CategoryItemHolder holder, int position, View view) {
        // Clicks are dropped until setItemClickListener has been called.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.rootView, position, categoryInfo);
        }
    }

    @Override
    public int getItemCount() {
        return entryList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null category or one with a negative id is ignored and the current state kept. An empty
     * entry list keeps the previous entries, but the CategoryInfo is still replaced and the list
     * redrawn.
     */
    public void setCategoryInfo(CategoryInfo categoryInfo) {
        if (categoryInfo == null || categoryInfo.getId() < 0) {
            return;
        }
        this.categoryInfo = categoryInfo;
        ArrayList entryInfoList = categoryInfo.getEntryInfoList();
        if (!CollectionUtil.isCollectionEmpty(entryInfoList)) {
            LogUtils2.logInfo("CategoryAdapter", "categoryList.size = " + entryInfoList.size());
            entryList.clear();
            entryList.addAll(entryInfoList);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(SuggestionItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private static class CategoryItemHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView coverImage;
        private final TextView titleView;
        private final TextView contentView;
        private final View divider;
        private final ImageView arrowIcon;

        CategoryItemHolder(@NonNull View itemView) {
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

}
