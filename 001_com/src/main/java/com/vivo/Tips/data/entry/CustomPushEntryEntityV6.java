package com.vivo.Tips.data.entry;

import java.util.List;

/**
 * Entity of a version 6 push payload: the version 3 fields plus a list of tip ids, which takes
 * priority over contentId and categoryId when it is not empty.
 */
public class CustomPushEntryEntityV6 extends CustomPushEntryEntityV3 {
    /**
     * Boxed Integers, so an element can be null; a null list and an empty one both let contentId
     * and categoryId decide.
     */
    private List<Integer> contentIds;

    public List<Integer> getContentIds() {
        return contentIds;
    }

    public void setContentIds(List<Integer> contentIds) {
        this.contentIds = contentIds;
    }

    @Override
    public String toString() {
        // The list prints with its own toString, e.g. ";contentIds:[3, 7]".
        return super.toString() + ";contentIds:" + contentIds;
    }
}
