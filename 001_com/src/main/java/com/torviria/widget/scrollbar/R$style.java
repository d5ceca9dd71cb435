/*
 * Integer resource identifier of the scrollbar's indent style.
 */
package com.torviria.widget.scrollbar;

public final class R$style
{
	public static final int Torviria_VScrollbar_Indent = 2131820793;

	private R$style()
	{
	}
}
