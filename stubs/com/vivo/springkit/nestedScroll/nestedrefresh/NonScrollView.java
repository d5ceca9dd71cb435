package com.vivo.springkit.nestedScroll.nestedrefresh;

/** Stand-in for the spring-scroll library's marker for a view that does not scroll and so cannot be the layout's content of a refresh layout. */
public interface NonScrollView {
}
