/*
 * Mixin that lets a view forward indent, margin, card-style and split-screen settings to a helper
 * returned by getIndentHelper(). Each default method checks that helper for null first. When it is
 * null, setters do nothing and int getters return 0, so an implementation can return null to turn
 * all indent behaviour off. The helper is fetched again on every call, so replacing it takes
 * effect on the next call.
 */
package app.view;

import android.content.res.Configuration;

public interface IndentHelperHolder {
    /**
     * Returning null is allowed, and every default method treats it as "no helper".
     */
    IndentHelperHolder getIndentHelper();

    /**
     * A configuration change reaches the helper only while one is present, so it can recompute the
     * values it holds.
     */
    default void onConfigurationChanged(Configuration newConfig) {
        if (getIndentHelper() != null) {
            getIndentHelper().onConfigurationChanged(newConfig);
        }
    }

    default int getCustomDefaultIndent() {
        return getIndentHelper() != null ? getIndentHelper().getCustomDefaultIndent() : 0;
    }

    default int getFoldPageMargin() {
        return getIndentHelper() != null ? getIndentHelper().getFoldPageMargin() : 0;
    }

    default int getGridIndent() {
        return getIndentHelper() != null ? getIndentHelper().getGridIndent() : 0;
    }

    default int getIndentType() {
        return getIndentHelper() != null ? getIndentHelper().getIndentType() : 0;
    }

    default int getOffset() {
        return getIndentHelper() != null ? getIndentHelper().getOffset() : 0;
    }

    default void setCardStyle(boolean z) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCardStyle(z);
        }
    }

    default void setCustomDefaultIndent(int customDefaultIndent) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCustomDefaultIndent(customDefaultIndent);
        }
    }

    default void setFoldPageMargin(int foldPageMargin) {
        if (getIndentHelper() != null) {
            getIndentHelper().setFoldPageMargin(foldPageMargin);
        }
    }

    default void setGridIndent(boolean z) {
        if (getIndentHelper() != null) {
            getIndentHelper().setGridIndent(z);
        }
    }

    default void setIndentType(int indentType) {
        if (getIndentHelper() != null) {
            getIndentHelper().setIndentType(indentType);
        }
    }

    default void setLeftSplitScreen(boolean leftSplitScreen) {
        if (getIndentHelper() != null) {
            getIndentHelper().setLeftSplitScreen(leftSplitScreen);
        }
    }

    default void setOffset(int offset) {
        if (getIndentHelper() != null) {
            getIndentHelper().setOffset(offset);
        }
    }

    default void setSplitScreen(boolean splitScreen) {
        if (getIndentHelper() != null) {
            getIndentHelper().setSplitScreen(splitScreen);
        }
    }
}
