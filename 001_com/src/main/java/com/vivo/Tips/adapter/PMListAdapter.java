/*
 * Lists entries as rows of a title above a summary, with the views built in code. setData copies
 * the given entries, and the list redraws. A row whose entry has no summary hides the summary
 * line, so the row shrinks to the title alone.
 */
package com.vivo.Tips.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.Tips.data.entry.PMInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the PM list: the entry's title and, when it has one, its summary.
 */
public class PMListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Owned copy of the entries; changing the caller's list afterwards does not change the rows
     * until setData is called again.
     */
    private final List<PMInfo> items = new ArrayList<>();

    public PMListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; null clears them. */
    public void setData(List<PMInfo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null; getItemId and getView check for it.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        PMInfo item = (PMInfo) getItem(position);
        // Falls back to the position as the id when no entry exists there.
        return item == null ? position : item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 16 dp converted to pixels. At density 3.0 that is 48 px at the sides and 24 px at
            // the top and bottom.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            holder = new RowHolder();
            holder.title = new TextView(context);
            holder.title.setTextSize(16);
            holder.summary = new TextView(context);
            holder.summary.setTextSize(13);
            row.addView(holder.title);
            row.addView(holder.summary);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        PMInfo item = (PMInfo) getItem(position);
        // With no entry, a reused row keeps its previous text.
        if (item != null) {
            holder.title.setText(item.getTitle());
            String summary = item.getSummary();
            holder.summary.setText(summary);
            // The text is set before the visibility check. A null or empty summary collapses the
            // line with GONE, so a reused row cannot show an older summary.
            holder.summary.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    private static final class RowHolder {
        TextView title;
        TextView summary;
    }
}
