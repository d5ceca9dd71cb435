/*
 * Integer resource ids for eight named values. Like the other R$ classes here, it has only static
 * constants and a private constructor, so it is never instantiated.
 */
package com.torviria.widget.pageindicator;

public final class R$id {
    public static final int BLACK = 2131296258;
    public static final int WHITE = 2131296280;
    public static final int fade = 2131296598;
    public static final int horizontal = 2131296659;
    public static final int none = 2131296853;
    public static final int scale = 2131297035;
    public static final int vertical = 2131297333;
    public static final int worm = 2131297403;

    private R$id() {
    }
}
