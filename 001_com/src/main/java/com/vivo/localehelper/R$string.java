/*
 * Holds the integer resource ID constant for the match_language string.
 */
package com.vivo.localehelper;

public final class R$string
{
	public static final int match_language = 0x7f1000bb;

	private R$string()
	{
	}
}
