/*
 * Integer resource identifiers for the scrollbar's thumb, fast-thumb and popup text colors, with
 * one constant for each variant named by its rom suffix; the private constructor prevents
 * instances.
 */
package com.torviria.widget.scrollbar;

public final class R$color
{
	public static final int torviria_vscrollbar_fastThumbDrawable_color_rom13_5 = 2131100073;

	public static final int torviria_vscrollbar_fastThumbDrawable_color_rom15_0 = 2131100074;
	public static final int torviria_vscrollbar_popupView_text_color_rom13_5 = 2131100075;
	public static final int torviria_vscrollbar_popupView_text_color_rom15_0 = 2131100076;
	public static final int torviria_vscrollbar_popupView_text_color_special_rom14_0 = 2131100077;
	public static final int torviria_vscrollbar_thumbDrawable_color_rom13_5 = 2131100078;
	public static final int torviria_vscrollbar_thumbDrawable_color_rom15_0 = 2131100079;

	private R$color()
	{
	}
}
