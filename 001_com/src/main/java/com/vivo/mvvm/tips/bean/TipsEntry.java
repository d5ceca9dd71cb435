package com.vivo.mvvm.tips.bean;

import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tips of one category as handed to the tips page; the category id and name are read from the
 * category, and are 0 / null without one.
 */
public class TipsEntry implements Serializable {
    /**
     * Declared as ArrayList rather than List so the field itself is Serializable.
     */
    private ArrayList<SingleTip> tips;
    private Category category;

    public TipsEntry() {
    }

    public TipsEntry(List<SingleTip> tips, Category category) {
        // The list is copied, so later changes to the caller's list do not reach the entry; a null
        // list stays null.
        this.tips = tips == null ? null : new ArrayList<>(tips);
        this.category = category;
    }

    public ArrayList<SingleTip> getTips() {
        return tips;
    }

    /**
     * Unlike the constructor, this keeps the given list itself without copying it.
     */
    public void setTips(ArrayList<SingleTip> tips) {
        this.tips = tips;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public int getCategoryId() {
        return category != null ? category.getId() : 0;
    }

    public String getCategoryName() {
        return category != null ? category.getName() : null;
    }
}
