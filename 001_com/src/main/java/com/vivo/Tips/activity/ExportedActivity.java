/*
 * Pass-through activity that other apps open with a data URI, routing them to a tip, a banner, a
 * home-page position or the suggestion list. onCreate resolves the referrer package, fixes the
 * orientation, reports the jump source and clears the suggestion notification, then checks three
 * gates in order. If the statement is not accepted, it shows the uninstall tips dialog and
 * finishes on its result. If privacy is not agreed, it asks for consent through an overlay for
 * three listed referrers or a dialog for any other caller. Otherwise it goes straight to
 * goToDetail, which parses the query parameters, starts the target and finishes this activity on
 * every path.
 */
package com.vivo.Tips.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.privacycompliance.c_2;
import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.view.SaveWarningView;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.suggestionlist.activity.SuggestionListActivity;

import uninstall.UninstallManager;

import java.util.HashMap;

import app.tips.intent.TipsDetailIntents;
import app.privacy.PrivacyManager;
import app.usetime.UseTimeRecorder;
import app.suggestion3.SuggestionListUtil;

public class ExportedActivity extends Activity {

    protected Dialog tipsDialog;
    /**
     * Created in onCreate; onConfigurationChanged refreshes windowState from it when it is
     * present.
     */
    protected MultiWindowHelper multiWindowHelper = null;
    protected MultiWindowHelper.ActivityWindowState windowState;
    private SaveWarningView saveWarningView;
    private Dialog privacyDialog;
    /**
     * Referrer package read in onCreate; it starts empty, so isTrustedCaller matches nothing
     * before then.
     */
    private String packageName = "";

    private void cancelSuggestionNotification() {
        // Any exception is logged and swallowed, so onCreate continues with routing regardless.
        try {
            if (getIntent() == null) {
                return;
            }
            Uri uri = getIntent().getData();
            if (uri == null) {
                return;
            }
            String jumpId = uri.getQueryParameter("jumpType");
            // jumpType 10 opens the suggestion list, so the pending suggestion notification (id
            // 10003) is cleared and its notify state is reset.
            if (TextUtils.equals(jumpId, "10")) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.cancel(10003);
                SuggestionListUtil.resetNotify();
                LogUtils2.debug("ExportedActivity", "cancel suggestion list Notification");
            }
        } catch (Exception e) {
            LogUtils2.logException("ExportedActivity", e);
        }
    }

    private void applyOrientation() {
        // Devices that are neither tablets nor foldables are locked to portrait, and a foldable is
        // locked only while folded. For example, an unfolded foldable and any tablet both end with
        // SCREEN_ORIENTATION_UNSPECIFIED.
        if (!ViewUtils.isPad()) {
            if (ViewUtils.isFoldable()) {
                if (ViewUtils.isFolded(this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private void handleJump() {
        // Reached only while privacy is not agreed. A referrer in isTrustedCaller's list gets the
        // in-window overlay and any other caller gets the PrivacyManager dialog; the overlay's
        // onAgree and the dialog's f callback both lead to goToDetail.
        if (isTrustedCaller()) {
            showSaveWarning();
        }else{
            showPrivacyDialog();
        }
    }

    private void goToDetail(Uri uri) {
        try {
            LogUtils2.logVerboseAlt("ExportedActivity", "goToDetail = " + uri.toString());
            String jumpType = uri.getQueryParameter("jumpType");
            //要跳转的tip或banner的id
            String tipId = uri.getQueryParameter("id");
            //要跳转的tip所属的场景id
            String categoryId = uri.getQueryParameter("categoryId");
            //来源包名
            String cfrom = uri.getQueryParameter("cFrom");
            String fromFlags = uri.getQueryParameter("fromFlag");
            //banner的locationId
            String locationId = uri.getQueryParameter("locationId");
            //banner的locationType
            String locationType = uri.getQueryParameter("locationType");

            // Each numeric parameter defaults to -1 and keeps it when absent or unparsable. For
            // example, fromFlag "abc" logs the error, leaves fromFlag at -1 and skips
            // ViewUtils.setFromFlag.
            int fromFlag = -1;
            if (!TextUtils.isEmpty(fromFlags)) {
                try {
                    fromFlag = Integer.parseInt(fromFlags);
                    // The parsed flag is stored in ViewUtils globally, not only for this jump.
                    ViewUtils.setFromFlag(fromFlag);
                } catch (Exception e) {
                    LogUtils2.logError("ExportedActivity", "e = " + e);
                }
            }
            int iLocationId = -1;
            if (!TextUtils.isEmpty(locationId)) {
                try {
                    iLocationId = Integer.parseInt(locationId);
                } catch (Exception e) {
                    LogUtils2.logError("ExportedActivity", "e = " + e);
                }
            }
            int iLocationType = -1;
            if (!TextUtils.isEmpty(locationType)) {
                try {
                    iLocationType = Integer.parseInt(locationType);
                } catch (Exception e) {
                    LogUtils2.logError("ExportedActivity", "e = " + e);
                }
            }
            // This int is parsed from the same tipId string that goToTipsActivity and goToMainPage
            // parse again on their own; only the banner routes use it.
            int id = -1;
            try {
                if (!TextUtils.isEmpty(tipId)) {
                    id = Integer.parseInt(tipId);
                }
            } catch (Exception e) {
                LogUtils2.logError("ExportedActivity", "e = " + e);
            }
            // jumpType picks the target. Types 6 to 9 differ in the source code passed to
            // BannerActivity (4, 6, 5 and 8) and in whether fromFlag and the location values are
            // forwarded, and any other or missing type shows a toast.
            if (TextUtils.equals(jumpType, "1")) {//跳转到Tips详情页
                goToTipsActivity(tipId, categoryId, cfrom);
            } else if (TextUtils.equals(jumpType, "5")) {//跳转到Tips首页的某个位置
                goToMainPage(tipId, cfrom);
            } else if (TextUtils.equals(jumpType, "6")) {//跳转到Banner详情页
                BannerActivity.launchBannerById(this, id, 4);
            } else if (TextUtils.equals(jumpType, "7")) {//根据fromFlag跳转到Banner详情页
                BannerActivity.launchBannerFromFlag(this, id, 6, fromFlag);
            } else if (TextUtils.equals(jumpType, "8")) {//根据fromFlag跳转到Banner页
                BannerActivity.launchBannerFromFlag(this, id, 5, fromFlag);
            } else if (TextUtils.equals(jumpType, "9")) {
                BannerActivity.launchBannerAtLocation(this, id, 8, fromFlag, iLocationId, iLocationType);
            } else if (TextUtils.equals(jumpType, "10")) {
                goToSuggestionList(cfrom);
            } else {
                Toast.makeText(this, R.string.invalid_jump_type, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtils2.logError("ExportedActivity", "e = " + e.getMessage());
        }
        // Reached on every path, including parse failures and the toast, so this activity never
        // stays behind the started target; the transition override replaces the default closing
        // animation.
        finish();
        overridePendingTransition(R.anim.anim_forward_enter, R.anim.anim_forward_enter);
    }

    private void goToMainPage(String discoveryId, String cfrom) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes activities above it
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // A missing or non-numeric discoveryId leaves the extra out; null makes
            // Integer.parseInt throw NumberFormatException, which is caught here.
            intent.putExtra("discoveryId", Integer.parseInt(discoveryId));
        } catch (Exception e) {
            LogUtils2.logError("ExportedActivity", "e = " + e);
        }
        intent.putExtra("cfrom", cfrom);
        intent.putExtra("isFromH5", true);
        IntentUtils.startActivitySafely(this, intent);
    }

    private void goToSuggestionList(String from) {
        Intent intent = new Intent(this, SuggestionListActivity.class);
        // Title, caller, request type and a parameter map holding the brand identifier all travel
        // in one Bundle; the map goes in as Serializable, which HashMap implements.
        Bundle bundle = new Bundle();
        HashMap<String, Object> paramsHashMap = new HashMap<>();
        paramsHashMap.put("brandIdentifier", ViewUtils.getBrandIdentifier());
        bundle.putSerializable("suggestion_title_key", getResources().getString(R.string.string_sug_list));
        bundle.putString("from",from);
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_SUGGESTION_LIST);
        bundle.putSerializable("request_unique_params_map", paramsHashMap);
        intent.putExtras(bundle);
        IntentUtils.startActivitySafely(this, intent);
    }

    private void goToTipsActivity(String tipId, String categoryId, String cfrom) {
        int sceneId = -1;
        //sceneId = categoryId
        int tipIdInt = -1;
        // Both values are parsed in one try, so an invalid categoryId also leaves tipIdInt at -1.
        // For example, categoryId "x" with id "7" ends in startTipId(this, -1, cfrom).
        try {
            if(!TextUtils.isEmpty(categoryId)){
                sceneId = Integer.parseInt(categoryId);
            }
            if(!TextUtils.isEmpty(tipId)){
                tipIdInt = Integer.parseInt(tipId);
            }
        } catch (Exception e) {
            LogUtils2.logError("ExportedActivity", "goToTipsActivity error = " + e);
        }
        // A parsable categoryId takes precedence and opens the tip within that scene; without one,
        // the tip opens by its id alone.
        if(sceneId != -1){
            TipsDetailIntents.startSceneId(this, new Category(sceneId), tipIdInt, cfrom);
        }else{
            TipsDetailIntents.startTipId(this, tipIdInt, cfrom);
        }
    }


    private boolean isTrustedCaller() {
        // Exact, case-sensitive match of the referrer against three fixed package names; a null or
        // empty referrer matches none.
        return TextUtils.equals(packageName, "com.vivo.space")
                || TextUtils.equals(packageName, "com.evmerel.launcher2")
                || TextUtils.equals(packageName, "com.vivo.smartmultiwindow");
    }

    private void finishOnResult(Boolean isCancelled) {
        // The dialog result is ignored; the activity finishes either way.
        finish();
    }

    private void reportJumpSource() {
        // Runs in onCreate before any consent gate, so the report parameters are set even if the
        // user later declines. Combinations not listed here, and jumpTypes other than 1, 9 and 10,
        // set nothing.
        try {
            if (getIntent() == null) {
                return;
            }
            Uri uri = getIntent().getData();
            if (uri == null) {
                return;
            }
            String jumpType = uri.getQueryParameter("jumpType");
            String cFrom = uri.getQueryParameter("cFrom");
            String fromFlags = uri.getQueryParameter("fromFlag");
            if (TextUtils.equals(jumpType, "1")) {
                if (TextUtils.equals(cFrom, "com.vivo.aie")) {
                    UseTimeRecorder.getInstance().setReportParams(9, cFrom, "-1");
                } else if (TextUtils.equals(cFrom, "com.vivo.globalsearch")) {
                    UseTimeRecorder.getInstance().setReportParams(3, cFrom, "-1");
                } else if (TextUtils.equals(cFrom, "com.vivo.Tips")) {
                    UseTimeRecorder.getInstance().setReportParams(11, cFrom, "-1");
                } else if (TextUtils.equals(cFrom, "com.vivo.assistant")) {
                    UseTimeRecorder.getInstance().setReportParams(33, cFrom, "-1");
                }
            } else if (TextUtils.equals(jumpType, "10")) {
                if (TextUtils.equals(cFrom, "com.vivo.easyshare")) {
                    UseTimeRecorder.getInstance().setReportParams(30, cFrom, "-1");
                } else if (TextUtils.equals(cFrom, "com.vivo.assistant")) {
                    UseTimeRecorder.getInstance().setReportParams(32, cFrom, "-1");
                }
            } else if (TextUtils.equals(jumpType, "9")) {
                if (TextUtils.equals(cFrom, "com.vivo.globalsearch")) {
                    UseTimeRecorder.getInstance().setReportParams(3, cFrom, "-1");
                } else if (TextUtils.equals(cFrom, "com.vivo.Tips")) {
                    UseTimeRecorder.getInstance().setReportParams(11, cFrom, "-1");
                } else if (!TextUtils.isEmpty(fromFlags)) {
                    UseTimeRecorder.getInstance().setReportParams(26, "com.evmerel.updater", "-1");
                }
            }
        } catch (Exception e) {
            LogUtils2.logException("ExportedActivity", e);
        }
    }

    private void showSaveWarning() {
        FrameLayout contentLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        saveWarningView = new SaveWarningView(this);
        // Unlike the base-class overlay, this one leaves the underlying content's accessibility as
        // it is, and declining finishes the activity without notifying PrivacyManager.
        saveWarningView.setOnDialogListener(new SaveWarningView.DialogListener() {
            @Override
            public void onAgree(SaveWarningView dialog) {
                if (null != dialog) {
                    dialog.fadeIn();
                }
                // Consent is stored before routing; when there is no data URI, the activity
                // finishes instead of routing.
                PrivacyManager.getInstance().agreePrivacy(ExportedActivity.this);
                Intent intent = getIntent();
                if (intent != null) {
                    try {
                        Uri uri = intent.getData();
                        if (uri == null) {
                            finish();
                            return;
                        }
                        goToDetail(uri);
                    } catch (Exception e) {
                        LogUtils2.logException("ExportedActivity", e);
                    }
                }
            }

            @Override
            public void onDisagree(SaveWarningView dialog) {
                if (null != dialog) {
                    dialog.fadeIn();
                }
                finish();
            }
        });
        contentLayout.addView(saveWarningView, layoutParams);
        saveWarningView.show();
    }

    private void showPrivacyDialog() {
        // Skipped while finishing; the dialog is kept in privacyDialog so onConfigurationChanged
        // can move it and onDestroy can dismiss it.
        if (isFinishing()) {
            return;
        }
        privacyDialog = PrivacyManager.getInstance().showPrivacyDialog(this, new c_2() {
            @Override
            public void d(DialogInterface dialog, int which) {
                // The d callback and the back key both finish without routing.
                finish();
            }

            @Override
            public boolean e(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }

            @Override
            public void f(DialogInterface dialog, int which) {
                // The f callback routes the same way as an agreed overlay, but no agreePrivacy
                // call is made on this path.
                Intent intent = getIntent();
                if (intent != null) {
                    try {
                        Uri uri = intent.getData();
                        if (uri == null) {
                            finish();
                            return;
                        }
                        goToDetail(uri);
                    } catch (Exception e) {
                        LogUtils2.logException("ExportedActivity", e);
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        if (multiWindowHelper != null) {
            // windowState is refreshed before the switch, so the gravity follows the new layout
            // rather than the one from onCreate.
            windowState = multiWindowHelper.getWindowState();
        }
        switch (windowState) {
            case LANDSCAPE_FULL_SCREEN:// 横屏全屏，默认居中
            case LANDSCAPE_TWO_THIRDS:// 横屏2/3分屏，默认居中
            case PORTRAIT_FULL_SCREEN://竖屏全屏，默认居中
                // Gravity is changed only on tablets: the full-screen states centre the dialog
                // (17) and all others pin it to the bottom (80).
                if (ViewUtils.isPad()) {
                    if (privacyDialog != null && privacyDialog.isShowing()) {
                        privacyDialog.getWindow().setGravity(17);
                    }
                }
                break;
            default://其他情况居底
                if (ViewUtils.isPad()) {
                    if (privacyDialog != null && privacyDialog.isShowing()) {
                        privacyDialog.getWindow().setGravity(80);
                    }
                }
                break;
        }
        if (saveWarningView != null) {
            // The overlay's status-bar padding is recomputed on every configuration change.
            saveWarningView.applyStatusBarPadding(this);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These setup steps run before any gate, so screen size, theme colour, orientation,
        // reporting and the notification cancel happen even when the user later declines.
        TipsApplication.getInstance().updateScreenSize(this);
        if(AccessibilityUtils.getInstance().isTalkBackOn()){
            setTitle(" ");
        }
        VThemeIconUtils.setThemeMainColor(ContextCompat.getColor(this, R.color.color_80_898989), false);
        Intent intent = getIntent();
        LogUtils2.logError("ExportedActivity", "onCreate");
        multiWindowHelper = new MultiWindowHelper(this);
        windowState = multiWindowHelper.getWindowState();
        // The referrer has to be known before handleJump, which compares it in isTrustedCaller.
        packageName = ReflectionUtils.getReferrer(this);
        applyOrientation();
        reportJumpSource();
        cancelSuggestionNotification();
        // Gate order matters: the statement check comes before the privacy check, and only a
        // caller past both is routed directly.
        if (!ViewUtils.isStatementAccepted()) {
            showTipsDialogWithGravity();
        } else {
            if (!SharedPrefUtils.getInstance().isPrivacyAgreed()) {
                handleJump();
            } else {
                if (intent != null) {
                    try {
                        Uri uri = intent.getData();
                        // A launch without a data URI has nothing to route and finishes at once.
                        if (uri == null) {
                            finish();
                            return;
                        }
                        goToDetail(uri);
                    } catch (Exception e) {
                        LogUtils2.logException("ExportedActivity", e);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Here super.onDestroy runs first; any showing dialog and visible overlay are cleaned up
        // afterwards.
        super.onDestroy();
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (saveWarningView != null && saveWarningView.getVisibility() == View.VISIBLE) {
            saveWarningView.fadeIn();
        }
    }

    /**
     * Overridden without calling super, so permission results are dropped here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private void showTipsDialogWithGravity() {
        int gravity = 0;
        // The gravity choice depends on ViewUtils.isPad rather than autoRotate. Non-tablets pass
        // 0, while tablets get 17 in full-screen states and Gravity.BOTTOM otherwise; for example,
        // a tablet in LANDSCAPE_TWO_THIRDS passes 17.
        if (ViewUtils.isPad()) {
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
        // The returned dialog is stored so onDestroy can dismiss it.
        tipsDialog = UninstallManager.getInstance().showUninstallDialog(this, result -> {
            finishOnResult((Boolean) result);
        }, gravity);
    }
}
