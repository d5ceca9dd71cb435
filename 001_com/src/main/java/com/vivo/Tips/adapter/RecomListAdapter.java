/*
 * Renders recommended list items as two-line rows built in code: a title, then a line made from
 * author, label and page views. setData copies the items in and refreshes the list. getListItem
 * gives typed, range-checked access for callers such as click handlers.
 */
package com.vivo.Tips.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.Tips.data.entry.TipsListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the recommended articles under an article: title, then author, label and read count.
 */
public class RecomListAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows, refilled by setData.
     */
    private final List<TipsListItem> data = new ArrayList<>();

    /** Replaces the rows; null empties the list. */
    public void setData(List<TipsListItem> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public TipsListItem getListItem(int position) {
        // Returns null rather than throwing for positions outside the list.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        TipsListItem item = getListItem(position);
        // The item's id, or the position when the lookup gave null.
        return item == null ? position : item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            // The context is taken from the parent because this adapter keeps none of its own.
            Context context = parent.getContext();
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            holder = new RowHolder();
            holder.title = new TextView(context);
            holder.title.setTextSize(16);
            holder.info = new TextView(context);
            holder.info.setTextSize(12);
            row.addView(holder.title);
            row.addView(holder.info);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        TipsListItem item = getListItem(position);
        if (item != null) {
            holder.title.setText(item.getTitle());
            StringBuilder info = new StringBuilder();
            // Author and label each get two trailing spaces only when non-empty, so missing parts
            // leave no gap.
            if (!TextUtils.isEmpty(item.getAuther())) {
                info.append(item.getAuther()).append("  ");
            }
            if (!TextUtils.isEmpty(item.getLabel())) {
                info.append(item.getLabel()).append("  ");
            }
            // Example: author "Team", no label, 350 page views gives "Team  350"; with neither
            // part the line is just "350".
            info.append(item.getPageViews());
            holder.info.setText(info);
        }
        return convertView;
    }

    private static final class RowHolder {
        TextView title;
        TextView info;
    }
}
