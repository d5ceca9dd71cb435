/*
 * Displays a category's items as cells inflated from a layout, each a title and a cover picture.
 * Covers load through ImageLoaderHelper, with the same default drawable used while loading and on
 * failure. setData copies the given list and refreshes the view.
 */
package com.vivo.Tips.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.TipsListItem;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.ImageLoaderHelper;

/**
 * Tips of the selected category on the system functions screen: cover picture and title.
 */
public class TipsAdapter extends BaseAdapter {
    private final List<TipsListItem> items = new ArrayList<>();

    public void setData(List<TipsListItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no range check; position must be within the list, or get
        // throws.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Not attached to the parent, since the list adds the returned view itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tips_fun, parent, false);
        }
        TipsListItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ImageView cover = view.findViewById(R.id.iv_tip_cover);
        // A fresh loader is built for every bound cell. The default image covers both the wait and
        // any failed load, so a reused cell never shows its former item's picture.
        ImageLoaderHelper.createLoader(parent.getContext()).switchLoader(1).load(item.getCoverPicUrl())
                .setPlaceholderRes(R.drawable.systemfun_default_img)
                .setErrorRes(R.drawable.systemfun_default_img).into(cover);
        return view;
    }
}
