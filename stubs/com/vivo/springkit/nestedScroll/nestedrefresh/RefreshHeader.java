package com.vivo.springkit.nestedScroll.nestedrefresh;

/** Stand-in for the spring-scroll library's marker for a view that serves as the pull-to-refresh header of a refresh layout. */
public interface RefreshHeader {
}
