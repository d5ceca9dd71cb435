package listener;

/**
 * Reports of a detail page that can lead to an app: the jump to the app (with how the app is
 * installed) and the install button being shown.
 */
public interface OnReportListener {
    void reportPackageInstallType();

    void reportInstallButtonShow();
}
