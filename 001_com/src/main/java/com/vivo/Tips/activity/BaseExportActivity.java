/*
 * Base activity that gates its content behind an uninstall-support check and a privacy consent
 * step. onCreate sets the subclass layout, then either shows the uninstall tips dialog (whose
 * result finishes the activity) or runs initAfterCheck. In both cases it registers the activity as
 * a PrivacyManager listener, which onDestroy removes again. Subclasses call showWarningDialog,
 * which shows either a full-window SaveWarningView overlay or the PrivacyManager dialog, and both
 * paths end in the subclass's onConfirmed or onRejected. Listener payloads arrive through
 * onChanged and can dismiss the privacy dialog and call fadeIn on the overlay.
 */
package com.vivo.Tips.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.callback.PlayStateCallback;
import com.torviria.widget.privacycompliance.c_2;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.SaveWarningView;
import app.privacy.PrivacyManager;
import app.usetime.StatsReporter;
import uninstall.UninstallManager;

public abstract class BaseExportActivity extends BaseActivity implements PlayStateCallback {
    /**
     * Set only by the dialog branch of showWarningDialog; it stays null when the overlay branch is
     * taken.
     */
    protected Dialog privacyDialog;
    protected SaveWarningView saveWarningView;
    /**
     * Never assigned in this class; any value comes from a subclass, and this class only
     * re-positions it on configuration changes and dismisses it in onDestroy.
     */
    protected com.torviria.widget.dialog.d_2 mainDialog;
    protected Dialog tipsDialog;

    protected abstract int getLayoutId();

    /**
     * 处理权限弹窗的结果
     * @param shouldClose 是否应该关闭弹窗
     */
    public void handleDialogResult(Boolean shouldClose) {
        // The Boolean is unboxed here, so a null payload throws NullPointerException; true
        // dismisses and fades, false does nothing.
        dismissDialogs(shouldClose);
    }

    /**
     * 关闭所有弹窗
     */
    protected void dismissDialogs(boolean includeSaveWarning) {
        // Both steps hang on the same flag, so with false neither the privacy dialog nor the
        // overlay is touched; isShowing avoids dismissing a dialog that is already gone.
        if (includeSaveWarning && privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        if (includeSaveWarning && saveWarningView != null) {
            saveWarningView.fadeIn();
        }
    }

    protected abstract boolean shouldShowWarning();

    protected abstract void onConfirmed();

    protected abstract void onRejected();

    private void showSaveWarning() {
        // The overlay is added as a full-size child of android.R.id.content, drawn above the
        // layout set in onCreate.
        FrameLayout contentLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        saveWarningView = new SaveWarningView(this);
        final View vContent = contentLayout.getChildAt(0);
        if (vContent != null) {
            // The existing content is hidden from accessibility services while the overlay is up,
            // so a screen reader only reaches the overlay; both callbacks set it back to AUTO.
            vContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        saveWarningView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        saveWarningView.setOnDialogListener(new SaveWarningView.DialogListener() {
            @Override
            public void onAgree(SaveWarningView dialog) {
                if (null != dialog) {
                    dialog.fadeIn();
                }
                if (vContent != null) {
                    vContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
                // Agreeing stores consent through PrivacyManager first, then hands control to the
                // subclass.
                PrivacyManager.getInstance().agreePrivacy(BaseExportActivity.this);
                onConfirmed();
            }

            @Override
            public void onDisagree(SaveWarningView dialog) {
                if (null != dialog) {
                    dialog.fadeIn();
                }
                if (vContent != null) {
                    vContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
                // Disagreeing stores nothing; it only notifies PrivacyManager's listeners with
                // false before onRejected runs.
                PrivacyManager.getInstance().notifyListeners(false);
                onRejected();
            }
        });
        contentLayout.addView(saveWarningView, layoutParams);
        saveWarningView.show();
    }

    protected boolean showWarningDialog(boolean isOverseaMargin) {
        // Returns false only when no warning is needed; otherwise true, even when the activity is
        // already finishing and no dialog is shown.
        if (!shouldShowWarning()) {
            return false;
        }
        if (isOverseaMargin) {
            showSaveWarning();
        } else {
            if (isFinishing()) {
                return true;
            }
            privacyDialog = PrivacyManager.getInstance().showPrivacyDialog(this, new c_2() {
                @Override
                public void a() {
                    onConfirmed();
                }

                @Override
                public void c() {
                    onRejected();
                }

                @Override
                public boolean e(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Key code 4 is Android's back key: it finishes the activity and consumes the
                    // event, while other keys return false for default handling.
                    if (keyCode == 4) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
        return true;
    }

    @Override
    public void onChanged(Object paramObject) {
        // The payload is cast to Boolean, so a payload of any other type throws
        // ClassCastException.
        handleDialogResult((Boolean) paramObject);
    }

    protected void initAfterCheck(Bundle savedInstanceState) {
        StatsReporter.reportSwitchStatus();
    }

    protected void refreshSaveWarning() {
        if (saveWarningView != null) {
            saveWarningView.applyStatusBarPadding(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // windowState and autoRotate come from BaseActivity as they are. The three full-screen
        // states centre a showing dialog (gravity 17) only when autoRotate is set, and every other
        // state pins it to the bottom (gravity 80) only on tablets.
        switch (windowState) {
            case LANDSCAPE_FULL_SCREEN:// 横屏全屏，默认居中
            case LANDSCAPE_TWO_THIRDS:// 横屏2/3分屏，默认居中
            case PORTRAIT_FULL_SCREEN://竖屏全屏，默认居中
                if (autoRotate) {
                    if (privacyDialog != null && privacyDialog.isShowing()) {
                        privacyDialog.getWindow().setGravity(17);
                    }
                    if (mainDialog != null && mainDialog.isShowing()) {
                        mainDialog.getWindow().setGravity(17);
                    }
                }
                break;
            default://其他情况居底
                if (ViewUtils.isPad()) {
                    if (privacyDialog != null && privacyDialog.isShowing()) {
                        privacyDialog.getWindow().setGravity(80);
                    }
                    if (mainDialog != null && mainDialog.isShowing()) {
                        mainDialog.getWindow().setGravity(80);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Without uninstall support, the tips dialog replaces initAfterCheck entirely.
        if (!UninstallManager.getInstance().isSupported()) {
            showTipsDialog();
        } else {
            initAfterCheck(savedInstanceState);
        }
        // The listener is registered on both branches, matching the unconditional removal in
        // onDestroy.
        PrivacyManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed here in every case so their windows do not outlive the activity.
        if (mainDialog != null) {
            this.mainDialog.dismiss();
        }
        if (privacyDialog != null && this.privacyDialog.isShowing()) {
            this.privacyDialog.dismiss();
        }
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (saveWarningView != null && saveWarningView.getVisibility() == View.VISIBLE) {
            saveWarningView.fadeIn();
        }
        // Removal happens before super.onDestroy, so this activity stops receiving onChanged once
        // it is torn down.
        PrivacyManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showTipsDialog() {
        // Gravity stays 0 unless autoRotate is set. Then the full-screen states give 17 and all
        // others Gravity.BOTTOM; for example PORTRAIT_FULL_SCREEN with autoRotate passes 17.
        int gravity = 0;
        if (autoRotate) {
            switch (windowState) {
                case LANDSCAPE_FULL_SCREEN:// 横屏全屏，默认居中
                case LANDSCAPE_TWO_THIRDS:// 横屏2/3分屏，默认居中
                case PORTRAIT_FULL_SCREEN://竖屏全屏，默认居中
                    gravity = 17;
                    break;
                default://其他情况居底
                    gravity = Gravity.BOTTOM;
                    break;
            }
        }
        this.tipsDialog = UninstallManager.getInstance().showUninstallDialog(this, result -> {
            onDialogDismissed((Boolean) result);
        }, gravity);

    }

    private void onDialogDismissed(Boolean isCancelled) {
        // The result is ignored: the activity finishes whether the dialog was confirmed or
        // cancelled.
        finish();
    }
}
