/*
 * Converts dp to pixels and picks a preset grid for a given width. The conversion prefers the
 * device's initial display density, read through reflection into systemDensity and read again
 * while it stays at -1; otherwise it uses the current system display metrics. createGridSystem
 * chooses one of four GridLayout presets by comparing the width with dp thresholds converted to
 * pixels, so the same pixel width can pick different presets at different densities.
 */
package app.responsive;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Display;

import java.lang.reflect.Method;

public class GridSystemFactory {

    public static int systemDensity = -1;

    private static volatile GridSystemFactory instance;

    private static Class sWindowManagerGlobalClass;

    private static Method sWindowManagerServiceMethod;
    private static Method sInitialDensityMethod;

    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density; //获取当前手机像素密度
        if(systemDensity == -1) { // 刷新屏幕密度
            refreshDisplayDensity();
        }
        // A density of 160 or more is used as density / 160, so 480 gives a factor of 3 and
        // dpToPx(24) = 72; a failed or smaller reading falls back to the current metrics scale.
        if(systemDensity != -1 && systemDensity >= 160.0f) {
            return Math.round(dpValue * (systemDensity / 160.0f));
        } else {
            return Math.round(dpValue * scale);
        }
    }

    public static GridSystemFactory getInstance() {
        if (instance == null) {
            synchronized (GridSystemFactory.class) {
                if (instance == null) {
                    instance = new GridSystemFactory();
                }
            }
        }
        return instance;
    }

    public static int readInitialDisplayDensity() {
        int systemDensity = -1;
        try {
            if(sWindowManagerGlobalClass == null) {
                sWindowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            }
            if(sWindowManagerServiceMethod == null) {
                sWindowManagerServiceMethod = sWindowManagerGlobalClass.getMethod("getWindowManagerService");
            }
            // The Class and Method handles are cached in static fields after the first lookup; any
            // failure along the chain is logged and leaves the result at -1.
            sWindowManagerServiceMethod.setAccessible(true);
            Object sWMS = sWindowManagerServiceMethod.invoke(sWindowManagerGlobalClass);
            if (sInitialDensityMethod == null) {
                sInitialDensityMethod = sWMS.getClass().getMethod("getInitialDisplayDensity", int.class);
            }
            sInitialDensityMethod.setAccessible(true);
            systemDensity = (int)sInitialDensityMethod.invoke(sWMS, Display.DEFAULT_DISPLAY);
            ResponsiveLog.debug("GridSystemFactory", "getDefaultDisplayDensity sucess , value : " + systemDensity + ", density : " + Resources.getSystem().getDisplayMetrics().density);
        } catch (Throwable e) {
            ResponsiveLog.debug("GridSystemFactory", "getDefaultDisplayDensity error , " + e.getMessage());
        }
        return systemDensity;
    }

    public static boolean isFoldable() {
        return TextUtils.equals("foldable", ResponsiveUtils.getDeviceType());
    }

    /**
     * 刷新密度。
     */
    public static void refreshDisplayDensity() {
        systemDensity = readInitialDisplayDensity();
    }

    /**
     * 创建系统响应式网格规则。
     */
    public GridLayout createGridSystem(int gridWidth, boolean isPhonePortrait) {
        // Phone-portrait windows get the four-column preset whatever their width. Otherwise, at
        // factor 3 a 1080 px width is above 600 (200 dp) but not above 1440 (480 dp), so it also
        // gets four columns.
        if(isPhonePortrait) {
            return new GridLayout(gridWidth, 2, 480, 4, 8, 24, 20);
        }
        if (gridWidth <= dpToPx(200)) {
            return new GridLayout(gridWidth, 1, 200, 2, 8, 8, 8);
        } else if (gridWidth <= dpToPx(480)) {
            return new GridLayout(gridWidth, 2, 480, 4, 8, 24, 20);
        } else if (gridWidth <= dpToPx(920)) {
            return new GridLayout(gridWidth, 4, 920, 8, 8, isFoldable() ? 24 : 30, isFoldable() ? 20 : 24);
        } else {
            return new GridLayout(gridWidth, 8, 1200, 12, 8, 30, 24);
        }
    }
}
