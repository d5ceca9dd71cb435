/*
 * Works as a link-routing activity: onCreate reads the data URI from its launching intent and, by
 * scheme, hands it to one handler that opens another screen or app and then finishes. The handlers
 * read only query parameters and share no state; openAppStore alone also uses the "third_param"
 * extra passed in from onCreate. The generic intent link goes through handleIntentUri, which
 * rebuilds a possibly '&'-split extra, packs everything into an IntentInfo with buildIntentInfo,
 * and lets ExperienceUtils first check and then launch it. Each handler catches its own exceptions
 * and logs them.
 */
package com.vivo.Tips.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.tips.intent.TipsDetailIntents;

import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.IntentInfo;
import com.vivo.Tips.utils.ExperienceUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.Category;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import livecheck.LiveCheckManager;
import livecheck.LiveCheckMessage;
import livecheck.TipsStrings;

public class OpenHtmlIntentActivity extends BaseActivity {
    private static final String TAG = "OpenHtmlIntentActivity";


    /**
     * URI schemes accepted by the switch in onCreate; any other scheme just finishes the activity.
     */
    private static final String SCHEME_OPENAPP = "openapp";
    private static final String SCHEME_SHOWAUTHOR = "showauthor";
    private static final String SCHEME_VIVOMARKET = "vivomarket";
    private static final String SCHEME_STARTAPP = "startapp";
    private static final String SCHEME_VIVOTIPS = "vivotips";

    /**
     * Query parameter names read from intent links; PARAM_INTENT_EXTRA is also matched by hand
     * against the raw URI string in handleIntentUri.
     */
    private static final String PARAM_INTENT_ACTION = "intentAction";
    private static final String PARAM_INTENT_CATEGORY = "intentCategory";
    private static final String PARAM_JUMP_PACKAGE = "jumpPackage";
    private static final String PARAM_JUMP_PAGE = "jumpPage";
    private static final String PARAM_JUMP_TYPE = "jumpType";
    private static final String PARAM_INTENT_EXTRA = "intentExtra";

    /**
     * Query parameter names for in-app tip links; this holds the same text as PARAM_JUMP_TYPE but
     * belongs to the tips scheme.
     */
    private static final String PARAM_TIPS_JUMPTYPE = "jumpType";
    private static final String PARAM_TIPS_ID = "id";
    private static final String PARAM_TIPS_CATEGORY_ID = "categoryId";
    private static final String PARAM_TIPS_CFROM = "cFrom";

    /**
     * Copies the link fields into an IntentInfo, with the extra stored as its intent URI, and
     * marks it available so the later ExperienceUtils check decides by type alone.
     */
    private IntentInfo buildIntentInfo(String action, String category, String jPackage,
                                       String jClass, String extra) {
        IntentInfo info = new IntentInfo();
        info.setAction(action);
        info.setCategory(category);
        info.setPackageName(jPackage);
        info.setComponentName(jClass);
        info.setIntentUri(extra);
        info.setAvailable(true);
        return info;
    }

    private void handleAuthorUri(Uri uri) {
        try {
            //action很特殊，与其他的不同，在这里也写上，但无用
            String action = uri.getQueryParameter("action");
            // A missing or non-numeric authorId makes Integer.valueOf throw; the catch below logs
            // it.
            String authorId = uri.getQueryParameter("authorId");
            String title = getResources().getString(R.string.str_author_title);
            if (Integer.valueOf(authorId) > 0) {
                AuthorActivity.start(this, Integer.valueOf(authorId), title);
            } else {
                LogUtils2.logVerboseAlt(TAG, "authorId:" + authorId);
            }
            finish();
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
    }

    /**
     * Only jumpType "1" opens a page; any other value, or a missing jumpType, which throws and is
     * logged, simply reaches finish().
     */
    private void handleTipsUri(Uri uri) {
        try {
            String jumpType = uri.getQueryParameter(PARAM_TIPS_JUMPTYPE);
            String id = uri.getQueryParameter(PARAM_TIPS_ID);
            String categoryId = uri.getQueryParameter(PARAM_TIPS_CATEGORY_ID);
            String cFrom = uri.getQueryParameter(PARAM_TIPS_CFROM);
            if (jumpType.equals("1")) {
                openTipsPage(id, categoryId, cFrom);
            } else if (jumpType.equals("2")) {
            } else if (jumpType.equals("3")) {
            } else if (jumpType.equals("4")) {
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        // Placed outside the try, so the activity closes even when parsing failed.
        finish();
    }

    /**
     * Empty ids become -1. For example, categoryId "5" and id "12" give startSceneId(Category(5),
     * 12), while an empty categoryId gives startTipId(12). Non-numeric text throws
     * NumberFormatException, which is logged.
     */
    private void openTipsPage(String id, String categoryId, String cFrom) {
        try {
            int categoryIdInt = -1;
            if (!TextUtils.isEmpty(categoryId)) {
                categoryIdInt = Integer.parseInt(categoryId);
            }
            int idInt = -1;
            if (!TextUtils.isEmpty(id)) {
                idInt = Integer.parseInt(id);
            }
            if (categoryIdInt > 0) {
                TipsDetailIntents.startSceneId(this, new Category(categoryIdInt), idInt, cFrom);
            } else {
                TipsDetailIntents.startTipId(this, idInt, cFrom);
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "goToTipsActivity error = " + e);
        }
    }

    private void handleIntentUri(Uri uri) {
        try {
            String intentAction = uri.getQueryParameter(PARAM_INTENT_ACTION);
            String intentCategory = uri.getQueryParameter(PARAM_INTENT_CATEGORY);
            String jumpPackage = uri.getQueryParameter(PARAM_JUMP_PACKAGE);
            String jumpClass = uri.getQueryParameter(PARAM_JUMP_PAGE);
            String jumpType = uri.getQueryParameter(PARAM_JUMP_TYPE);

            // getQueryParameter decodes the value and stops at the next '&', so an extra that
            // carries its own '&' parameters arrives cut short; the checks below then fall back to
            // the raw URI text.
            String intentExtra = uri.getQueryParameter(PARAM_INTENT_EXTRA);
            if (intentExtra == null || intentExtra.equals("")
                    || intentExtra.endsWith(PARAM_INTENT_EXTRA + "=")
                    || (uri.getQuery() != null && !uri.getQuery().endsWith("end"))) {
                String url = uri.toString();
                // Splits the whole URI, scheme and path included, so a leading intentExtra stays
                // joined to the first piece and is not matched here. The 12 is the length of
                // "intentExtra=", and the length test skips a piece with an empty value.
                String[] parasStrs = url.split("&");
                if (parasStrs.length > 0) {
                    for (int i = 0; i < parasStrs.length; i++) {
                        if (parasStrs[i] != null && parasStrs[i].startsWith(PARAM_INTENT_EXTRA + "=")
                                && parasStrs[i].length() > 12) {
                            intentExtra = parasStrs[i].substring(12, parasStrs[i].length());
                            break;
                        }
                    }
                }
            }
            String explicite = uri.toString().split(PARAM_INTENT_EXTRA + "=").length > 1 ?
                    uri.toString().split(PARAM_INTENT_EXTRA + "=")[1] : "";
            if (intentExtra == null || explicite.length() > intentExtra.length()) {
                intentExtra = explicite;
            }
            LogUtils2.logVerboseAlt(TAG, "action:" + intentAction + ";pkg:"
                    + jumpPackage
                    + ";cls:" + jumpClass + ";extra:" + intentExtra + ";type:" + jumpType);
            IntentInfo info = buildIntentInfo(intentAction, intentCategory, jumpPackage,
                    jumpClass, intentExtra);
            // A link opens this app's own pages; anything else only if the app's check allows it.
            if (!(("0".equals(jumpType) && getPackageName().equals(jumpPackage))
                    || ExperienceUtils.checkAvailableByType(this, info, jumpType))
                    || !ExperienceUtils.launchByType(this, info, jumpType)) {
                Toast.makeText(this, R.string.str_parase_error, Toast.LENGTH_LONG).show();
            }
            finish();
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
    }

    /**
     * Returns 0 when the package lookup fails; the value is sent to the store as th_version.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        return versionCode;
    }


    private void openAppStore(Uri uri, String thirdParam) {
        Intent intent = null;
        try {
            String pkgName = uri.getQueryParameter("id");
            String appId = uri.getQueryParameter("appid");
            LogUtils2.logVerboseAlt(TAG, "openVivoMarket pkgName = " + pkgName + " appid = "
                    + appId);

            intent = new Intent(Intent.ACTION_VIEW);
            Uri data = new Uri.Builder()
                    .scheme("market")
                    .authority("details")
                    .appendQueryParameter("id", pkgName)
                    .build();
            intent.setPackage("com.evmerel.appstore");
            intent.setData(data);
            Map<String, String> params = new HashMap<>();
            params.put("id", appId);
            params.put("is_auto_down", "true");
            params.put("th_name", "com.vivo.Tips");
            params.put("th_version", String.valueOf(getVersionCode()));
            params.put("third_param", thirdParam);
            intent.putExtra("param", (Serializable) params);
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }

        // Any failure to start lands here. That includes an intent left null because building it
        // threw; the catch reports an event, shows a toast and logs.
        try {
            startActivity(intent);
        } catch (Exception e) {
            LiveCheckMessage errorInfo = LiveCheckMessage.of(TipsStrings.getText(9), "");
            LiveCheckManager.getInstance().reportEvent("10036_5", "com.evmerel.appstore", "codeIndex", 1601, errorInfo);
            Toast.makeText(this, 2131755391, Toast.LENGTH_SHORT).show();
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        // Runs whatever happened above, so this path always closes the activity.
        finish();
    }

    private void openLaunchApp(Uri uri) {
        try {
            String jumpPackage = uri.getQueryParameter(PARAM_JUMP_PACKAGE);
            // A null result means the package has no launchable activity; the activity then just
            // finishes without starting anything.
            Intent appIntent = getPackageManager().getLaunchIntentForPackage(jumpPackage);
            if (appIntent != null) {
                IntentUtils.startActivitySafely(this, appIntent);
            }
            finish();
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
    }

    /**
     * Turns off the connectivity registration in BaseActivity; the empty hooks below do nothing,
     * because all of the work happens in onCreate.
     */
    @Override
    protected boolean shouldRegisterConnectivity() {
        return false;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {

    }

    @Override
    protected void onLayoutReady() {

    }

    @Override
    protected void onResumeContent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            LogUtils2.logVerboseAlt(TAG, "onCreate");
            if (intent != null) {
                Uri uri = intent.getData();
                // Read here but used only by the market scheme.
                String thirdParam = intent.getStringExtra("third_param");
                if (uri == null) {
                    finish();
                    return;
                }
                // A URI with no scheme gives null, and switching on a null String throws
                // NullPointerException, which the outer catch logs.
                String scheme = uri.getScheme();

                LogUtils2.logControlled(TAG, "scheme:" + uri.toString());
                switch (scheme) {
                    case SCHEME_OPENAPP:
                        handleIntentUri(uri);
                        break;
                    case SCHEME_SHOWAUTHOR:
                        handleAuthorUri(uri);
                        break;
                    case SCHEME_VIVOMARKET:
                        openAppStore(uri, thirdParam);
                        break;
                    case SCHEME_STARTAPP:
                        openLaunchApp(uri);
                        break;
                    case SCHEME_VIVOTIPS:
                        handleTipsUri(uri);
                        break;
                    default:
                        finish();
                }
            }
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
    }
}
