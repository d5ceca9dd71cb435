package com.vivo.springkit.nestedScroll.nestedrefresh;

/** Stand-in for the spring-scroll library's marker for a view that serves as the load-more footer of a refresh layout. */
public interface LoadMoreFooter {
}
