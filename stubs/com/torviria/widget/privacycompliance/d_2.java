package com.torviria.widget.privacycompliance;

/**
 * Stand-in for the UI library's privacy-view listener under its short name: the same listener as
 * {@link PrivacyComplianceListener}; a agree, b link click, c disagree. The view calls the long
 * names, which forward to the short ones.
 */
public interface d_2 extends PrivacyComplianceListener {

    void a();

    void b(String url, boolean isStatement);

    void c();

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
}
