/*
 * Integer resource identifiers for the scrollbar's drawables: the vertical handle, the fast-scroll
 * popup text background and the light fast-scroll thumb.
 */
package com.torviria.widget.scrollbar;

public final class R$drawable
{
	public static final int torviria_scrollbar_handle_vertical_rom13_0 = 2131231167;
	public static final int torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0 = 2131231168;
	public static final int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 2131231169;

	private R$drawable()
	{
	}
}
