package com.vivo.Tips.data.utils;

import android.text.TextUtils;

import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.task.SubjectTask;

import java.util.ArrayList;

/**
 * Loads a category's newest subjects from the network for a {@link CategoryInfoCallback}: the
 * first page for an empty subjectInfo, else the page after the listed items
 * ("id,version;id,version"). The work is {@link SubjectTask}'s.
 */
public class CategoryInfoLoader implements SubjectTask.Listener {
    private final CategoryInfoCallback callback;
    private final SubjectTask task;

    public CategoryInfoLoader(CategoryInfoCallback callback) {
        this.callback = callback;
        this.task = new SubjectTask(this);
    }

    public void loadCategoryInfo(int categoryId, String subjectInfo) {
        task.load(categoryId, subjectInfo, TextUtils.isEmpty(subjectInfo) ? 1 : 2);
    }

    public void cancel() {
        task.cancel();
    }

    @Override
    public void loadComplete(ArrayList<TipsListItem> items, boolean fresh) {
        if (callback != null) {
            callback.onCategoryInfo(items);
        }
    }
}
