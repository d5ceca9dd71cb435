/*
 * Static helpers for the account flow: they check whether the device uses file-based encryption
 * and whether the current user is still locked, and they mask e-mail addresses and phone numbers
 * for display. needsFbeUnlock combines the whitelist check, isFbeDevice and isFbeUserUnlocked.
 * Because a missing context or UserManager counts as unlocked, those cases make needsFbeUnlock
 * return false.
 */
package app.account;

import android.content.Context;
import android.os.UserManager;
import android.text.TextUtils;

import app.find.phone.FindPhoneWhitelist;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;

public  abstract class AccountUtils {

    public static boolean isFbeUserUnlocked(Context context) {
        LogUtils2.log("AccountFBEUtils","isFbeUserUnLocked()");
        // A null context or a missing UserManager returns true, so callers proceed as if the user
        // were unlocked.
        if (context == null) {
            return true;
        }
        UserManager userManager = context.getSystemService(UserManager.class);
        if (userManager == null) {
            return true;
        }
        boolean isUserUnlock = userManager.isUserUnlocked();
        LogUtils2.log("AccountFBEUtils","isUserUnlock="+isUserUnlock);
        return isUserUnlock;
    }

    public static boolean needsFbeUnlock(Context context) {
        // Returns true only when all four hold: the context exists, this app's package is in
        // FindPhoneWhitelist, the device reports file-based encryption, and the user is not yet
        // unlocked.
        if (context == null || !FindPhoneWhitelist.whitelist.contains(context.getPackageName()) || !isFbeDevice() || isFbeUserUnlocked(context)) {
            return false;
        }
        return true;
    }

    public static String maskEmail(String email) {
        if (!TextUtils.isEmpty(email) && email.contains("@")) {
            try {
                String[] emailSplit = email.split("@");
                int each = emailSplit[0].length();
                if (each > 3) {
                    int middle = Math.min(each - 3, 4);
                    return emailSplit[0].substring(0, middle) + "**" + emailSplit[0].substring(emailSplit[0].length() - 1) + "@" + emailSplit[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return email;
    }

    public static String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && !phone.contains("@")) {
            try {
                int each = phone.length();
                // Masks a centred run of half the length, capped at four characters. For example,
                // "13812345678" has 11 chars, so nummask is 4 and front is 3, giving
                // "138****5678"; "12345" gives nummask 2 and front 1, giving "1**45". Input
                // containing "@" is returned as is.
                int nummask = each / 2;
                if (nummask >= 4) {
                    nummask = 4;
                }
                if (each >= nummask + 1) {
                    int front = (each - nummask) / 2;
                    StringBuilder sb = new StringBuilder();
                    sb.append(phone.substring(0, front));
                    for (int i = 0; i < nummask; i++) {
                        sb.append("*");
                    }
                    sb.append(phone.substring(front + nummask));
                    return sb.toString();
                }
                return "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return phone;
    }

    public static boolean isFbeDevice() {
        // Reads the system property through reflection with "unknown" as the fallback; only the
        // exact value "file" counts.
        String prop = ReflectionUtils.getSystemString("ro.crypto.type", "unknown");
        boolean isFile = "file".equals(prop);
        LogUtils2.log("AccountFBEUtils", "isFBE=" + isFile + ",prop=" + prop);
        return isFile;
    }
}
