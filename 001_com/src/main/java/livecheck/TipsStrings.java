/*
 * Maps small integer codes to localized strings, loaded once from the application's resources. The
 * static initializer reads every string through the application singleton when the class is first
 * used, so the application instance must be available by then. getText is the only lookup and
 * never returns null.
 */
package livecheck;

import android.util.SparseArray;

import com.vivo.Tips.TipsApplication;

public abstract class TipsStrings {
    /**
     * Keyed by code; codes 3, 4 and 13 have no entry, and neither does any code above 24.
     */
    private static SparseArray textCache = new SparseArray();

    static {
        // Strings are resolved once at class load, so a later locale change is not reflected here.
        textCache.put(0, TipsApplication.getInstance().getResources().getString(2131755242));
        textCache.put(1, TipsApplication.getInstance().getResources().getString(2131755095));
        textCache.put(2, TipsApplication.getInstance().getResources().getString(2131755345));
        textCache.put(5, TipsApplication.getInstance().getResources().getString(2131755304));
        textCache.put(6, TipsApplication.getInstance().getResources().getString(2131755373));
        textCache.put(7, TipsApplication.getInstance().getResources().getString(2131755097));
        textCache.put(8, TipsApplication.getInstance().getResources().getString(2131755344));
        textCache.put(9, TipsApplication.getInstance().getResources().getString(2131755086));
        textCache.put(10, TipsApplication.getInstance().getResources().getString(2131755390));
        textCache.put(11, TipsApplication.getInstance().getResources().getString(2131755388));
        textCache.put(12, TipsApplication.getInstance().getResources().getString(2131755389));
        textCache.put(14, TipsApplication.getInstance().getResources().getString(2131755361));
        textCache.put(15, TipsApplication.getInstance().getResources().getString(2131755377));
        textCache.put(16, TipsApplication.getInstance().getResources().getString(2131755096));
        textCache.put(17, TipsApplication.getInstance().getResources().getString(2131755298));
        textCache.put(18, TipsApplication.getInstance().getResources().getString(2131755299));
        textCache.put(19, TipsApplication.getInstance().getResources().getString(2131755347));
        textCache.put(20, TipsApplication.getInstance().getResources().getString(2131755365));
        textCache.put(21, TipsApplication.getInstance().getResources().getString(2131755130));
        textCache.put(22, TipsApplication.getInstance().getResources().getString(2131755367));
        textCache.put(23, TipsApplication.getInstance().getResources().getString(2131755366));
        textCache.put(24, TipsApplication.getInstance().getResources().getString(2131755364));
    }

    public static String getText(int code) {
        // Unknown codes, such as 3 or 25, return an empty string instead of null.
        return (String) textCache.get(code, "");
    }
}
