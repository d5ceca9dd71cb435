/*
 * Holds one process-wide Context that init must set before getContext is used, and getContext
 * throws until then. init prefers the application context so a passed Activity is not kept alive.
 * It falls back to the given context when that is null, and it ignores later calls once a context
 * is stored.
 */
package app.context;

import android.content.Context;

/**
 * 应用程序上下文持有者
 * 用于在应用程序的任何地方获取上下文
 */
public abstract class AppContextHolder {
    public static Context appContext;

    /**
     * 获取应用程序上下文
     *
     * @return 应用程序上下文
     */
    public static Context getContext() {
        if (appContext == null) {
            throw new RuntimeException("you must call AccountBaseLib.init before using libs !!!");
        }
        return appContext;
    }

    /**
     * 初始化应用程序上下文
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        if (context == null) {
            throw new RuntimeException("AccountBaseLib init failed because context null !!!");
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
        }
    }

}
