/*
 * Declares three required hooks for agreement, link clicks and disagreement, with no defaults.
 */
package com.torviria.widget.privacycompliance;

public interface PrivacyComplianceListener {
    void onAgree();

    void onLinkClick(String url, boolean isStatement);

    void onDisagree();
}
