/*
 * Turns IntentInfo records into activity starts, broadcasts, service starts or card launches, and
 * checks beforehand whether each target can be resolved. A type string ("0" activity, "1"
 * broadcast, "2" service, "3" card) picks the path in launchByType, checkAvailableByType and
 * isJumpAvailable. The activity and service paths try up to three intents in order: one parsed
 * from the intent URI, one built from action, category and package, and one built from package and
 * component; the broadcast paths try only the first two. sendBroadcastForIntent,
 * startActivityForIntent and startServiceForIntent log failures and report them by code to
 * FfpmReporter, using reportIntentError when the context is an OpenHtmlIntentActivity and
 * reportDataError otherwise.
 */
package com.vivo.Tips.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.vivo.Tips.R;
import com.vivo.Tips.activity.OpenHtmlIntentActivity;
import com.vivo.Tips.data.entry.IntentInfo;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;

import app.imageloader.ImageLoaderHelper;

/**
 * Holds only static members and TAG, so callers use it without an instance and no state is shared
 * between calls.
 */
public abstract class ExperienceUtils {

    private static final String TAG = "ExperienceUtils";

    /**
     * Trims the string and parses it with flags 0. It then clears any selector and strips the
     * read, write, persistable and prefix URI-grant flags. The intent that is later sent or
     * checked therefore carries none of these, whatever the string asked for. A malformed string
     * throws URISyntaxException, which every caller catches. A null string would fail on trim(),
     * so callers test for empty first.
     */
    private static Intent parseIntentUri(String uri) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri.trim(), 0);
        intent.setSelector(null);
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        return intent;
    }

    /**
     * getApplicationInfo throws for a package that is not installed. That exception is caught and
     * logged, so an unknown name yields false rather than an error.
     */
    private static boolean isPackageInstalled(Context context, String packagename) {
        try {
            return context.getPackageManager().getApplicationInfo(packagename, 0) != null;
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e);
        }
        return false;
    }

    /**
     * Works only for an image already held by the image loader's cache (loader 1). A missing or
     * uncached file returns false before any intent is built. The cached file is exposed through
     * the FileProvider authority as a content URI and sent with the EDIT action to the gallery
     * package, with the app's own package and the R.string.tips text as extras.
     */
    private static boolean openImageInGallery(Context context, String cardUri) {
        if (TextUtils.isEmpty(cardUri)) {
            return false;
        }

        File file = ImageLoaderHelper.createLoader(context).switchLoader(1).getCacheFile(cardUri);
        if (file == null || !file.exists()) {
            return false;
        }

        String savePath = context.getResources().getString(R.string.tips);
        Uri fileUri = FileProvider.getUriForFile(context, "com.vivo.Tips.FileProvider", file);
        Intent loadIntent = new Intent("android.intent.action.EDIT");
        loadIntent.setPackage("com.vivo.gallery");
        loadIntent.putExtra("fromPackage", "com.vivo.Tips");
        loadIntent.putExtra("savepath", savePath);

        // setDataAndType returns the same Intent object, so intent and loadIntent are one
        // instance. The read-grant flag added on the next line is therefore on the intent that is
        // started, letting the receiver open the content URI.
        Intent intent = loadIntent.setDataAndType(fileUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return IntentUtils.startActivityWithIntent(context, loadIntent);
    }

    /**
     * Tries the parsed URI intent first, then an intent built from action and package. Either one
     * is sent only if a receiver resolves or the target package is this app's own. When neither
     * qualifies, nothing is sent but the result is still true. False comes from a null intentInfo
     * or from an exception during building or sending.
     */
    public static boolean sendBroadcastForIntent(Context context, IntentInfo intentInfo) {
        if (intentInfo == null) {
            return false;
        }
        String action = intentInfo.getAction();
        String packageName = intentInfo.getPackageName();
        intentInfo.getComponentName();
        String uri = intentInfo.getIntentUri();
        Intent intentForUri = null;

        try {
            if (!TextUtils.isEmpty(uri)) {
                intentForUri = parseIntentUri(uri);
            }
        } catch (URISyntaxException e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
            // On a parse failure intentForUri stays null, so after the report the method falls
            // through to the action-based intent instead of giving up.
            if (context instanceof OpenHtmlIntentActivity) {
                FfpmReporter.reportIntentError("parameter_miss");
            } else {
                FfpmReporter.reportDataError("parameter_miss");
            }
        }
        try {
            Intent intentForAction = new Intent();
            if (action != null && !action.equals("")) {
                intentForAction.setAction(action);
            }
            if (packageName != null && !packageName.equals("")) {
                intentForAction.setPackage(packageName);
            }

            // TextUtils.equals is null-safe, so a missing packageName simply fails the own-package
            // test. The own-package case skips the resolvability check.
            if (intentForUri != null && (IntentUtils.isBroadcastAvailable(context, intentForUri)
                || TextUtils.equals("com.vivo.Tips", packageName))) {
                intentForUri.putExtra("from", "com.vivo.Tips");
                if (packageName != null && !packageName.equals("")) {
                    // Restricts delivery to the configured package. This overrides any package the
                    // URI string itself set.
                    intentForUri.setPackage(packageName);
                }
                context.sendBroadcast(intentForUri);
                LogUtils2.logVerboseAlt(TAG, "intentForExtra");
                return true;
            } else if ((IntentUtils.isBroadcastAvailable(context, intentForAction)
                || TextUtils.equals("com.vivo.Tips", packageName))
                && action != null && !action.equals("")) {
                intentForAction.putExtra("from", "com.vivo.Tips");
                context.sendBroadcast(intentForAction);
                LogUtils2.logVerboseAlt(TAG, " intentForAction");
                return true;
            } else {
                return true;
            }

        } catch (SecurityException e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
            String error = e.getMessage();
            if (error.contains("Permission Denial") && error.contains("not exported")) {
                if (context instanceof OpenHtmlIntentActivity) {
                    FfpmReporter.reportIntentError("export_is_false");
                } else {
                    FfpmReporter.reportDataError("export_is_false");
                }
            } else if (error.contains("Permission Denial") && error.contains("requires")) {
                if (context instanceof OpenHtmlIntentActivity) {
                    FfpmReporter.reportIntentError("have_no_permission");
                } else {
                    FfpmReporter.reportDataError("have_no_permission");
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        return false;
    }

    /**
     * Mirrors sendBroadcastForIntent for activities. The action intent also gets the category, and
     * the extra key is "fromPkg" rather than "from". A third fallback addresses the package and
     * component directly and is started without any availability check. The return value of
     * IntentUtils.startActivityWithIntent is not used, so true means an intent was chosen, not
     * that it was shown.
     */
    public static boolean startActivityForIntent(Context context, IntentInfo intentInfo) {
        if (intentInfo == null) {
            return false;
        }
        String action = intentInfo.getAction();
        String category = intentInfo.getCategory();
        String packageName = intentInfo.getPackageName();
        String componentName = intentInfo.getComponentName();
        String uri = intentInfo.getIntentUri();
        // On tablets no NEW_TASK flag is added, so the activity opens in the caller's task.
        // Elsewhere each chosen intent gets FLAG_ACTIVITY_NEW_TASK.
        boolean isTablet = ViewUtils.isTablet();
        Intent intentForUri = null;
        try {
            if (!TextUtils.isEmpty(uri)) {
                intentForUri = parseIntentUri(uri);
            }
        } catch (URISyntaxException e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
            if (context instanceof OpenHtmlIntentActivity) {
                FfpmReporter.reportIntentError("parameter_miss");
            } else {
                FfpmReporter.reportDataError("parameter_miss");
            }
        }
        try {
            Intent intentForAction = new Intent();
            if (action != null && !action.equals("")) {
                intentForAction.setAction(action);
            }
            if (category != null && !category.equals("")) {
                intentForAction.addCategory(category);
            }
            if (packageName != null && !packageName.equals("")) {
                intentForAction.setPackage(packageName);
            }
            if (intentForUri != null && IntentUtils.isActivityAvailable(context, intentForUri)) {
                intentForUri.putExtra("fromPkg", "com.vivo.Tips");
                if (packageName != null && !packageName.equals("")) {
                    intentForUri.setPackage(packageName);
                }
                if (!isTablet) {
                    intentForUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                IntentUtils.startActivityWithIntent(context, intentForUri);
                LogUtils2.logVerboseAlt(TAG, "startActivity with intentForExtra");
                return true;
            } else if (IntentUtils.isActivityAvailable(context, intentForAction)
                && action != null && !action.equals("")) {
                intentForAction.putExtra("fromPkg", "com.vivo.Tips");
                if (!isTablet) {
                    intentForAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                IntentUtils.startActivityWithIntent(context, intentForAction);
                LogUtils2.logVerboseAlt(TAG, "startActivity with intentForAction");
                return true;
            } else {
                Intent intentForComponent = new Intent();
                if (packageName != null && !packageName.equals("")) {
                    intentForComponent.setPackage(packageName);
                }
                // A ComponentName needs both package and class. A component name without a package
                // is ignored, and the intent stays addressed by package alone.
                if (componentName != null && !componentName.equals("")
                    && packageName != null && !packageName.equals("")) {
                    intentForComponent.setComponent(new ComponentName(packageName, componentName));
                }
                intentForComponent.putExtra("fromPkg", "com.vivo.Tips");
                if (!isTablet) {
                    intentForComponent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                IntentUtils.startActivityWithIntent(context, intentForComponent);
                LogUtils2.logVerboseAlt(TAG, "startActivity with intentForComponent");
                return true;
            }
        } catch (ActivityNotFoundException e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
            if (context instanceof OpenHtmlIntentActivity) {
                FfpmReporter.reportIntentError("activity_not_find");
            } else {
                FfpmReporter.reportDataError("activity_not_find");
            }
        } catch (SecurityException e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
            String error = e.getMessage();
            if (error.contains("Permission Denial") && error.contains("not exported")) {
                if (context instanceof OpenHtmlIntentActivity) {
                    FfpmReporter.reportIntentError("export_is_false");
                } else {
                    FfpmReporter.reportDataError("export_is_false");
                }
            } else if (error.contains("Permission Denial") && error.contains("requires")) {
                if (context instanceof OpenHtmlIntentActivity) {
                    FfpmReporter.reportIntentError("have_no_permission");
                } else {
                    FfpmReporter.reportDataError("have_no_permission");
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        return false;
    }

    /**
     * Whether launchByType could start intentInfo for this type: "0" an activity, "1" a
     * broadcast, "2" a service; "3" (a card intent) is not checked beforehand.
     */
    public static boolean isJumpAvailable(Context context, IntentInfo intentInfo, String type) {
        // Unlike checkAvailableByType, every "0" goes straight to checkActivityAvailable, without
        // the gallery or video-editor file checks. "3" is accepted with no check that the card app
        // is installed.
        if (context == null || intentInfo == null || type == null) {
            return false;
        }
        switch (type) {
            case "0":
                return checkActivityAvailable(context, intentInfo);
            case "1":
                return checkBroadcastAvailable(context, intentInfo);
            case "2":
                return checkServiceAvailable(context, intentInfo);
            case "3":
                return true;
            default:
                return false;
        }
    }

    /**
     * type must be non-null, because a switch on a null String throws NullPointerException.
     * intentInfo is dereferenced without a null check in cases "0" and "3"; only the broadcast and
     * service paths test it for null.
     */
    public static boolean launchByType(Context context, IntentInfo intentInfo, String type) {
        switch (type) {
            case "0":
                //兼容系统图库编辑功能
                if (TextUtils.equals(intentInfo.getAction(), "com.vivo.Tips.EDIT")
                    && TextUtils.equals(intentInfo.getPackageName(), "com.vivo.gallery")) {
                    return openImageInGallery(context, intentInfo.getFileUri());
                }
                //兼容系统视频编辑功能
                if (TextUtils.equals(intentInfo.getAction(), "com.vivo.Tips.video.edit")
                    && TextUtils.equals(intentInfo.getPackageName(), "com.vivo.videoeditor")) {
                    // The stored dimensions are passed through unchanged as query parameters. The
                    // intent URI string is passed as the function id rather than being parsed.
                    final int videoWidth = intentInfo.getVideoWidth();
                    final int videoHeight = intentInfo.getVideoHeight();
                    return openVideoEditor(context, intentInfo.getFileUri(),
                        intentInfo.getIntentUri(), videoWidth, videoHeight);
                }
                return startActivityForIntent(context, intentInfo);
            case "1":
                return sendBroadcastForIntent(context, intentInfo);
            case "2":
                return startServiceForIntent(context, intentInfo);
            case "3":
                return launchHiboardCardIntent(context, intentInfo);
            default:
                return false;
        }
    }

    /**
     * Same three-step order as startActivityForIntent, but with the extra key "from", no category
     * and no task flags. The component fallback is started unchecked. The ComponentName returned
     * by startService is not inspected, so true means a start was attempted.
     */
    public static boolean startServiceForIntent(Context context, IntentInfo intentInfo) {
        if (intentInfo == null) {
            return false;
        }
        String action = intentInfo.getAction();
        String packageName = intentInfo.getPackageName();
        String componentName = intentInfo.getComponentName();
        String uri = intentInfo.getIntentUri();
        Intent intentForUri = null;
        try {
            if (!TextUtils.isEmpty(uri)) {
                intentForUri = parseIntentUri(uri);
            }
        } catch (URISyntaxException e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
            if (context instanceof OpenHtmlIntentActivity) {
                FfpmReporter.reportIntentError("parameter_miss");
            } else {
                FfpmReporter.reportDataError("parameter_miss");
            }
        }
        try {
            Intent intentForAction = new Intent();
            if (action != null && !action.equals("")) {
                intentForAction.setAction(action);
            }
            if (packageName != null && !packageName.equals("")) {
                intentForAction.setPackage(packageName);
            }
            if (intentForUri != null && IntentUtils.isServiceAvailable(context, intentForUri)) {
                intentForUri.putExtra("from", "com.vivo.Tips");
                if (packageName != null && !packageName.equals("")) {
                    intentForUri.setPackage(packageName);
                }
                context.startService(intentForUri);
                LogUtils2.logVerboseAlt(TAG, "startService with intentForExtra");
                return true;
            } else if (IntentUtils.isServiceAvailable(context, intentForAction)
                && action != null && !action.equals("")) {
                intentForAction.putExtra("from", "com.vivo.Tips");
                context.startService(intentForAction);
                LogUtils2.logVerboseAlt(TAG, "startService with intentForAction");
                return true;
            } else {
                Intent intentForComponent = new Intent();
                if (packageName != null && !packageName.equals("")) {
                    intentForComponent.setPackage(packageName);
                }
                if (componentName != null && !componentName.equals("") && packageName != null
                    && !packageName.equals("")) {
                    intentForComponent.setComponent(new ComponentName(packageName, componentName));
                }
                intentForComponent.putExtra("from", "com.vivo.Tips");
                context.startService(intentForComponent);
                LogUtils2.logVerboseAlt(TAG, "startService with intentForComponent");
                return true;
            }
        } catch (SecurityException e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
            String error = e.getMessage();
            if (error.contains("Permission Denial") && error.contains("not exported")) {
                if (context instanceof OpenHtmlIntentActivity) {
                    FfpmReporter.reportIntentError("export_is_false");
                } else {
                    FfpmReporter.reportDataError("export_is_false");
                }
            } else if (error.contains("Permission Denial") && error.contains("requires")) {
                if (context instanceof OpenHtmlIntentActivity) {
                    FfpmReporter.reportIntentError("have_no_permission");
                } else {
                    FfpmReporter.reportDataError("have_no_permission");
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        return false;
    }

    /**
     * Resolves fileUri to a path through TipsUtils and returns false if that file does not exist.
     * It then builds a videotrim URI carrying functionId, filePath, videoWidth and videoHeight as
     * query parameters. Uri.Builder encodes each value. For example, width 1920 and height 1080
     * add videoWidth=1920&videoHeight=1080. The intent is pinned to the editor package.
     */
    private static boolean openVideoEditor(
        Context context, String fileUri, String uri, int width, int height) {
        if (TextUtils.isEmpty(fileUri)) {
            return false;
        }
        TipsUtils utils = TipsUtils.getInstance(context);
        final String filePath = utils.getFilePath(fileUri);
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        String functionId = uri;
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri file_Uri = new Uri.Builder().scheme("videotrim")
            .authority("com.vivo.videoeditor")
            .appendQueryParameter("functionId", functionId)
            .appendQueryParameter("filePath", filePath)
            .appendQueryParameter("videoWidth", String.valueOf(width))
            .appendQueryParameter("videoHeight", String.valueOf(height))
            .build();
        intent.setData(file_Uri);
        intent.setPackage("com.vivo.videoeditor");
        return IntentUtils.startActivityWithIntent(context, intent);
    }

    /**
     * Shares the APK through the FileProvider as a content URI with the package-archive MIME type
     * and a read grant. getUriForFile throws IllegalArgumentException for a file outside the
     * provider's configured paths, and that exception is not caught here.
     */
    public static boolean installApk(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = FileProvider.getUriForFile(context, "com.vivo.Tips.FileProvider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return IntentUtils.startActivityWithIntent(context, intent);
    }

    public static void openAppStoreDetail(
        Context context, String id, String appId, String params) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = new Uri.Builder()
            .scheme("market")
            .authority("details")
            .appendQueryParameter("id", appId)
            .build();
        intent.setPackage("com.evmerel.appstore");
        intent.setData(uri);
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("id", id);
        params1.put("is_auto_down", "true");
        params1.put("th_name", "com.vivo.Tips");
        params1.put("th_version", String.valueOf(ViewUtils.getVersionCode()));
        params1.put("third_param", params);
        intent.putExtra("param", params1);
        IntentUtils.startActivityWithIntent(context, intent);
    }

    public static void installOrOpenAppStore(
        Context context, String id, String appId, String params, String apkPath) {
        // An empty or null apkPath sends the user to the store page; otherwise the local APK is
        // installed directly and the store is not opened.
        if (TextUtils.isEmpty(apkPath)) {
            openAppStoreDetail(context, id, appId, params);
        } else {
            installApk(context, apkPath);
        }
    }

    // Queries the hiboard content provider for a card of the given type.
    private static boolean isHiboardCardExist(Context context, int cardId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.vivo.hiboard/cards");
        Cursor cursor = null;
        boolean result = false;
        try {
            // Selects rows with type=? bound to cardId. The result is true only for a non-null
            // cursor with at least one row. A null cursor or a thrown exception leaves the result
            // false. A cardId of -1, the default from launchHiboardCardIntent, is queried as
            // type=-1 like any other value.
            cursor = contentResolver.query(
                uri, null, "type=?", new String[]{String.valueOf(cardId)},
                null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        } finally {
            // Closing in finally releases the cursor on every path. A failing close is logged and
            // does not change the result.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils2.logError(TAG, "e = " + e);
            }
        }
        LogUtils2.logVerboseAlt(TAG, "isHiboardCardIsExist = " + result);
        return result;
    }

    /**
     * Availability counterpart of openImageInGallery. It does the same cache lookup and also
     * checks that the FileProvider can map the file. The returned URI is discarded; only the
     * absence of an exception matters.
     */
    private static boolean isImageShareable(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = ImageLoaderHelper.createLoader(context).switchLoader(1).getCacheFile(path);
        if (file == null || !file.exists()) {
            return false;
        }

        LogUtils2.logVerboseAlt(TAG, "file = " + file.getAbsolutePath());
        try {
            FileProvider.getUriForFile(
                context, "com.vivo.Tips.FileProvider", file);
            return true;
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "e = " + e.getMessage(), e);
        }

        return false;
    }

    /**
     * Checks intentInfo.isAvailable() before any resolution. It then tests the parsed URI intent,
     * then the action intent with a non-empty action. Parse failures are logged only, without the
     * report the send path makes. The own-package case is accepted even if nothing resolves. Any
     * other miss reports data_error_broadcast.
     */
    public static boolean checkBroadcastAvailable(Context context, IntentInfo intentInfo) {
        if (intentInfo == null) {
            return false;
        }

        if (!intentInfo.isAvailable()) {
            return false;
        }

        String action = intentInfo.getAction();
        String packageName = intentInfo.getPackageName();
        intentInfo.getComponentName();
        String uri = intentInfo.getIntentUri();
        if (uri != null && !uri.equals("")) {
            try {
                Intent intentForUri = parseIntentUri(uri);
                if (intentForUri != null && IntentUtils.isBroadcastAvailable(context,
                    intentForUri)) {
                    LogUtils2.logVerboseAlt(TAG, "Uri is Avaliable");
                    return true;
                }
            } catch (URISyntaxException e) {
                LogUtils2.logError(TAG, "e = " + e.getMessage());
            }
        }
        Intent intentForAction = new Intent();
        if (action != null && !action.equals("")) {
            intentForAction.setAction(action);
        }
        if (packageName != null && !packageName.equals("")) {
            intentForAction.setPackage(packageName);
        }
        if (action != null && !action.equals("")
            && IntentUtils.isBroadcastAvailable(context, intentForAction)) {
            LogUtils2.logVerboseAlt(TAG, "Action is Avaliable");
            return true;
        } else if (TextUtils.equals("com.vivo.Tips", packageName)) {
            return true;
        } else {
            FfpmReporter.reportDataError("data_error_broadcast");
            return false;
        }
    }

    /**
     * Passes the record's permission to every resolution check. It tries the URI intent, then the
     * action and category intent (only with a non-empty action), then the package and component
     * intent. A miss at all three returns false without any report.
     */
    public static boolean checkActivityAvailable(Context context, IntentInfo intentInfo) {
        if (intentInfo == null) {
            return false;
        }

        if (!intentInfo.isAvailable()) {
            return false;
        }

        String action = intentInfo.getAction();
        String category = intentInfo.getCategory();
        String packageName = intentInfo.getPackageName();
        String componentName = intentInfo.getComponentName();
        String uri = intentInfo.getIntentUri();
        String permission = intentInfo.getPermission();
        if (uri != null && !uri.equals("")) {
            try {
                Intent intentForUri = parseIntentUri(uri);
                if (intentForUri != null
                    && IntentUtils.isActivityAvailableWithPermission(context, intentForUri,
                    permission)) {
                    LogUtils2.logVerboseAlt(TAG, "intentForUri is Avaliable");
                    return true;
                }
            } catch (URISyntaxException e) {
                LogUtils2.logError(TAG, "e = " + e.getMessage());
            }
        }
        Intent intentForAction = new Intent();
        if (action != null && !action.equals("")) {
            intentForAction.setAction(action);
        }
        if (category != null && !category.equals("")) {
            intentForAction.addCategory(category);
        }
        if (packageName != null && !packageName.equals("")) {
            intentForAction.setPackage(packageName);
        }
        if (action != null && !action.equals("")
            && IntentUtils.isActivityAvailableWithPermission(context, intentForAction,
            permission)) {
            LogUtils2.logVerboseAlt(TAG, "intentForAction is Avaliable");
            return true;
        } else {
            Intent intentForComponent = new Intent();
            if (packageName != null && !packageName.equals("")) {
                intentForComponent.setPackage(packageName);
            }
            if (componentName != null && !componentName.equals("")
                && packageName != null && !packageName.equals("")) {
                intentForComponent.setComponent(new ComponentName(packageName, componentName));
            }
            if (IntentUtils.isActivityAvailableWithPermission(context, intentForComponent,
                permission)) {
                LogUtils2.logVerboseAlt(TAG, "intentForComponent is Avaliable");
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Mirrors launchByType case by case, so an intent judged available here follows the same
     * branch when launched. Only intentInfo and context are null-checked; a null type throws on
     * the switch. For "3" only the installation of the card app is checked.
     */
    public static boolean checkAvailableByType(
        Context context, IntentInfo intentInfo, String type) {
        if (intentInfo == null || context == null) {
            return false;
        }
        switch (type) {
            case "0":
                //兼容系统图库编辑功能
                if (TextUtils.equals(intentInfo.getAction(), "com.vivo.Tips.EDIT")
                    && TextUtils.equals(intentInfo.getPackageName(), "com.vivo.gallery")) {
                    return isImageShareable(context, intentInfo.getFileUri());
                }
                //兼容系统视频编辑功能
                if (TextUtils.equals(intentInfo.getAction(), "com.vivo.Tips.video.edit")
                    && TextUtils.equals(intentInfo.getPackageName(), "com.vivo.videoeditor")) {
                    return isVideoEditorAvailable(context, intentInfo.getFileUri());
                }
                return checkActivityAvailable(context, intentInfo);
            case "1":
                return checkBroadcastAvailable(context, intentInfo);
            case "2":
                return checkServiceAvailable(context, intentInfo);
            case "3":
                return IntentUtils.isHiboardInstalled(context);
            default:
                return false;
        }
    }

    /**
     * A package counts as missing only if it is not installed and one of two cases holds: type 2
     * with a download path, or type 1 with both action and package set. For example, type 1,
     * action "a" and an absent package gives true; the same with an empty action gives false. An
     * installed package always gives false.
     */
    public static boolean isAppMissing(
        Context context, String action, String packageName, int type, String appDownloadPath) {
        PackageInfo pkgInfo = null;
        try {
            // getPackageInfo throws for an unknown or null name. Catching it leaves pkgInfo null,
            // which is how "not installed" is detected below.
            pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }

        if (pkgInfo == null && type == 2
            && !TextUtils.isEmpty(appDownloadPath)) {
            return true;
        }

        if (pkgInfo == null && type == 1
            && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(packageName)) {
            return true;
        }

        return false;
    }

    /**
     * Same three-step order as checkActivityAvailable, using service resolution and without a
     * category.
     */
    public static boolean checkServiceAvailable(Context context, IntentInfo intentInfo) {
        if (intentInfo == null) {
            return false;
        }

        if (!intentInfo.isAvailable()) {
            return false;
        }

        String action = intentInfo.getAction();
        String packageName = intentInfo.getPackageName();
        String componentName = intentInfo.getComponentName();
        String uri = intentInfo.getIntentUri();
        String permission = intentInfo.getPermission();
        if (uri != null && !uri.equals("")) {
            try {
                Intent intentForUri = parseIntentUri(uri);
                if (intentForUri != null && IntentUtils.isServiceAvailableWithPermission(context,
                    intentForUri,
                    permission)) {
                    LogUtils2.logVerboseAlt(TAG, "intentServiceForUri is Avaliable:" + uri);
                    return true;
                }
            } catch (URISyntaxException e) {
                LogUtils2.logError(TAG, "e = " + e.getMessage());
            }
        }
        Intent intentForAction = new Intent();
        if (action != null && !action.equals("")) {
            intentForAction.setAction(action);
        }
        if (packageName != null && !packageName.equals("")) {
            intentForAction.setPackage(packageName);
        }
        if (action != null && !action.equals("")
            && IntentUtils.isServiceAvailableWithPermission(context, intentForAction,
            permission)) {
            LogUtils2.logVerboseAlt(TAG, "intentServiceForAction is Avaliable");
            return true;
        } else {
            Intent intentForComponent = new Intent();
            if (packageName != null && !packageName.equals("")) {
                intentForComponent.setPackage(packageName);
            }
            if (componentName != null && !componentName.equals("")
                && packageName != null && !packageName.equals("")) {
                intentForComponent.setComponent(new ComponentName(packageName, componentName));
            }
            if (IntentUtils.isServiceAvailableWithPermission(context, intentForComponent,
                permission)) {
                LogUtils2.logVerboseAlt(TAG, "intentServiceForComponent is Avaliable");
                return true;
            }
        }

        // Reached only when all three service checks failed. data_error_service is reported only
        // if the package is installed, so a target app that is simply absent is not counted as bad
        // data.
        boolean exist = isPackageInstalled(context, packageName);
        LogUtils2.logVerbose(TAG, "exist = " + exist);
        if (exist) {
            FfpmReporter.reportDataError("data_error_service");
        }

        return false;
    }

    /**
     * Both conditions are required: the resolved file exists, and some activity handles VIEW on a
     * bare videotrim URI. The probe has no query parameters and no package set, so it tests only
     * that a handler for the scheme and authority exists.
     */
    private static boolean isVideoEditorAvailable(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        TipsUtils utils = TipsUtils.getInstance(context);
        final String filePath = utils.getFilePath(uri);
        File file = new File(filePath);
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri file_Uri = new Uri.Builder().scheme("videotrim")
            .authority("com.vivo.videoeditor")
            .build();
        intent.setData(file_Uri);
        boolean available = IntentUtils.isActivityAvailable(context, intent);
        if (file.exists() && available) {
            LogUtils2.logControlled(TAG, "file = " + file.getAbsolutePath());
            return true;
        }

        return false;
    }

    /**
     * Appends cardId as the last path segment of the details URI; for example, card 5 gives
     * ".../details/5". The intent is sent with VIEW to the card package, marked with this app's
     * package as come_from.
     */
    private static boolean openHiboardCard(Context context, int cardId) {
        String uriString = "vivocard://details/" + cardId;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriString));
        intent.setPackage("com.vivo.hiboard");
        intent.putExtra("come_from", "com.vivo.Tips");
        return IntentUtils.startActivityWithIntent(context, intent);
    }

    /**
     * Only the intent URI is used: its card_type int extra selects the card. If that card type is
     * already present in the provider, the parsed intent itself is broadcast. Otherwise the card's
     * details page is opened. An empty or unparsable URI returns false.
     */
    public static boolean launchHiboardCardIntent(Context context, IntentInfo intentInfo) {
        String uri = intentInfo.getIntentUri();
        Intent intentForUri = null;
        try {
            if (!TextUtils.isEmpty(uri)) {
                intentForUri = parseIntentUri(uri);
            }
        } catch (URISyntaxException e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }

        if (intentForUri != null) {
            // -1 is the fallback when the parsed intent has no card_type extra or reading it
            // throws. That -1 still flows into the existence query and the details URI.
            int cardId = -1;
            try {
                cardId = intentForUri.getIntExtra("card_type", -1);
                LogUtils2.logVerboseAlt(TAG, "card id = " + cardId);
            } catch (Exception e) {
                LogUtils2.logError(TAG, "e = " + e);
            }

            if (isHiboardCardExist(context, cardId)) {
                context.sendBroadcast(intentForUri);
                return true;
            } else {
                return openHiboardCard(context, cardId);
            }
        }

        return false;
    }
}
