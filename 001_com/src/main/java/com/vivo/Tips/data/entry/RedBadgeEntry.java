package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * The "new" mark of a tip: hasRead is 0 until the user opened the tip, and a disabled mark is
 * never shown. Serializable so it travels inside TipsItem.
 */
public class RedBadgeEntry implements Serializable {
    /**
     * An int, not a boolean: a new entry starts at 0 and so counts as unread until set.
     */
    private int hasRead;
    private boolean disabled;

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
