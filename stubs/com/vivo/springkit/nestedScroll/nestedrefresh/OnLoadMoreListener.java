package com.vivo.springkit.nestedScroll.nestedrefresh;

/** Stand-in for the spring-scroll library's load-more listener: told when loading more starts. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
