/*
 * Supplies one page of a paged category grid, each cell an image above a single-line title. The
 * shared category list is split into fixed-size pages by arithmetic on page and columnsPerPage, so
 * every page adapter can read the same list. Cells are built in code and reused through a holder
 * in the view tag. Covers load through the shared Universal Image Loader.
 */
package com.vivo.Tips.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.Tips.data.entry.ColumnInfo;
import com.vivo.Tips.utils.ViewUtils;

import java.util.List;

/**
 * One page of the category grid: the columnsPerPage categories starting at page *
 * columnsPerPage, each a cover above its title. getItemId is the category's position in the
 * whole list.
 */
public class CategoryGridAdapter extends BaseAdapter {
    private final List<ColumnInfo> categories;
    private final int page;
    private final int columnsPerPage;

    public CategoryGridAdapter(List<ColumnInfo> categories, int page, int columnsPerPage) {
        this.categories = categories;
        this.page = page;
        this.columnsPerPage = columnsPerPage;
    }

    @Override
    public int getCount() {
        if (categories == null) {
            return 0;
        }
        // Example: 10 categories at 4 per page. Page 2 starts at 8 and gets min(4, 2) = 2 cells.
        // Page 3 would get min(4, -2), which max clamps to 0.
        int start = page * columnsPerPage;
        return Math.max(0, Math.min(columnsPerPage, categories.size() - start));
    }

    @Override
    public Object getItem(int position) {
        // No bounds check here; position must be below getCount, or the list lookup throws.
        return categories.get(page * columnsPerPage + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the whole list, not in the page. For example, page 2 at 4 per
        // page, position 1 gives 9.
        return page * columnsPerPage + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        CellHolder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            holder = new CellHolder();
            holder.cover = new ImageView(context);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Covers are square, 48 dp on a side.
            int size = ViewUtils.dp2px(context, 48f);
            cell.addView(holder.cover, new LinearLayout.LayoutParams(size, size));
            holder.title = new TextView(context);
            holder.title.setGravity(Gravity.CENTER);
            holder.title.setSingleLine(true);
            cell.addView(holder.title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (CellHolder) convertView.getTag();
        }
        ColumnInfo info = (ColumnInfo) getItem(position);
        holder.title.setText(info.getTitle());
        // Cancels a download still pending from the cell's former category before starting the new
        // one.
        ImageLoader.getInstance().cancelDisplayTask(holder.cover);
        ImageLoader.getInstance().displayImage(info.getCoverPicUri(), holder.cover);
        return convertView;
    }

    private static final class CellHolder {
        ImageView cover;
        TextView title;
    }
}
