/*
 * Shows each category as a row inflated from a layout, with its name and, when its red count is
 * above zero, a badge holding that count. The category list is held as given, not copied.
 */
package com.vivo.Tips.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.TipsCategoryInfo;

import java.util.List;

/**
 * Category column of the system functions screen: one row per category, its name and, while it
 * has unread tips, a badge with their count.
 */
public class CategoryAdapter extends BaseAdapter {
    private final List<TipsCategoryInfo> categories;

    public CategoryAdapter(List<TipsCategoryInfo> categories) {
        this.categories = categories;
    }

    public TipsCategoryInfo getCategory(int position) {
        // A null list or an out-of-range position gives null. getView then shows an empty name and
        // no badge.
        return categories == null || position < 0 || position >= categories.size() ? null : categories.get(position);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        TipsCategoryInfo category = getCategory(position);
        return category == null ? position : category.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the list view attaches the row itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tips_category, parent, false);
        }
        TipsCategoryInfo category = getCategory(position);
        TextView nameView = view.findViewById(R.id.tv_title);
        TextView badgeView = view.findViewById(R.id.tv_badge);
        nameView.setText(category == null ? "" : category.getName());
        // A count of zero or less hides the badge, so a reused row never keeps an old number.
        if (category != null && category.getRedCount() > 0) {
            badgeView.setText(String.valueOf(category.getRedCount()));
            // Resets any scale left on a reused badge view so it always shows at full size.
            badgeView.setScaleX(1.0f);
            badgeView.setScaleY(1.0f);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        return view;
    }
}
