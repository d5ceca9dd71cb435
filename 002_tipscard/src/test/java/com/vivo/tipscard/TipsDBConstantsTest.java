package com.vivo.tipscard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A category row read by its fixed positions from a cursor queried with the category projection.
 */
public class TipsDBConstantsTest {

    @Test
    public void categoryIndexesPointAtTheirColumnsInTheCategoryProjection() {
        String[] projection = TipsDBConstants.CATEGORY;
        assertEquals("title", projection[TipsDBConstants.CATEGGORY_INDEX_TITLE]);
        assertEquals("summary", projection[TipsDBConstants.CATEGGORY_INDEX_SUMMARY]);
        assertEquals("icon_url", projection[TipsDBConstants.CATEGGORY_INDEX_ICONURL]);
        assertEquals("count_tips", projection[TipsDBConstants.CATEGGORY_INDEX_TIPSCOUNT]);
    }
}
