package com.vivo.Tips.data.utils;

import java.lang.ref.WeakReference;

/**
 * Holds the screen that shows a subject category's header, as the receiver of that category's
 * information. The screen is held weakly so the helper does not keep it alive.
 */
public class SubjectCategoryDataHelper {
    private final WeakReference<SubjectCategoryInfoListener> listenerRef;

    public SubjectCategoryDataHelper(SubjectCategoryInfoListener listener) {
        listenerRef = new WeakReference<SubjectCategoryInfoListener>(listener);
    }
}
