package com.torviria.widget.toolbar;

/**
 * Stand-in for the UI library's title-bar style helper: the text size of the edit-mode centre
 * title, and a relayout of the bar when its edit-mode content changes.
 */
public final class ToolbarStyleHelper {

    private ToolbarStyleHelper() {
    }

    public static int getTitleTextSizeRes(VToolbar toolbar) {
        return R.dimen.torviria_vtoolbar_edit_title_text_size_rom13_5;
    }

    public static void refreshEditMode(VToolbar toolbar) {
        if (toolbar != null) {
            toolbar.requestLayout();
        }
    }
}
