/*
 * Static helpers for system bar appearance, colour arithmetic and simple view fades. Some
 * status-bar methods replace the decor view's whole system UI flag set (setTransparentStatusBar,
 * setStatusBarTransparent, setStatusBarDarkIcons), while others change one flag and keep the rest
 * (setLightStatusBarIcons, applyNavigationBarStyle). A full replace must therefore run before any
 * single-flag change, or it wipes that change out. Navigation bar colour and flags depend on the
 * navigation mode reported by NavBarUtils and AppUtil. The fades go through animateAlpha, which
 * drives the alpha and switches visibility only at the animation's end value, and the later short
 * methods forward to these under other names.
 */
package com.vivo.Tips.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Interpolator;

import androidx.core.content.ContextCompat;

import com.vivo.Tips.R;

import interpolator.InterpolatorFactory;

/**
 * 专门用于UI相关的操作
 */

public abstract class DarkModeUtils {

    /**
     * Lets content draw behind a transparent status bar and a navigation bar filled with a
     * resource colour. On Android R and later, the navigation bar is removed from the window's
     * fit-insets types, so the window is not shrunk to stay clear of it. An embedded window with
     * button navigation or a taskbar gets nav_window_bg_color; every other case gets
     * window_background.
     */
    public static void setTransparentNavigationBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes() & ~WindowInsets.Type.navigationBars());
        }
        window.setStatusBarColor(Color.TRANSPARENT);

        if (ViewUtils.isEmbedding(window.getContext()) && (NavBarUtils.isButtonNavigation(window.getContext()) || AppUtil.isTaskBarShownForOthers(window.getContext()))) {
            window.setNavigationBarColor(ContextCompat.getColor(window.getContext(), R.color.nav_window_bg_color));
        } else {
            window.setNavigationBarColor(ContextCompat.getColor(window.getContext(), R.color.window_background));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Turns off the system contrast scrim so the colour chosen above is drawn as given.
            window.setNavigationBarContrastEnforced(false);
        }
    }

    /**
     * @param argbColor 需要处理的颜色值 argb格式
     * @param alphaPercent 透明度
     * @return 带有透明度的颜色值 argb格式
     */
    public static int applyAlphaPercent(int argbColor, int alphaPercent) {
        //255 * 0.01
        double percent = 2.55;
        // Scales the 0–100 percent to 0–255: 50 gives round(127.5) = 128.
        int alpha = (int) Math.round(alphaPercent * percent);

        int alphaInResult = Color.alpha(argbColor);
        double realpercent = (double) alpha / 255;
        // Multiplies the colour's own alpha by the requested fraction instead of replacing it.
        // Example: alpha 0x80 (128) at 50 percent gives round(128 × 128 / 255) = round(64.25) =
        // 64, so 0x80FF0000 becomes 0x40FF0000. 0 percent yields alpha 0, and 100 keeps the
        // original alpha.
        int alphaResult = (int) Math.round(alphaInResult * realpercent);

        int redInResult = Color.red(argbColor);
        int greenInResult = Color.green(argbColor);
        int blueInResult = Color.blue(argbColor);

        // The RGB channels pass through unchanged.
        return Color.argb(alphaResult, redInResult, greenInResult, blueInResult);
    }

    /**
     * 获取颜色值的十六进制字符串
     * @param color 颜色值
     * @return 十六进制的颜色值
     */
    public static String toHexColorString(int color) {
        // Alpha is dropped. For example, 0xFF3366CC gives "#3366cc", with lowercase digits from
        // %02x and each channel padded to two digits.
        int r = red(color);
        int g = green(color);
        int b = blue(color);
        String rHex = String.format("%02x", r);
        String gHex = String.format("%02x", g);
        String bHex = String.format("%02x", b);

        return "#" + rHex + gHex + bHex;
    }

    private static int red(int color) {
        // Shift binds tighter than &, so this is (color >> 16) & 255. The mask also strips the
        // sign bits that an arithmetic shift of an opaque colour brings in.
        return color >> 16 & 255;
    }

    private static int green(int color) {
        return color >> 8 & 255;
    }

    private static int blue(int color) {
        return color & 255;
    }

    /**
     * 计算图片指定区域的平均亮度
     *
     * @param blurred 需要取色的图片
     * @return 区域内的平均亮度（约每隔8dp取样一次）
     */
    public static int averageBrightness(Bitmap blurred, int x, int y, int width, int height, float density) {
        int result = 0;
        if (blurred != null && !blurred.isRecycled()) {
            // An empty or negative region returns 0 without touching the bitmap; a null or
            // recycled bitmap also returns 0.
            if (width <= 0 || height <= 0) {
                return result;
            }
            int brightness = 0;
            int i = 0;
            // Samples roughly every 8 dp. At density 3 the step is 24 px, so a 100 px wide region
            // is sampled at x, x+24, …, x+96 (5 columns). A side no longer than the step is
            // sampled at every pixel instead.
            int step = (int) (8 * density);
            int stepW = width > step ? step : 1;
            int stepH = height > step ? step : 1;
            // Both loops also stop at the bitmap edge, so a region that extends past it averages
            // only the pixels inside.
            for (int m = x; m < (x + width) && m < blurred.getWidth(); m += stepW) {
                for (int n = y; n < (y + height) && n < blurred.getHeight(); n += stepH) {
                    int pixel = blurred.getPixel(m, n);
                    // A weighted sum with the common luma weights 0.299, 0.587 and 0.114. Each
                    // sample is 0–255, so the average is too.
                    int luminance = (int) (0.299F * (float) DarkModeUtils.red(pixel) + 0.587F * (float) DarkModeUtils.green(pixel) + 0.114F * (float) DarkModeUtils.blue(pixel));
                    brightness += luminance;
                    ++i;
                }
            }

            // If no pixel fell inside the bitmap, i is 0 and the divisor 1 gives a result of 0.
            result = brightness / (i != 0 ? i : 1);
        }

        return result;
    }

    // caller线程可随意，但是内部会post到UI线程去执行
    public static void setVisibilityDelayed(final View view, final int visibility, int delayMillis) {
        if (view != null) {
            // postDelayed runs the change on the view's UI thread, so callers may be on any
            // thread; a null view is ignored.
            view.postDelayed(new Runnable() {
                public void run() {
                    ViewUtils.setVisibilitySafe(view, visibility);
                }
            }, (long)delayMillis);
        }

    }

    public static void fadeView(View v, int visibility) {
        if (v == null) {
            return;
        }
        // A fixed 167 ms fade on a path-interpolated ease curve.
        animateAlpha(v, visibility, 167L, InterpolatorFactory.createPathInterpolator(0.33F, 0.0F, 0.67F, 1.0F));
    }

    public static void animateAlpha(View v, int visibility, long duration, Interpolator interpolator) {
        if (v == null) {
            return;
        }
        ValueAnimator alphaAnimator;

        // Every value other than VISIBLE, including INVISIBLE, fades out and ends as GONE.
        if (visibility == View.VISIBLE) {
            alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        } else {
            alphaAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        }

        alphaAnimator.setInterpolator(interpolator);
        alphaAnimator.setDuration(duration);
        // A new animator is built on each call and is not kept, so this class has no handle to
        // cancel it later.
        alphaAnimator.addUpdateListener((valueAnimator) -> updateFadeAlpha(v, visibility, valueAnimator));
        if (alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }

        alphaAnimator.start();
    }

    /**
     * Visibility changes only at the end values. A fade-in sets VISIBLE once alpha reaches exactly
     * 1.0, and a fade-out sets GONE at exactly 0.0. In between only the alpha changes, so a view
     * that starts GONE stays GONE until the fade-in completes.
     */
    private static void updateFadeAlpha(View v, int inOut, ValueAnimator valueAnimator) {
        float alpha = (float) valueAnimator.getAnimatedValue();
        v.setAlpha(alpha);
        if (inOut == View.VISIBLE) {
            if (alpha == 1.0F) {
                v.setVisibility(View.VISIBLE);
            }
        } else if (alpha == 0.0F) {
            v.setVisibility(View.GONE);
        }

    }

    public static boolean isNavigationBarLight(Context context) {
        // True only when the bar is neither in button mode nor replaced by a taskbar shown for
        // other apps.
        return !NavBarUtils.isButtonNavigation(context) && !AppUtil.isTaskBarShownForOthers(context);
    }

    // 根据导航方式给导航栏追加系统UI标志
    public static void applyNavigationBarStyle(Context context, Window window) {
        // Reads the current flags so the OR below keeps them; this method never clears either flag
        // it adds.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (isNavigationBarLight(context)) {
            // Gesture-style bar: content is laid out as if the navigation bar were hidden.
            window.getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        } else {
            // Button or taskbar mode: asks for dark navigation icons on a light bar.
            window.getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * 设置状态栏为透明 需要开启全屏主题
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) { return; }
        final Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Replaces the whole flag set, so a light-status-bar flag set earlier is lost. Call
        // setLightStatusBarIcons after this, not before.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏文字颜色
     * @param activity
     * @param isDark  false为白色  true为黑色
     */
    public static void setLightStatusBarIcons(Activity activity, boolean isDark) {
        if (activity == null) { return; }
        // A read-modify-write, so every other system UI flag is kept.
        int decorViewFlag = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (isDark) { // 深色图标
            decorViewFlag |=  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else { // 浅色图标
            decorViewFlag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(decorViewFlag);
    }

    /**
     * 设置状态栏为深色图标 需要开启全屏主题
     * @param window
     */
    public static void setStatusBarDarkIcons(Window window) {
        try {
            // Also replaces all flags, turning on dark icons for both bars plus the fullscreen
            // layout; any exception is swallowed.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            // ignore
        }
    }

    public static boolean isNightMode(Context context) {
        boolean res = false;
        try {
            // Only UI_MODE_NIGHT_YES counts; NO and UNDEFINED give false. A failure, such as a
            // null context, is logged and also gives false.
            res = (context.getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("UIUtils", "getNightMode: ex", e);
        }
        return res;
    }

    /**
     * Callers use these names for the helpers above.
     */
    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    public static void safeSetVisible(View view, int visibility) {
        ViewUtils.setVisibilitySafe(view, visibility);
    }

    public static void setVisibility(View view, int visibility) {
        ViewUtils.setVisibilitySafe(view, visibility);
    }

    /**
     * Fades the view in or out over the given milliseconds with the curve fadeView uses.
     */
    public static void animateVisibility(View view, int visibility, int duration) {
        // The int duration widens to the long that animateAlpha takes.
        animateAlpha(view, visibility, duration, InterpolatorFactory.createPathInterpolator(0.33F, 0.0F, 0.67F, 1.0F));
    }

    public static void animateVisibility(View view, int visibility, int duration, Interpolator interpolator) {
        animateAlpha(view, visibility, duration, interpolator);
    }

    public static int adjustAlpha(int argbColor, int alphaPercent) {
        return applyAlphaPercent(argbColor, alphaPercent);
    }

    public static void setNavigationBarTransparent(Window window) {
        setTransparentNavigationBar(window);
    }

    public static void setupNavigationBar(Window window) {
        setTransparentNavigationBar(window);
    }

    public static void enterFullScreen(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setStatusBarLight(Activity activity, boolean isDark) {
        setLightStatusBarIcons(activity, isDark);
    }

    /**
     * The window form of setTransparentStatusBar: content lays out under a transparent status bar.
     */
    public static void setStatusBarTransparent(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setupStatusBar(Window window) {
        setStatusBarTransparent(window);
    }

    public static void setTransparentStatusBar(Window window) {
        setStatusBarTransparent(window);
    }

    /**
     * Status bar icons follow the night mode (dark icons by day, light at night) and the
     * navigation bar gets the style of the current navigation mode.
     */
    public static void applyDarkMode(Activity activity, Window window) {
        if (activity == null || window == null) {
            return;
        }
        // Night mode gives light status icons, and day mode gives dark ones.
        setLightStatusBarIcons(activity, !isNightMode(activity));
        applyNavigationBarStyle(activity, window);
    }
}
