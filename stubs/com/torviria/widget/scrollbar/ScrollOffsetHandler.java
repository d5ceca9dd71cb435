package com.torviria.widget.scrollbar;

/**
 * Stand-in for the UI library's scroll-host extension for hosts that scroll to an absolute offset
 * (instead of by a pixel delta) when the fast-scroll thumb is dragged. The host is handed the
 * scroller it serves ({@code FastScroller}) so it can ask it to redraw.
 */
public interface ScrollOffsetHandler {
    void setFastScroller(Object fastScroller);

    void scrollToOffset(int offset);
}
