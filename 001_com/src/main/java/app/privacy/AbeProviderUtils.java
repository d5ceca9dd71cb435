/*
 * Records a privacy consent decision by inserting a row into a content provider on a background
 * thread. reportConsent maps the type of the calling screen's Context to a numeric path. It then
 * builds ContentValues holding the package, version, timestamp, type, short time zone name, the
 * agree value, state and path. If the insert returns null, it retries once without state and path,
 * and any exception is only logged.
 */
package app.privacy;

import android.content.ContentValues;
import android.content.Context;
import android.icu.util.TimeZone;
import android.net.Uri;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.activity.AuthorActivity;
import com.vivo.Tips.activity.BannerActivity;
import com.vivo.Tips.activity.LoadDataActivity;
import com.vivo.Tips.activity.WebDetailActivity;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.mvvm.tips.activity.TipsDetailActivity;

public abstract class AbeProviderUtils {

    private static final Uri CONSENT_URI = Uri.parse("content://com.vivo.abe.user.conset.record.provider");
    private static String OPEN_ID_KEY = "openid";


    /**
     * Short display name of the default time zone, using the standard-time name rather than the
     * daylight-saving one.
     */
    private static String getTimeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 上报用户的隐私授权行为
     *
     * @param context     Context
     * @param consentType 写入 agree 字段的值
     */
    public static void reportConsent(final Context context, int consentType) {
        if (context == null) return;
        // Screens not listed here keep path 0. The order of checks matters only if one of these
        // activity classes extends another.
        int path = 0;
        if (context instanceof MainActivity) {
            path = 1;
        } else if (context instanceof LoadDataActivity) {
            path = 3;
        } else if (context instanceof AuthorActivity) {
            path = 4;
        } else if (context instanceof BannerActivity) {
            path = 5;
        } else if (context instanceof WebDetailActivity) {
            path = 6;
        } else if (context instanceof TipsDetailActivity) {
            path = 7;
        }
        // Copies the values into final locals so the Runnable can capture them, because the insert
        // runs off the caller's thread.
        final int finalPath = path;
        final int finalConsentType = consentType;
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();

                values.put("package_name", "com.vivo.Tips");

                values.put("version", "20230829");

                values.put("timestamp", System.currentTimeMillis());

                values.put("type", 21700);

                values.put("timezone", getTimeZoneName());

                values.put("agree", finalConsentType);

                values.put("state", 1);

                values.put("path", finalPath);
                try {
                    Uri tempUri = context.getContentResolver().insert(CONSENT_URI, values);
                    // A null Uri counts as a rejected insert, and the second attempt sends the
                    // reduced set of columns.
                    if (tempUri == null) {
                        // 去掉 state 和 path 字段后再次写入
                        values.remove("state");
                        values.remove("path");
                        tempUri = context.getContentResolver().insert(CONSENT_URI, values);
                    }
                    LogUtils2.logControlled("AbeProviderUtils", "temUri：" + tempUri);
                } catch (Exception e) {
                    LogUtils2.logException("AbeProviderUtils", e);
                }
            }
        });
    }



}
