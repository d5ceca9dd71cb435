package ui.theme;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;

import java.lang.reflect.Method;

public abstract class ThemeUtils {

    /**
     * @param ctx The context to check
     * @return true 如果全局主题已应用
     */
    public static boolean isGlobalThemeApplied(Context ctx) {
        return VGlobalThemeUtils.isApplyGlobalTheme(ctx);
    }

    /**
     * 仅在 VLogUtils 调试开关打开时记录一条消息。
     *
     * @param tag log tag
     * @param msg message to log
     */
    public static void logDebug(String tag, String msg) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(tag, msg);
        }
    }

    /**
     * 检查无障碍服务及触摸浏览（如 TalkBack）是否已启用。
     *
     * @param ctx 上下文
     * @return true 如果触摸浏览已启用
     */
    public static boolean isTalkBackEnabled(Context ctx) {
        AccessibilityManager am =
            (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The service and touch exploration must both be on; a null manager counts as disabled.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * 通过反射在目标对象上调用 setNightMode(int)，失败时静默忽略。
     *
     * @param className 完整类名
     * @param targetObj 目标对象
     * @param mode 传给 setNightMode 的值
     */
    public static void invokeSetNightMode(String className, Object targetObj, int mode) {
        // The method is looked up on every call; nothing is cached.
        Method sMethodRef = null;
        try {
            Class<?> cls = Class.forName(className);
            // getMethod finds only public methods, inherited ones included, taking a primitive
            // int.
            sMethodRef = cls.getMethod("setNightMode", int.class);
        } catch (Exception e) {
            // 类或方法不存在
        }
        if (sMethodRef != null) {
            try {
                // Exceptions from invoke, including those thrown by setNightMode itself, are
                // swallowed.
                sMethodRef.invoke(targetObj, mode);
            } catch (Exception e) {
            }
        }
    }
}
