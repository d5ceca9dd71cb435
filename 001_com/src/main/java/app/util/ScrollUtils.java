/*
 * Answers whether a view can scroll in each direction, sending ListView through ListViewCompat and
 * other views through the View methods, and reads screen size in pixels from the default display's
 * metrics.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

public abstract class ScrollUtils {

  /**
   * A negative direction checks toward the start, here the top; a positive one, as in
   * canScrollDown, checks toward the end.
   */
  public static boolean canScrollUp(View view) {
    if (view instanceof ListView) {
      return ListViewCompat.canScrollList((ListView) view, -1);
    }
    return view.canScrollVertically(-1);
  }

  public static boolean canScrollRight(View view) {
    if (view instanceof ListView) {
      return ListViewCompat.canScrollList((ListView) view, 1);
    }
    return view.canScrollHorizontally(1);
  }

  public static boolean canScrollLeft(View view) {
    if (view instanceof ListView) {
      return ListViewCompat.canScrollList((ListView) view, -1);
    }
    return view.canScrollHorizontally(-1);
  }

  public static boolean canScrollDown(View view) {
    if (view instanceof ListView) {
      return ListViewCompat.canScrollList((ListView) view, 1);
    }
    return view.canScrollVertically(1);
  }

  /**
   * If no window manager is returned, the fresh DisplayMetrics keeps its default of 0, so the
   * method returns 0 instead of failing.
   */
  public static int getScreenHeight(Context activity) {
    DisplayMetrics outMetrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      windowManager.getDefaultDisplay().getMetrics(outMetrics);
    }
    return outMetrics.heightPixels;
  }

  /**
   * Same as getScreenHeight but reads widthPixels, also 0 when no window manager is available.
   */
  public static int getScreenWidth(Context activity) {
    DisplayMetrics outMetrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      windowManager.getDefaultDisplay().getMetrics(outMetrics);
    }
    return outMetrics.widthPixels;
  }
}
