/*
 * Opens support destinations: a mini program through ShareSdkUtils when the package checked by
 * isWeChatInstalled is present, a support page in the browser package, and the FAQ screen in
 * FAQActivity with device details as extras. Launches go through IntentUtils.startIntent. Both
 * install checks ask the PackageManager for a package and treat any failure as not installed.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.vivo.Tips.activity.FAQActivity;
import com.vivo.Tips.share.ShareSdkUtils;

public abstract class SupportLauncher {
    /**
     * Does nothing when the package is missing, so callers get no error and no fallback.
     */
    public static void shareToWeChat(Context context) {
        if (isWeChatInstalled(context)) {
            ShareSdkUtils.launchMiniProgram(context);
        }
    }

    public static void openKefuInBrowser(Context context) {
        // The intent is pinned to the browser package and does not check isBrowserInstalled
        // itself, so what happens when that package is missing rests on IntentUtils.startIntent.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.vivo.browser");
        intent.setData(Uri.parse("https://www.support-site.example/kefu"));
        IntentUtils.startIntent(context, intent);
    }

    public static void openFaqPage(Context context) {
        Intent intent = new Intent(context, FAQActivity.class);
        intent.putExtra("need_cookies", true);
        intent.putExtra("loadUrl", "https://faq.support-site.example/faqstatic/index.html?appCode=vivotips&commonImmersive=1");
        // The vvc_ extras carry device and app identifiers read from ViewUtils at launch time,
        // alongside the page to load and the cookie flag.
        intent.putExtra("vvc_vaid", ViewUtils.getVaid());
        intent.putExtra("vvc_app_version", ViewUtils.getAppVersionName());
        intent.putExtra("vvc_model", ViewUtils.getDeviceModel());
        intent.putExtra("vvc_av", ViewUtils.getAndroidVersion());
        IntentUtils.startIntent(context, intent);
    }

    public static boolean isBrowserInstalled(Context context) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws when the package is absent; the catch turns that, and any
            // other failure, into false.
            packageInfo = context.getPackageManager().getPackageInfo("com.vivo.browser", 0);
        } catch (Exception unused) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    public static boolean isWeChatInstalled(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception unused) {
            packageInfo = null;
        }
        return packageInfo != null;
    }
}
