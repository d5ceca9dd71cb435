package com.torviria.widget.privacycompliance;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Stand-in for the UI library's privacy-dialog callback under its short name: the same callback as
 * {@link PrivacyComplianceCallback}, with each event also reachable by its short method name
 * (a agree, b link click, c disagree, d negative click, e key down, f positive click, g show).
 * The dialog calls the long names; each forwards to the short one an app overrides.
 */
public interface c_2 extends PrivacyComplianceCallback {

    default void a() {
    }

    default void b(String url, boolean isStatement) {
    }

    default void c() {
    }

    default void d(DialogInterface dialog, int which) {
    }

    default boolean e(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    default void f(DialogInterface dialog, int which) {
    }

    default void g() {
    }

    @Override
    default void onAgree() {
        a();
    }

    @Override
    default void onLinkClick(String url, boolean isStatement) {
        b(url, isStatement);
    }

    @Override
    default void onDisagree() {
        c();
    }

    @Override
    default void onPositiveClick(DialogInterface dialog, int which) {
        f(dialog, which);
    }

    @Override
    default boolean onKeyDown(DialogInterface dialog, int keyCode, KeyEvent event) {
        return e(dialog, keyCode, event);
    }

    @Override
    default void onNegativeClick(DialogInterface dialog, int which) {
        d(dialog, which);
    }

    @Override
    default void onShow() {
        g();
    }
}
