package com.vivo.Tips.view;

/** What the like toolbar of an article page tells the page: the like state changed. */
public interface ToolbarCallback {
    void onLikeStateChanged(boolean liked, int likeCount);
}
