/*
 * Feeds a list view from one in-memory list of MainItem rows. setData replaces or extends that
 * list and notifies observers, and getItem and getItemId read the list with a bounds check.
 * getView draws each row in code as a vertical layout with a title TextView over an info TextView,
 * and recycled rows carry their TextViews in a tag holder so only new rows are built. The page
 * info and type are stored for callers and play no part in drawing.
 */
package com.vivo.Tips.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.Tips.data.entry.MainItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a subject list: title, then author, label and read count. Pages are appended as they
 * load.
 */
public class TipsListAdapter2 extends BaseAdapter {
    /**
     * getData hands out this same list, so a caller that edits it must call notifyDataSetChanged
     * itself.
     */
    private final List<MainItem> data = new ArrayList<>();
    private String pageInfo;
    private int pageType;

    /** Keeps the page information of the first page and the kind of list it belongs to. */
    public void setPageInfo(String pageInfo, int pageType) {
        this.pageInfo = pageInfo;
        this.pageType = pageType;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public int getPageType() {
        return pageType;
    }

    /** Replaces the rows, or appends them when append is true; null adds nothing. */
    public void setData(List<MainItem> items, boolean append) {
        if (!append) {
            // Clearing happens before the null check, so a replace with a null list leaves the
            // adapter empty.
            data.clear();
        }
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<MainItem> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of an exception; getItemId and getView both
        // check for that null.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        MainItem item = (MainItem) getItem(position);
        // Without an item the position serves as the id, so position 5 in a 3-row list gives 5.
        return item == null ? position : item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            Context context = parent.getContext();
            // 16 dp in pixels: at density 2.0 this is 32, so the sides get 32 px and the top and
            // bottom 16 px.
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
        MainItem item = (MainItem) getItem(position);
        // With no item, a recycled row keeps the text it last showed.
        if (item != null) {
            holder.title.setText(item.getTitle());
            StringBuilder info = new StringBuilder();
            if (!TextUtils.isEmpty(item.getAuthor())) {
                // Parts are joined by two spaces, and the read count is always appended, even when
                // it is 0: author Ann, no label and 120 reads give "Ann  120".
                info.append(item.getAuthor()).append("  ");
            }
            if (!TextUtils.isEmpty(item.getLabelName())) {
                info.append(item.getLabelName()).append("  ");
            }
            info.append(item.getReadCount());
            holder.info.setText(info);
        }
        return convertView;
    }

    private static final class RowHolder {
        TextView title;
        TextView info;
    }
}
