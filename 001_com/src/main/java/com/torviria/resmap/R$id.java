/*
 * Integer resource identifiers for two view tags in the resmap package.
 */
package com.torviria.resmap;

public final class R$id {
    public static final int tag_origin_res_map_parser = 2131297217;
    public static final int tag_origin_res_map_view_attrs = 2131297218;

    private R$id() {
    }
}
