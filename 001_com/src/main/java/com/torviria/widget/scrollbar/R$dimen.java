/*
 * Integer resource identifiers for the fast scroller's sizes: minimum touch target, popup end
 * margin, popup minimum height and width, popup text size and activated thumb length.
 */
package com.torviria.widget.scrollbar;

public final class R$dimen
{
	public static final int vfastscroll_min_touch_target_size = 2131166440;
	public static final int vfastscroll_popupview_margin_end = 2131166441;
	public static final int vfastscroll_popupview_minheight_size = 2131166442;
	public static final int vfastscroll_popupview_minwidth_size = 2131166443;
	public static final int vfastscroll_popupview_text_size = 2131166444;
	public static final int vfastscroll_thumbview_activated_length = 2131166445;

	private R$dimen()
	{
	}
}
