package com.vivo.Tips.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a TagFlowLayout: one item per tag; getView builds the tag view of an item. Setting new
 * data tells the attached layout to rebuild its tags.
 */
public abstract class TagAdapter {
    private List data = new ArrayList();
    private TagFlowLayout attachedLayout;

    public TagAdapter() {
    }

    public TagAdapter(List data) {
        setData(data);
    }

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList();
        notifyDataChanged();
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public void notifyDataChanged() {
        if (attachedLayout != null) {
            attachedLayout.refreshTags();
        }
    }

    void attach(TagFlowLayout layout) {
        attachedLayout = layout;
    }

    public abstract View getView(FlowLayout parent, int position, Object item);
}
