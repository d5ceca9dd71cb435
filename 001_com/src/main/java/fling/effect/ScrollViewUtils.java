/*
 * Static helpers for scroll-direction checks, dp-to-pixel conversion and screen size, with
 * fallback sizes when display metrics come back empty.
 */
package fling.effect;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

public abstract class ScrollViewUtils {
    /**
     * Direction -1 means toward the start; a ListView goes through ListViewCompat, and every other
     * view uses the View method.
     */
    public static boolean canScrollUp(View v) {
        return v instanceof ListView ? ListViewCompat.canScrollList((ListView) v, -1) : v.canScrollVertically(-1);
    }

    public static boolean canScrollRight(View v) {
        return v instanceof ListView ? ListViewCompat.canScrollList((ListView) v, 1) : v.canScrollHorizontally(1);
    }

    public static boolean canScrollLeft(View v) {
        return v instanceof ListView ? ListViewCompat.canScrollList((ListView) v, -1) : v.canScrollHorizontally(-1);
    }

    public static boolean canScrollDown(View v) {
        return v instanceof ListView ? ListViewCompat.canScrollList((ListView) v, 1) : v.canScrollVertically(1);
    }

    public static int dpToPx(Context context, int i) {
        // Rounds to nearest by adding 0.5 before truncating: density 2.75 and 10 dp give 27.5 +
        // 0.5 = 28.
        return (int) ((context.getApplicationContext().getResources().getDisplayMetrics().density * i) + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService("window");
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // Metrics stay zero when no WindowManager comes back, and the height then falls back to
        // 2400 dp, e.g. 4800 px at density 2.0.
        if (metrics.heightPixels == 0) {
            metrics.heightPixels = dpToPx(context, 2400);
        }
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService("window");
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // The same fallback for width: 1080 dp becomes 2160 px at density 2.0.
        if (metrics.widthPixels == 0) {
            metrics.widthPixels = dpToPx(context, 1080);
        }
        return metrics.widthPixels;
    }
}
