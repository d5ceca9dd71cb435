/*
 * Turns an IntentInfo into a launchable Intent at construction and fires it on demand. When no
 * primary Intent resolves and the recall package is not installed, it falls back to a recall
 * Intent that offers the missing app. The constructor runs resolveIntent, which checks the
 * required permission and then tries an intent URI, an action and a component, in that order. It
 * keeps the first candidate whose target passes the check for the IntentInfo type. Failing that,
 * RecallInfo picks an app-store page or an install of a local package file. intentType records
 * which path won (0 none, 1 primary, 2 recall), and trigger dispatches on it.
 */
package app.launch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.intent.IntentUtils;

import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.mvvm.bean.IntentInfo;
import com.vivo.mvvm.bean.RecallInfo;

import java.io.File;
import java.util.HashMap;

public final class LaunchIntentHelper {
    private final String tag = "IntentInfoHelper";
    private final Context context;
    private final IntentInfo intentInfo;
    private final RecallInfo recallInfo;
    /**
     * Set only by resolveIntent. At most one of primaryIntent and recallIntent is non-null,
     * because recall is tried only while primaryIntent is still null.
     */
    private Intent primaryIntent;
    private Intent recallIntent;
    private final String fromKey = "from";
    private final String appPackage = "com.vivo.Tips";
    private int intentType = 0;

    /**
     * All resolution happens here, so the result reflects package state at construction time. A
     * null intentInfo leaves intentType at 0 even when recallInfo is given.
     */
    public LaunchIntentHelper(Context context, IntentInfo intentInfo, RecallInfo recallInfo) {
        this.context = context;
        this.intentInfo = intentInfo;
        this.recallInfo = recallInfo;
        if (this.intentInfo != null) {
            resolveIntent();
        }
    }

    public boolean hasIntent() {
        return primaryIntent != null || recallIntent != null;
    }

    /**
     * Returns false when intentType is 0. Otherwise it returns and logs the outcome of the
     * matching trigger method.
     */
    public boolean trigger() {
        boolean sucess = false;
        if (intentType == 1) {
            sucess = triggerPrimary();
        } else if (intentType == 2) {
            sucess = triggerRecall();
        }
        LogUtils2.logInfo(tag, "triggerIntent:" + sucess + " type:" + intentType);
        return sucess;
    }

    /**
     * The IntentInfo type picks the delivery: 0 starts an activity, 1 sends a broadcast, 2 starts
     * a service and 3 goes to card handling. Any other value returns false.
     */
    private boolean triggerPrimary() {
        boolean sucess = false;
        if (this.intentInfo == null || primaryIntent == null) {
            return false;
        }
        int type = this.intentInfo.getType();
        LogUtils2.logInfo(tag, "triggerIntent:" + primaryIntent.toString() + "  type:" + type);
        if (type == 0) {
            sucess = IntentUtils.startActivitySafely(context, primaryIntent);
        } else if (type == 1) {
            sucess = IntentUtils.sendBroadcastSafely(context, primaryIntent);
        } else if (type == 2) {
            sucess = IntentUtils.startServiceSafely(context, primaryIntent);
        } else if (type == 3) {
            sucess = IntentUtils.handleCardIntent(context, primaryIntent);
        }
        return sucess;
    }

    /**
     * Both recall Intents, the store page and the package install, are started as activities.
     */
    private boolean triggerRecall() {
        boolean sucess = false;
        if (this.recallIntent != null) {
            sucess = IntentUtils.startActivitySafely(context, recallIntent);
        }
        return sucess;
    }

    /**
     * The URI source wins over the action, and the action over the component. Each builder returns
     * null unless its target passes the type check, so a later source is tried only when an
     * earlier one is absent or unusable.
     */
    private Intent buildIntent() {
        Intent intent = null;
        if (this.intentInfo != null) {
            intent = intentFromUri(this.intentInfo.getIntentUri(), this.intentInfo.getPackageName(), this.intentInfo.getType());
            if (intent == null) {
                intent = intentFromAction(this.intentInfo.getAction(), this.intentInfo.getCategory(),
                        this.intentInfo.getPackageName(), this.intentInfo.getType());
            }
            if (intent == null) {
                intent = intentFromComponent(this.intentInfo.getComponentName(), this.intentInfo.getPackageName(),
                        this.intentInfo.getType());
            }
        }
        if (intent != null) {
            // Every primary Intent gets the from extra with this app's package, whichever source
            // built it. Recall Intents do not get it.
            intent.putExtra(fromKey, appPackage);
        }
        return intent;
    }

    /**
     * An empty action gives null. Category and package are optional filters, applied before the
     * type check so the check sees the filtered Intent.
     */
    private Intent intentFromAction(String action, String category, String packageName, int type) {
        if (TextUtils.isEmpty(action)) {
            LogUtils2.logInfo(tag, "getAvailableIntentFromAction:" + action + "   exported:false");
            return null;
        }
        Intent actionIntent = new Intent(action);
        if (!TextUtils.isEmpty(category)) {
            actionIntent.addCategory(category);
        }
        if (!TextUtils.isEmpty(packageName)) {
            // 使用 setPackage 进行包名过滤
            actionIntent.setPackage(packageName);
        }
        boolean sucess = isComponentExported(actionIntent, type);
        LogUtils2.logInfo(tag, "getAvailableIntentFromAction:" + action + "   exported:" + sucess);
        if (sucess) {
            return actionIntent;
        } else {
            return null;
        }
    }

    /**
     * Needs both a class and a package. ComponentName takes the class name as given, so it must be
     * the full class name.
     */
    private Intent intentFromComponent(String className, String packageName, int type) {
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(packageName)) {
            LogUtils2.logInfo(tag, "getAvailableIntentFromComponent " + packageName + "  " + className + "   exported:false");
            return null;
        }
        ComponentName componentName = new ComponentName(packageName, className);
        Intent componentIntent = new Intent();
        componentIntent.setPackage(packageName);
        componentIntent.setComponent(componentName);
        boolean sucess = isComponentExported(componentIntent, type);
        LogUtils2.logInfo(tag, "getAvailableIntentFromComponent " + packageName + "  " + className + "   exported:" + sucess);
        if (sucess) {
            return componentIntent;
        } else {
            return null;
        }
    }

    /**
     * Trims and parses the URI with no flags. A parse failure or any other exception is logged and
     * yields null, which lets buildIntent fall through to the action source.
     */
    private Intent intentFromUri(String intentUri, String packageName, int type) {
        if (TextUtils.isEmpty(intentUri)) {
            return null;
        }
        try {
            // 解析 URI
            Intent intent = Intent.parseUri(intentUri.trim(), 0);
            // 使用 Intent 的 setPackage 进行包名过滤
            if (!TextUtils.isEmpty(packageName)) {
                // setPackage replaces any package that the parsed URI already carried.
                intent.setPackage(packageName);
            }
            boolean sucess = isComponentExported(intent, type);
            LogUtils2.logInfo(tag, "getAvailableIntentFromUri: " + intentUri + "  exported:" + sucess);
            if (sucess) {
                return intent;
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtils2.logInfo(tag, "getAvailableIntentFromUri ERROR." + e);
            return null;
        }
    }

    /**
     * The permission check gates both paths. Without the permission nothing is resolved and
     * intentType stays 0.
     */
    private void resolveIntent() {
        if (this.intentInfo == null) {
            return;
        }
        if (!IntentUtils.hasPermission(this.intentInfo.getPermission(), context)) {
            return;
        }
        Intent intent = buildIntent();
        if (intent != null) {
            primaryIntent = intent;
            intentType = 1;
        }
        // Recall is only a fallback. It is not considered once a primary Intent was found.
        if (primaryIntent == null) {
            intent = checkRecallIntent();
            if (intent != null) {
                recallIntent = intent;
                intentType = 2;
            }
        }
    }

    /**
     * Recall applies only when the recall package is not installed. Flag 1 picks the store page,
     * flag 2 the local package install, and any other flag gives null.
     */
    private Intent checkRecallIntent() {
        if (recallInfo == null) {
            return null;
        }
        if (IntentUtils.isAppInstalled(context, recallInfo.getPackageName())) {
            return null;
        }
        LogUtils2.logInfo(tag, "checkAppRecall flag:" + recallInfo.getFlag());
        if (recallInfo.getFlag() == 1) {
            return vivoStoreIntent();
        } else if (recallInfo.getFlag() == 2) {
            return installIntent();
        }
        return null;
    }

    /**
     * Repeats the null and flag checks so it holds on its own. It also needs a non-empty custom
     * path for the recall package name.
     */
    private Intent installIntent() {
        if (recallInfo == null) {
            return null;
        }
        if (recallInfo.getFlag() != 2) {
            return null;
        }
        if (TextUtils.isEmpty(recallInfo.getPackageName())) {
            return null;
        }
        String customPath = AppInfoUtils.getCustomAppPath(recallInfo.getPackageName());
        LogUtils2.logInfo(tag, "installIntentFromCustomApp:" + recallInfo.getPackageName() + " path:" + customPath);
        if (TextUtils.isEmpty(customPath)) {
            return null;
        }
        File file = new File(customPath);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // The package file is offered as a FileProvider content URI with read permission granted,
        // so the receiving installer can read it without a file path.
        installIntent.setDataAndType(FileProvider.getUriForFile(context, "com.vivo.Tips.FileProvider", file),
                "application/vnd.android.package-archive");
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        LogUtils2.logInfo(tag, "installIntentFromCustomApp");
        return installIntent;
    }

    /**
     * Needs the app id, package name and third-party param all non-empty. It also returns null
     * when no activity in the targeted store package can handle the market URI.
     */
    private Intent vivoStoreIntent() {
        if (recallInfo == null) {
            return null;
        }
        if (recallInfo.getFlag() != 1) {
            return null;
        }
        if (TextUtils.isEmpty(recallInfo.getAppId()) || TextUtils.isEmpty(recallInfo.getPackageName())
                || TextUtils.isEmpty(recallInfo.getThirdParam())) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = new Uri.Builder()
                .scheme("market")
                .authority("details")
                .appendQueryParameter("id", recallInfo.getPackageName()).build();
        intent.setPackage("com.evmerel.appstore");
        intent.setData(uri);
        // Bundles the caller details in a serializable HashMap under the param extra: app id,
        // auto-download true, this app's package and version code, and the third-party param.
        HashMap<String, String> params = new HashMap<String, String>();

        //应用id
        params.put("id", recallInfo.getAppId());

        //是否自动下载
        params.put("is_auto_down", "true");

        //接入方的包名
        params.put("th_name", "com.vivo.Tips");

        //接入方版本号
        params.put("th_version", String.valueOf(ViewUtils.getAppVersionCode()));

        //第三方标识
        params.put("third_param", recallInfo.getThirdParam());

        intent.putExtra("param", params);
        boolean sucess = IntentUtils.canResolveActivity(intent, context);
        LogUtils2.logInfo(tag, "installIntentFromVivoStore:" + sucess);
        if (sucess) {
            return intent;
        } else {
            return null;
        }
    }

    /**
     * The type picks the check: 0 needs a resolvable activity, 1 a broadcast receiver and 2 a
     * resolvable service. Type 3 uses a device support check that ignores the Intent, and any
     * other type gives false.
     */
    private boolean isComponentExported(Intent intent, int type) {
        boolean exported = false;
        if (intent != null) {
            if (type == 0) {
                exported = IntentUtils.canResolveActivity(intent, context);
            } else if (type == 1) {
                exported = IntentUtils.hasBroadcastReceiver(intent, context);
            } else if (type == 2) {
                exported = IntentUtils.canResolveService(intent, context);
            } else if (type == 3) {
                exported = IntentUtils.isHiboardSupported(context);
            }
        }
        LogUtils2.logInfo(tag, "componentExported  type:" + type + "   exported:" + exported);
        return exported;
    }

    /**
     * Returns 1 for primary, 2 for recall and 0 when nothing resolved. This is not the IntentInfo
     * type.
     */
    public int getType(){
        return this.intentType;
    }

}
