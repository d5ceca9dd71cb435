/*
 * Static helpers for views with responsive attributes: reading a framework-internal dimension by
 * reflection, finding the vertical middle of the display, finding the first visible child of a
 * LinearLayout, measuring a view's offset from that middle, and reading the column count from a
 * view's RxuiAttrs tag. getViewColumnCount builds on getViewResponseAttrs, and getViewCenterCoord
 * builds on getDisplayCenterCoord.
 */
package responsive.attr;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.vivo.libresponsive.R;
import com.vivo.rxui.util.LogUtils;

public abstract class RxuiAttrsUtil {

    /**
     * 反射获取dimen尺寸
     *
     * @param name    ：key值
     * @return dimen尺寸
     */
    public static int getInternalDimenPixelSize(Context context, String name) {
        // Looks the name up as a static field of com.android.internal.R$dimen, parses the field
        // value as a resource id and converts that dimension to pixels. Any failure, such as an
        // unknown name, is logged and gives -1.
        int resultValue = -1;
        try {
            final Class clazz = Class.forName("com.android.internal.R$dimen");
            final Object object = clazz.newInstance();

            String heightStr = clazz.getField(name).get(object).toString();
            int resId = Integer.parseInt(heightStr);
            resultValue = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable("RxuiAttrsUtil", "getStatusBarHeight error:", e);
            resultValue = -1;
        }
        return resultValue;
    }


    /**
     * 获取屏幕中心点
     *
     * @param context    对象
     * @param isRealSize 是否获取真实大小
     * @return 中心点的y坐标
     */
    public static int getDisplayCenterCoord(Context context, boolean isRealSize) {
        int result = 0;
        final WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // If no WindowManager is returned, the new metrics keep a height of 0 and the method
        // returns 0.
        if (windowManager != null) {
            final Display display = windowManager.getDefaultDisplay();
            if (isRealSize) {
                display.getRealMetrics(mDisplayMetrics);
            } else {
                display.getMetrics(mDisplayMetrics);
            }
        }

        LogUtils.logDebugIfEnabled("RxuiAttrsUtil", "getDisPlayCenterCoord displayMetrics.heightPixels=" + mDisplayMetrics.heightPixels);
        // Integer division, so a height of 2401 pixels gives 1200.
        result = mDisplayMetrics.heightPixels / 2;
        return result;
    }


    /**
     * Returns -1 for a null parent, an empty one, or one whose children are all INVISIBLE or GONE.
     */
    public static int findFirstVisibleChild(LinearLayout parent) {
        int result = -1;
        if (parent != null) {
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }


    public static int getViewCenterCoord(View view) {
        int viewCenter = 0;

        // get view location
        int[] location = new int[2];
        view.getLocationInWindow(location);

        LogUtils.logDebugIfEnabled("RxuiAttrsUtil", "getViewCenterCoord location[1]=" + location[1]);
        // Uses the top edge from getLocationInWindow, not the view's middle. With a real display
        // height of 2400 and a top at 300, the result is 1200 - 300 = 900. A view whose top is
        // below the middle gives a negative value.
        viewCenter = getDisplayCenterCoord(view.getContext(), true) - location[1];
        LogUtils.logDebugIfEnabled("RxuiAttrsUtil", "getViewCenterCoord viewCenter=" + viewCenter);
        return viewCenter;
    }

    public static int getViewColumnCount(View view, int defaultNumColumns) {
        int result = defaultNumColumns;
        RxuiAttrs attrs = getViewResponseAttrs(view);
        // The default is kept when the view has no RxuiAttrs tag or its column count is 0 or less.
        if (attrs != null && attrs.getColumnCount() > 0) {
            result = attrs.getColumnCount();
        }
        LogUtils.logDebugIfCtrl("RxuiAttrsUtil", "getViewCurrentNumColumns : " + result);
        return result;
    }

    public static RxuiAttrs getViewResponseAttrs(View view) {
        Object obj = view.getTag(R.id.tag_rxui_response_attrs);
        if (obj != null && obj instanceof RxuiAttrs) {
            return (RxuiAttrs) obj;
        } else {
            return null;
        }

    }

}
