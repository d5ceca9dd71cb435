package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * One category of the system functions screen, as the category list reply sends it: id and name,
 * the header picture (backgroundIconUri, relative to the reply's base address) with its
 * introduction, and the count of unread tips shown as a badge (redCount).
 */
public class TipsCategoryInfo implements Serializable {
    /**
     * Serializable, with only ints and strings. Only redCount can change after parsing; the other
     * fields keep the reply's values.
     */
    private int id;
    private String name;
    private String iconUri;
    private String backgroundIconUri;
    private String introduction;
    /**
     * A missing count reads 0, the same as no unread tips.
     */
    private int redCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getBackgroundIconUri() {
        return backgroundIconUri;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getRedCount() {
        return redCount;
    }

    public void setRedCount(int redCount) {
        this.redCount = redCount;
    }
}
