/*
 * Builds the SDK's single manager from a Builder and copies its settings into SdkGlobalHolder. It
 * then checks parameters and starts a background thread that verifies access and starts the nlp,
 * cv, nmt, scenesys and awareness frames. Results reach the caller only through the optional
 * callback, posted to the main thread with codes such as 200, 10001 to 10003, a certify code or
 * -1. The static isInit flag records whether setup finished. destroy releases the frames and
 * clears the flag, so a later init runs again. getInstance works only after Builder.init has
 * stored the manager.
 */
package com.vivo.aisdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.aisdk.base.ISecurityCipher;
import com.vivo.aisdk.datatrack.DataTracker;
import com.vivo.aisdk.exception.IllegalUseException;
import com.vivo.aisdk.fbe.FbeCompat;
import com.vivo.aisdk.locate.LocationHolder;
import com.vivo.aisdk.router.FrameRouter;
import com.vivo.aisdk.router.IFrame;
import com.vivo.aisdk.service.PackageManager;
import com.vivo.aisdk.support.AuthUtils;
import com.vivo.aisdk.support.LogUtils;
import com.vivo.aisdk.support.Utils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ai sdk管理类，用于创建aiSdk对象
 */
public class AISdkManager {
    /**
     * A Handler on the main looper. Callbacks are posted here so they run on the main thread,
     * whichever thread produced the result.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static volatile AISdkManager sInstance;
    /**
     * Static, so it outlives any one manager. After a successful setup, a second Builder.init
     * reports 200 "aisdk had init" instead of setting up again.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);
    private boolean mStat;
    private boolean mNetEnable;
    private boolean mLocationEnable;
    private String mAppId;
    private Context mContext;
    private String mIMei;
    private String mVaid;
    private boolean mApiStatEnable;
    private Application mApplication;
    private String mUserId;
    private AISdkApiCallback mInitCallback;
    private ISecurityCipher mSecurityCipher;
    private int mLogValue;
    private String mAppKey;
    private boolean mBroadcastEnable = true;
    private boolean mVerify = true;

    /**
     * Runs on the thread that calls Builder.init. It copies every Builder setting, publishes them
     * and this process's pid to SdkGlobalHolder, then starts initialization. sInstance is stored
     * only after this returns, so getInstance throws until then, even if the init thread is
     * already working.
     */
    private AISdkManager(Builder builder){
        mIMei = builder.imei;
        mVaid = builder.vaid;
        mContext = builder.context;
        mUserId = builder.userId;
        mInitCallback = builder.callback;
        mLogValue = builder.logValue;
        mSecurityCipher = builder.securityCipher;
        mApplication = builder.application;
        mAppId = builder.appId;
        mAppKey = builder.appKey;
        mApiStatEnable = builder.apiStatEnable;
        mLocationEnable = builder.locationEnable;
        mStat = builder.stat;
        mNetEnable = builder.netEnable;
        mBroadcastEnable = builder.broadcastEnable;
        mVerify = builder.verify;

        SdkGlobalHolder.getInstance().setStat(mStat);
        SdkGlobalHolder.getInstance().setLocationEnable(mLocationEnable);
        SdkGlobalHolder.getInstance().setupSecurityCipher(mSecurityCipher);
        SdkGlobalHolder.getInstance().setupUserId(mUserId);
        SdkGlobalHolder.getInstance().setAppId(mAppId);

        SdkGlobalHolder.getInstance().setAppKey(mAppKey);
        SdkGlobalHolder.getInstance().setApplication(mApplication);
        SdkGlobalHolder.getInstance().setPid(android.os.Process.myPid());
        SdkGlobalHolder.getInstance().setApiStatEnable(mApiStatEnable);
        SdkGlobalHolder.getInstance().setImei(mIMei);
        SdkGlobalHolder.getInstance().setVaid(mVaid);
        SdkGlobalHolder.getInstance().setNetEnable(mNetEnable);
        // The package name is recorded only when a context exists. A null context is rejected
        // later in initSDK with code 10001.
        if (mContext!=null){
            SdkGlobalHolder.getInstance().setPackageName(mContext.getPackageName());
        }
        initSDK();
    }

    /**
     * 销毁SDK
     */
    public static synchronized void destroy() {
        // Returns at once unless a previous init completed. Otherwise it releases the package
        // manager and the five frames, then clears isInit. sInstance is left as it was, so
        // getInstance still returns the last manager.
        final AtomicBoolean flag = isInit;
        LogUtils.i("AISDKManager destroy, isInit == " + isInit.get());
        if (!flag.get()) {
            return;
        }
        PackageManager.getInstance().release();
        FrameRouter.getInstance().releaseFrame("nlp/");
        FrameRouter.getInstance().releaseFrame("cv/");
        FrameRouter.getInstance().releaseFrame("nmt/");
        FrameRouter.getInstance().releaseFrame("scenesys/");
        FrameRouter.getInstance().releaseFrame("awareness/");
        // Clearing the flag lets the next Builder.init run the full setup again.
        flag.set(false);
    }

    /**
     * 获取AISDKMangager实例
     *
     * @return AISDKMangager实例
     */
    public static AISdkManager getInstance() {
        // Throws IllegalUseException until Builder.init has returned. The instance it returns may
        // still be initializing in the background.
        if (sInstance == null) {
            throw new IllegalUseException("You should init AISdkManager first.");
        }
        return sInstance;
    }

    private void initSDK() {
        // Fast path: if a previous init succeeded, report 200 at once without checking the new
        // parameters.
        if (isInit.get()) {
            setSDKInitResult(200, "aisdk had init");
            LogUtils.d("aisdk had init");
            return;
        }
        // Parameters are checked in the order context, userId, appId. The first failure sets the
        // certify code, reports it and stops. For example, a valid context with an empty userId
        // reports 10002 and never starts the thread.
        synchronized (AISdkManager.class) {
            if (mContext == null) {
                SdkGlobalHolder.getInstance().setCertifyCode(10001);
                setSDKInitResult(10001, "init params illegal, context is null");
                LogUtils.e("init sdk params illegal, context is null");
                return;
            }
            // The log level and tag are set only after the context check, since both need the
            // context.
            LogUtils.setLogValue(mContext, mLogValue);
            LogUtils.setTag(mContext.getPackageName());

            try {
                // A failure in FbeCompat.appInit is only logged, and setup continues.
                FbeCompat.appInit(mContext);
            } catch (Exception e) {
                LogUtils.e("FbeCompat appInit " + e.toString());
            }

            // TextUtils.isEmpty treats both null and "" as missing.
            if (TextUtils.isEmpty(mUserId)) {
                SdkGlobalHolder.getInstance().setCertifyCode(10002);
                setSDKInitResult(10002, "init params illegal, userId is null");
                LogUtils.e("init sdk params illegal, userId is null");
                return;
            }

            if (TextUtils.isEmpty(mAppId)) {
                SdkGlobalHolder.getInstance().setCertifyCode(10003);
                setSDKInitResult(10003, "init params illegal, appId is null");
                LogUtils.e("init sdk params illegal, appId is null");
                return;
            }

            LogUtils.i("init SDK version = 1.5.8.10");

            // The remaining work runs off the calling thread, so the caller learns the outcome
            // only through the callback.
            new InitThread().start();
        }
    }

    /**
     * 设置 开启或关闭定位功能
     *
     * @param bIsEnable 是否开启定位
     */
    public static void setLocationEnable(boolean bIsEnable) {
        // Stores the flag, then initializes LocationHolder only when the flag is on and the global
        // context has location permission. A false flag or a missing permission both release
        // LocationHolder.
        LogUtils.i("setLocEnable, isEnable = " + bIsEnable);
        SdkGlobalHolder.getInstance().setLocationEnable(bIsEnable);
        if (bIsEnable && Utils.checkLocationPermission(FbeCompat.getGlobalContext())) {
            LocationHolder.getInstance().init();
        } else {
            LocationHolder.getInstance().release();
        }
    }

    /**
     * 设置aiSDK初始化信息
     * @param code 结果码
     * @param msg 结果信息
     */
    private void setSDKInitResult(final int code, final String msg) {
        // With a null callback, results are dropped. Because of the post, the callback runs later
        // on the main thread even when the caller is already on it.
        if (mInitCallback != null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mInitCallback.onAiResult(code, msg, 0, null);
                }
            });
        }
    }

    private static void setSingleton(AISdkManager instance){
        sInstance = instance;
    }

    /**
     * 使用aisdk的环视模块
     */
    public static IFrame useAwareness(){
        // Each use method returns whatever FrameRouter holds for its path prefix. The init thread
        // also uses a null result to tell which frames are absent.
        return FrameRouter.getInstance().getFrame("awareness/");
    }

    /**
     * 使用aisdk的CV模块
     */
    public static IFrame useCV(){
        return FrameRouter.getInstance().getFrame("cv/");
    }

    /**
     * 使用aisdk的NLP模块
     */
    public static IFrame useNLP(){
        return FrameRouter.getInstance().getFrame("nlp/");
    }

    /**
     * 使用aisdk的Nmt模块
     */
    public static IFrame useNmt(){
        return FrameRouter.getInstance().getFrame("nmt/");
    }

    /**
     * 使用aisdk的sys模块
     */
    public static IFrame useSceneSys(){
        return FrameRouter.getInstance().getFrame("scenesys/");
    }


    public ISecurityCipher getSecurityCipher() {
        return mSecurityCipher;
    }

    /**
     * 设置 IMEI.VAID 权限开关
     */
    public void setIdentifierParams(Map<String, Boolean> params) {
        // Null or empty maps are ignored. Only the keys imei and vaid are read, and a missing key
        // leaves the earlier setting as it was.
        if (params != null && !params.isEmpty()) {
            LogUtils.i("setIdentifierParams params: " + params.toString());
            if (params.containsKey("imei")) {
                SdkGlobalHolder.getInstance().setImeiEnable(params.get("imei"));
            }
            if (params.containsKey("vaid")) {
                SdkGlobalHolder.getInstance().setVaidEnable(params.get("vaid"));
            }
        }
    }

    /**
     * 设置 开启或关闭DateTracker的数据采集上报
     *
     * @param netEnable 网络开关
     */
    public void setNetEnable(boolean netEnable) {
        // Switching on with an Application available initializes DataTracker with the same version
        // values the init thread uses. Switching off only stores the flag.
        LogUtils.i("setNetEnable netEnable: " + netEnable);
        SdkGlobalHolder.getInstance().setNetEnable(netEnable);
        if (SdkGlobalHolder.getInstance().getApplication() != null && netEnable) {
            DataTracker.getInstance().init(SdkGlobalHolder.getInstance().getApplication(),
                    String.valueOf(15810), "1.5.8.10");
        }
    }


    /**
     * Runs verification and setup at maximum priority. As an inner class it reads the manager's
     * fields directly.
     */
    private class InitThread extends Thread {

        private InitThread() {
            super("AiSdk-InitThread");
            this.setPriority(Thread.MAX_PRIORITY);
        }

        /**
         * Package broadcasts are set up only when broadcastEnable is true, and DataTracker only
         * with an Application and netEnable. The frames are started in every case.
         */
        private void initBg() {
            if (mBroadcastEnable) {
                PackageManager.getInstance().init();
            }
            initModule();
            if (mApplication != null && mNetEnable) {
                DataTracker.getInstance().init(mApplication, String.valueOf(15810), "1.5.8.10");
            }
        }

        private void initModule() {
            FrameRouter.getInstance().initFrame("nlp/");
            FrameRouter.getInstance().initFrame("cv/");
            FrameRouter.getInstance().initFrame("nmt/");
            FrameRouter.getInstance().initFrame("scenesys/");
            FrameRouter.getInstance().initFrame("awareness/");
        }

        @Override
        public void run() {
            super.run();
            // mLock orders overlapping init threads. A second thread started before the first
            // finishes waits, then sees isInit true if the first one succeeded.
            synchronized (mLock) {
                if (!isInit.get()) {
                    try {
                        FbeCompat.migrateData();
                        // There are three paths. With verification off, the SDK is marked
                        // certified and AuthUtils.verifySdk is still called. With awareness as the
                        // only non-null frame, it is certified with no check. Otherwise
                        // SdkGlobalHolder.verify decides.
                        if (!mVerify){
                            SdkGlobalHolder.getInstance().setCertified(true);
                            AuthUtils.verifySdk(mContext);
                        }else if (useCV()==null
                                &&useNLP()==null
                                &&useSceneSys()==null
                                &&useNmt()==null
                                &&useAwareness()!=null){
                            // 仅有环视模块时直接视为已认证
                            SdkGlobalHolder.getInstance().setCertified(true);
                        }else{
                            // A failed verify reports SdkGlobalHolder's current certify code, with
                            // text from Utils.getInitResultMsg. It returns with isInit still
                            // false, so a later init can try again.
                            if (!SdkGlobalHolder.getInstance().verify(mContext)){
                                LogUtils.e("init sdk HAS NO ACCESS!! CertifyCode = " + SdkGlobalHolder.getInstance().getCertifyCode());
                                setSDKInitResult(SdkGlobalHolder.getInstance().getCertifyCode(), Utils.getInitResultMsg(SdkGlobalHolder.getInstance().getCertifyCode()));
                                return;
                            }
                        }
                        initBg();

                        setSDKInitResult(200, "success");

                        // isInit is set only after setup and the success post, so an exception
                        // anywhere above leaves it false.
                        isInit.set(true);
                    } catch (Throwable e) {
                        LogUtils.e("InitThread e = " + e);
                        setSDKInitResult(-1, "init error, " + e);
                    }
                } else {
                    setSDKInitResult(200, "aisdk had init");
                    LogUtils.d("aisdk had init");
                }
            }
        }
    }

    /**
     * Defaults: netEnable and stat off; apiStatEnable, locationEnable, broadcastEnable and verify
     * on; logValue 0. Nothing is checked here; validation happens in initSDK.
     */
    public static class Builder{

        private String appKey;
        private String appId;
        private Application application;
        private String imei;
        private String vaid;
        private ISecurityCipher securityCipher;
        private int logValue;
        private boolean stat =false;
        private AISdkApiCallback callback;
        private Context context;
        private boolean netEnable = false;
        private boolean apiStatEnable = true;
        private String userId;
        private boolean locationEnable = true;
        private boolean broadcastEnable = true;
        private boolean verify = true;

        public Builder apiStatEnable(boolean apiStatEnable) {
            this.apiStatEnable = apiStatEnable;
            return this;
        }
        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }
        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }
        public Builder application(Application application) {
            this.application = application;
            return this;
        }
        public Builder broadcastEnable(boolean broadcastEnable) {
            this.broadcastEnable = broadcastEnable;
            return this;
        }
        public Builder callback(AISdkApiCallback callback) {
            this.callback = callback;
            return this;
        }
        public Builder context(Context context) {
            this.context = context;
            return this;
        }
        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public void init(){
            // Constructs the manager, which starts initialization, then stores it for getInstance.
            // Each call replaces the stored manager, even when initSDK finds the SDK already set
            // up.
            AISdkManager.setSingleton(new AISdkManager(this));
        }

        public Builder locationEnable(boolean locationEnable) {
            this.locationEnable = locationEnable;
            return this;
        }
        public Builder logValue(int logValue) {
            this.logValue = logValue;
            return this;
        }
        public Builder netEnable(boolean netEnable) {
            this.netEnable = netEnable;
            return this;
        }
        public Builder securityCipher(ISecurityCipher securityCipher) {
            this.securityCipher = securityCipher;
            return this;
        }
        public Builder stat(boolean stat) {
            this.stat = stat;
            return this;
        }
        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }
        public Builder vaid(String vaid) {
            this.vaid = vaid;
            return this;
        }
        public Builder verifyEnable(boolean verifyEnable) {
            this.verify = verifyEnable;
            return this;
        }
    }
    /**
     * A static lock shared by every InitThread, so runs started by different managers are also
     * kept in order.
     */
    private static final Object mLock = new Object();
}
