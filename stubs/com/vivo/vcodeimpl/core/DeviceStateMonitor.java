/** Stand-in for the maker's tracking SDK: answers screen, power saving and network state from the system. */
package com.vivo.vcodeimpl.core;

import android.content.Context;
import android.os.PowerManager;

import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;

public class DeviceStateMonitor {

    private static final DeviceStateMonitor INSTANCE = new DeviceStateMonitor();

    private DeviceStateMonitor() {
    }

    public static DeviceStateMonitor getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        TrackerConfigImpl config = TrackerConfigImpl.getInstance();
        return config == null ? null : config.getContext();
    }

    private static PowerManager power() {
        Context c = context();
        return c == null ? null : (PowerManager) c.getSystemService(Context.POWER_SERVICE);
    }

    public boolean isScreenOn() {
        PowerManager pm = power();
        return pm != null && pm.isInteractive();
    }

    public boolean isPowerSaving() {
        PowerManager pm = power();
        return pm != null && pm.isPowerSaveMode();
    }

    /** Whether uploads may run now: there is a network. */
    public boolean isUploadAllowed() {
        return NetworkUtils.getNetWorkType(context()) != NetworkUtils.TYPE_NONE;
    }
}
