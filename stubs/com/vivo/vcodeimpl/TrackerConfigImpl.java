/** Stand-in for the maker's tracking SDK's set-up: keeps the context, test mode, identifier and modules. */
package com.vivo.vcodeimpl;

import android.content.Context;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.interf.ITrackerConfig;
import com.vivo.vcodeimpl.config.ModuleConfigManager;
import com.vivo.vcodeimpl.identifier.IIdentifier;
import com.vivo.vcodeimpl.identifier.IdentifierManager;

public class TrackerConfigImpl implements ITrackerConfig {

    private static volatile TrackerConfigImpl sInstance;

    private volatile Context context;
    private volatile boolean testMode;
    private final ModuleConfigManager modules = new ModuleConfigManager();

    public TrackerConfigImpl(Context context) {
        setContext(context);
        synchronized (TrackerConfigImpl.class) {
            if (sInstance == null) {
                sInstance = this;
            }
        }
    }

    /** The set-up in use, or null before anything set the tracker up. */
    public static TrackerConfigImpl getInstance() {
        return sInstance;
    }

    /** The set-up in use, made with {@code context} when there is none yet. */
    public static TrackerConfigImpl obtain(Context context) {
        if (sInstance == null) {
            synchronized (TrackerConfigImpl.class) {
                if (sInstance == null) {
                    sInstance = new TrackerConfigImpl(context);
                }
            }
        }
        return sInstance;
    }

    private void setContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /** The module id of this app: its package name. */
    public String getModuleId() {
        return com.vivo.vcodecommon.PackageUtil.getMyModuleId(context);
    }

    public boolean isTestMode() {
        return testMode;
    }

    @Override
    public void init(Context context, boolean testMode, IIdentifier identifier) {
        setContext(context);
        this.testMode = testMode;
        if (identifier != null) {
            identifier.init(this.context);
        }
        IdentifierManager.getInstance().setIdentifier(identifier);
    }

    @Override
    public void initByComponent(Context context, boolean testMode, ModuleInfo moduleInfo) {
        setContext(context);
        this.testMode = testMode;
        modules.register(moduleInfo);
    }
}
