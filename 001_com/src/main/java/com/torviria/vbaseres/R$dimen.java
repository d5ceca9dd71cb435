/*
 * Dimension resource identifiers for four fillet sizes, s, m, l and xl, each with a rom15_0
 * suffix, in the vbaseres package.
 */
package com.torviria.vbaseres;

public final class R$dimen {
    public static final int torviria_vbaseres_fillet_l_value_rom15_0 = 2131166155;
    public static final int torviria_vbaseres_fillet_m_value_rom15_0 = 2131166156;
    public static final int torviria_vbaseres_fillet_s_value_rom15_0 = 2131166157;
    public static final int torviria_vbaseres_fillet_xl_value_rom15_0 = 2131166158;

    private R$dimen() {
    }
}
