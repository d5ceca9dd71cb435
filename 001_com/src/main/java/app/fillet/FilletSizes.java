/*
 * Exposes four fillet dimension resource ids, from small to extra large, as constants for code
 * that picks a corner size.
 */
package app.fillet;

import com.torviria.vbaseres.R;

public abstract class FilletSizes {
    public static final int filletSmall = R.dimen.torviria_vbaseres_fillet_s_value_rom15_0;
    public static final int filletMedium = R.dimen.torviria_vbaseres_fillet_m_value_rom15_0;
    public static final int filletLarge = R.dimen.torviria_vbaseres_fillet_l_value_rom15_0;
    public static final int filletXLarge = R.dimen.torviria_vbaseres_fillet_xl_value_rom15_0;
}
