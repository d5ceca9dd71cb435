package com.vivo.Tips.data.utils;

import com.vivo.Tips.data.entry.SpeSubjectCategoryInfoItem;

import java.util.List;

/**
 * Receives the information of a subject category (title, summary, cover) for the category
 * header of a screen.
 */
public interface SubjectCategoryInfoListener {
    /**
     * Called with the info items of one category and the id of the category they belong to.
     */
    void updateCategoryInfo(List<SpeSubjectCategoryInfoItem> categoryInfo, int categoryId);
}
