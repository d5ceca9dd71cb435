package com.vivo.springkit.nestedScroll.nestedrefresh;

/** Stand-in for the spring-scroll library's refresh listener: told when a pull-to-refresh starts. */
public interface OnRefreshListener {
    void onRefresh();
}
