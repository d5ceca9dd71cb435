/*
 * Holds process-wide settings for the player SDK in one lazily created instance. init stores the
 * application context and the player type choice, then initializes DeviceInfo. When the ExoPlayer
 * type is enabled, init also builds a user agent. The other setters only store flags and values
 * that getters return to callers.
 */
package com.vivo.playersdk.common;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;
import com.vivo.mediabase.LogEx;

public class PlaySDKConfig {
    private static final String TAG = "PlaySDKConfig";
    private static PlaySDKConfig mPlayerSDKConfig;
    private Context mContext;
    private String mUserAgent;
    /**
     * Defaults to 3 * 1000; setRedirectTimeOut overwrites it.
     */
    private int mRedirectTimeOut = 3 * 1000;
    private boolean mForceUseSurfaceView = false;
    private boolean mRunInWorkThread = false;
    private boolean mCheckSurfaceTexture = false;
    private boolean mUseCustomLoadControl = false;
    private boolean mUseBlockingProxy = false;
    private boolean mShouldClearSurface = true;
    private boolean mShouldReusePlayer;
    private PlayerTypeConfig mPlayerTypeConfig;

    /**
     * Zero-length array used only as the monitor while the instance is created.
     */
    private static byte[] LOCK = new byte[0];

    public void init(Context context){
        // Uses the default type choice, with ExoPlayer on and ijk off.
        init(context, new PlayerTypeConfig());
    }

    public void init(Context context, PlayerTypeConfig playerTypeConfig){
        // Only the application context is kept, so the singleton does not hold on to an activity
        // passed in.
        this.mContext = context.getApplicationContext();
        mPlayerTypeConfig = playerTypeConfig;
        DeviceInfo.initDeviceInfo(context);
        // With ExoPlayer disabled the user agent is not built, and getUserAgent keeps returning
        // null.
        if(playerTypeConfig.exoEnable){
            this.mUserAgent = Util.getUserAgent(context, "PlaySDK");
            LogEx.i(TAG, "user agent:" + mUserAgent);
        }
    }
    private PlaySDKConfig() {
    }

    public static PlaySDKConfig getInstance() {
        // The null check is repeated inside the lock, so two threads racing past the first check
        // create only one instance.
        if (mPlayerSDKConfig == null) {
            synchronized (LOCK) {
                if (mPlayerSDKConfig == null) {
                    mPlayerSDKConfig = new PlaySDKConfig();
                }
            }
        }
        return mPlayerSDKConfig;
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * Null until init has run, like the context and the user agent.
     */
    public PlayerTypeConfig getPlayerTypeConfig() {
        return mPlayerTypeConfig;
    }

    public int getRedirectTimeOut() {
        return mRedirectTimeOut;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public boolean isForceUseSurfaceView() {
        return mForceUseSurfaceView;
    }

    /**
     * Switches debug logging on LogEx directly; nothing is stored in this object.
     */
    public void setDebugLogEnabled(boolean isDebuggable) {
        LogEx.setDebugLogEnabled(isDebuggable);
    }

    public void setForceUseSurfaceView(boolean isForceUseSurfaceView) {
        this.mForceUseSurfaceView = isForceUseSurfaceView;
    }

    public void setRedirectTimeOut(int timeout) {
        this.mRedirectTimeOut = timeout;
    }

    public void setReusePlayer(boolean reusePlayer) {
        this.mShouldReusePlayer = reusePlayer;
    }

    public void setShouldClearSurface(boolean mShouldClearSurface) {
        this.mShouldClearSurface = mShouldClearSurface;
    }

    public void setUseBlockingProxy(boolean useBlockingProxy) {
        this.mUseBlockingProxy = useBlockingProxy;
    }

    public void setUseCustomLoadControl(boolean mUseCustomLoadControl) {
        this.mUseCustomLoadControl = mUseCustomLoadControl;
    }

    public boolean shouldClearSurface() {
        return mShouldClearSurface;
    }

    public boolean shouldReusePlayer() {
        return mShouldReusePlayer;
    }

    public boolean useBlockingProxy() {
        return mUseBlockingProxy;
    }

    public boolean useCustomLoadControl() {
        return mUseCustomLoadControl;
    }

    /**
     * Public flags read by init; exoEnable decides whether a user agent is built.
     */
    public static class PlayerTypeConfig{
        public boolean exoEnable = true;
        public boolean ijkEnable = false;
    }
}
