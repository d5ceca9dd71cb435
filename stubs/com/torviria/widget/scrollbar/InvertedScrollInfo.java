package com.torviria.widget.scrollbar;

/**
 * Stand-in for the UI library's marker of a scroll host whose content runs bottom-up (a reversed
 * list): the fast scroller mirrors the thumb position for such hosts.
 */
public interface InvertedScrollInfo {
}
