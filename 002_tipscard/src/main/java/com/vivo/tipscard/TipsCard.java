/*
 * Builds a card view for a host screen, loading its layout, ids and drawables from another
 * installed package through a package context. getView inflates the card, adjusts its style to the
 * host's version flags, creates a main-thread Handler, registers a broadcast receiver and starts
 * an UpdateUITask, which fetches tips in the background and binds them to the CardView. Host
 * callbacks share mKeyguardLocked, mPrivateSwitch, mEnterFlag, mIntent and the current task to
 * choose between the privacy state, a new fetch or launching mIntent. getView must run before
 * initTitleView, which needs mInflater and mTipsContext.
 */
package com.vivo.tipscard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class TipsCard {

    private static final String TAG = "TipsCard";
    /**
     * Package that owns every layout, id and drawable looked up here, and that every explicit
     * intent and the report service target.
     */
    private static final String MAIN_APK_PACKAGE_NAME = "com.vivo.Tips";
    /**
     * What-codes handled by mHandler: the first switches the card to its privacy state, the second
     * to its empty state.
     */
    private static final int MSG_PRIVACY_STATUS = 1001;
    private static final int MSG_EMPTY_STATUS = 1002;
    private static final int MSG_SINGLE_DATA_STATUS = 1003;
    private static final int MSG_DOUBLE_DATA_STATUS = 1004;
    /**
     * What-code of the Message sent to the report service on each left or right button click.
     */
    private static final int CARD_BUTTON_CLICK_EVENT = 1005;
    /**
     * Used both as the bind action and as the class name of the service component in
     * reportButtonData.
     */
    private static final String ACTION_BIND_DATA_REPORT_MESSAGE = "com.vivo.Tips.service.CardDataReportMessenger";
    private LayoutInflater mInflater = null;
    private CardView mCardView = null;
    private RelativeLayout mExtenderView = null;
    private RelativeLayout mTitleView = null;
    private ImageView mExtenderIcon = null;
    /**
     * Positions in the latest fetched list of the two tips shown when there are two or more. They
     * start at 0 and 1, persist across refreshes and are advanced modulo the list size.
     */
    private int firstIndex = 0;
    private int secondIndex = 1;
    private boolean mPrivateSwitch = true;//默认为需要密码开锁展示
    private boolean mKeyguardLocked = false;
    /**
     * Set by onMovingInHiBoard. A value of 2 makes onCardVisible skip refreshing and makes
     * requestDismissAndStartActivity go through keyguard dismissal.
     */
    private int mEnterFlag = -1;
    /**
     * Chooses, in onDismissResult, between broadcasting mIntent (privacy click) and starting it as
     * an activity.
     */
    private boolean isPrivacyClick = false;
    private boolean isPrivacySettingsClick = false;
    private ArrayList<TipsInfo> mTipsInfos = new ArrayList<>();
    /**
     * Most recent fetch task. Callers check for RUNNING so that two fetches do not run at once; a
     * new instance is made each time because an AsyncTask executes only once.
     */
    private UpdateUITask mUpdataUITask = null;
    private Context mContext;
    /**
     * Context of the other package, created with its code included, used to inflate layouts and
     * resolve resource names.
     */
    private Context mTipsContext;
    private Handler mHandler;
    /**
     * Pending action, set by click listeners. It is either started at once by
     * requestDismissAndStartActivity or consumed later by onDismissResult after a keyguard
     * dismissal succeeds.
     */
    private Intent mIntent;
    private static final String UPDATA_TIPS_SUCCESS_ACTION = "com.vivo.Tips.ACTION_UPDATETIPS_SUCCESS";
    /**
     * Both clear-data actions are handled the same way by mReceiver.
     */
    private static final String CLEARDATA_ACTION = "android.intent.action.CLEAR_PACKAGE_DATA." + MAIN_APK_PACKAGE_NAME;
    private static final String CLEARDATA_ANDROID_O_ACTION = "vivo.intent.action.CLEAR_PACKAGE_DATA." + MAIN_APK_PACKAGE_NAME;
    private boolean isNewVersion = false;
    /**
     * Opaque host objects saved by onMovingInHiBoard and passed to callMethod by reflection.
     */
    private Object mRequestDismissApi;
    private Object mRequestDismissListener;
    /**
     * Set by mConn when the report service connects and cleared when it disconnects;
     * reportButtonData sends only while it is non-null.
     */
    private Messenger mMessenger;

    /**
     * A clear-data broadcast hides the extender and posts the empty state. An update-success
     * broadcast starts a new fetch unless one is already running.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (CLEARDATA_ACTION.equals(action) || CLEARDATA_ANDROID_O_ACTION.equals(action)) {
                if (mExtenderView != null) {
                    mExtenderView.setClickable(false);
                    mExtenderView.setVisibility(View.INVISIBLE);
                }
                if (mHandler != null) {
                    // Removing before sending collapses repeated broadcasts into a single pending
                    // empty-state message.
                    mHandler.removeMessages(MSG_EMPTY_STATUS);
                    mHandler.sendEmptyMessage((MSG_EMPTY_STATUS));
                }
            } else if (UPDATA_TIPS_SUCCESS_ACTION.equals(action)) {
                if (null != mUpdataUITask && mUpdataUITask.getStatus() == AsyncTask.Status.RUNNING) {
                    return;
                }
                mUpdataUITask = new UpdateUITask(TipsCard.this);
                mUpdataUITask.execute();
            }
        }
    };

    @SuppressLint("ResourceType")
    public View getView(Context context) {
        SLog.v(TAG, "getView");
        View view = null;
        mContext = context;
        isNewVersion = CommonUtils.isHiboardNewVersion(mContext);//桌面是否是新版本
        boolean isNewVersionBottom = CommonUtils.isHiboardNewVersionForBottom(mContext);//兼容下置样式
        try {
            // Including the other package's code lets inflation through this context load its
            // classes. If the package is not installed this throws, and the catch below handles
            // it.
            mTipsContext = context.createPackageContext(MAIN_APK_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            mInflater = LayoutInflater.from(mTipsContext);
            //主app卡片布局
            int cardViewId = getResourceIdFromMainApk("layout", "tips_card_layout", mTipsContext);
            if (mInflater != null) {
                view = mInflater.inflate(cardViewId, null);
                // Assumes the layout's root is a CardView; any other root throws
                // ClassCastException, which the outer catch logs.
                mCardView = (CardView) view;
                //适配新样式
                if (isNewVersion) {
                    //1、适配下拉图标
                    ImageView extenderView = (ImageView) mCardView.findViewById(getResourceIdFromMainApk("id", "extender_icon", mTipsContext));
                    int drdoownDrawlId = getResourceIdFromMainApk("drawable", "dowm_arrow_new", mTipsContext);
                    extenderView.setBackgroundResource(drdoownDrawlId);
                    RelativeLayout.LayoutParams extenderLp = (RelativeLayout.LayoutParams) extenderView.getLayoutParams();
                    extenderLp.setMarginEnd(CommonUtils.dp2px(mContext, 6f));
                    //2、适配左按钮
                    TextView viewMore = (TextView) mCardView.findViewById(getResourceIdFromMainApk("id", "find_more", mTipsContext));
                    int findMoreDrawId = getResourceIdFromMainApk("drawable", "hiboard_view_more", mTipsContext);
                    viewMore.setTextColor(Color.BLACK);
                    viewMore.setBackgroundResource(findMoreDrawId);
                    //3、适配右按钮
                    TextView getMore = (TextView) mCardView.findViewById(getResourceIdFromMainApk("id", "get_more", mTipsContext));
                    int changeDrawId = getResourceIdFromMainApk("drawable", "hiboard_view_more", mTipsContext);
                    getMore.setTextColor(Color.BLACK);
                    getMore.setBackgroundResource(changeDrawId);

                    //4、适配按钮位置
                    LinearLayout linearLayout = mCardView.findViewById(getResourceIdFromMainApk("id", "bottom_button", mTipsContext));
                    LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    linearLp.setMargins(0, 0, 0, CommonUtils.dp2px(mContext, 16f));
                    linearLayout.setLayoutParams(linearLp);
                    linearLayout.setPadding(CommonUtils.dp2px(mContext, 16f), 0, CommonUtils.dp2px(mContext, 16f), 0);
                }
                //兼容下置样式
                if (isNewVersionBottom) {
                    //1、兼容第一行背景
                    LinearLayout firstRl = (LinearLayout) mCardView.findViewById(getResourceIdFromMainApk("id", "first_ll", mTipsContext));
                    // Resource id 0 clears the background.
                    firstRl.setBackgroundResource(0);
                    //2、兼容第二行背景
                    LinearLayout secondRl = (LinearLayout) mCardView.findViewById(getResourceIdFromMainApk("id", "second_ll", mTipsContext));
                    secondRl.setBackgroundResource(0);
                    //3、兼容左按钮背景去掉
                    LinearLayout findMoreBg = (LinearLayout) mCardView.findViewById(getResourceIdFromMainApk("id", "find_more_bg", mTipsContext));
                    findMoreBg.setVisibility(View.GONE);
                    //4、兼容右按钮背景去掉
                    LinearLayout getMoreBg = (LinearLayout) mCardView.findViewById(getResourceIdFromMainApk("id", "get_more_bg", mTipsContext));
                    getMoreBg.setVisibility(View.GONE);
                    //5、兼容左按钮
                    TextView viewMore = (TextView) mCardView.findViewById(getResourceIdFromMainApk("id", "find_more", mTipsContext));
                    viewMore.setBackgroundResource(0);
                    viewMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    //6、兼容右按钮
                    TextView getMore = (TextView) mCardView.findViewById(getResourceIdFromMainApk("id", "get_more", mTipsContext));
                    getMore.setBackgroundResource(0);
                    getMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    //7、兼容按钮位置
                    LinearLayout linearLayout = mCardView.findViewById(getResourceIdFromMainApk("id", "bottom_button", mTipsContext));
                    LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    linearLp.setMargins(0, 0, 0, 0);
                    linearLp.height = CommonUtils.dp2px(mContext, 48f);
                    linearLayout.setLayoutParams(linearLp);
                }
            }
            // Bound to the main looper, so state changes posted from the receiver or host
            // callbacks touch views on the UI thread.
            mHandler = new Handler(mContext.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    SLog.v(TAG, "msg = " + msg.what);
                    // Messages that arrive while no card is inflated are dropped.
                    if (mCardView == null) {
                        SLog.v(TAG, "mCardView is null, pls check");
                        return;
                    }
                    switch (msg.what) {
                        case MSG_PRIVACY_STATUS:
                            if (mExtenderView != null) {
                                mExtenderView.setClickable(false);
                                mExtenderView.setVisibility(View.INVISIBLE);
                            }
                            mCardView.setPrivacyStatus();
                            // Privacy tap: store a broadcast intent, mark isPrivacyClick and ask
                            // to dismiss the keyguard; onDismissResult sends the broadcast once
                            // dismissal succeeds. Settings tap: build an activity intent with
                            // NEW_TASK, needed to start an activity from a non-activity context.
                            mCardView.setPrivacyClickLister(new CardView.PrivacyClickListener() {
                                @Override
                                public void onPrivacyClick(View v) {
                                    mIntent = new Intent();
                                    mIntent.setAction("action_move_to_launcher_hiboard");
                                    isPrivacyClick = true;
                                    requestDismissKeyGuard();
                                }

                                @Override
                                public void onPrivacySettingsClick(View v) {
                                    mIntent = new Intent("com.vivo.hiboard.keyguardprivacy.action");
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mIntent.putExtra("cardType", 4);
                                    requestDismissAndStartActivity();
                                }
                            });
                            break;
                        case MSG_EMPTY_STATUS:
                            if (mExtenderView != null) {
                                mExtenderView.setClickable(false);
                                mExtenderView.setVisibility(View.INVISIBLE);
                            }
                            mCardView.setEmptyStatus();
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
            // One filter covers both clear-data actions and the update-success action that
            // mReceiver distinguishes.
            IntentFilter filter = new IntentFilter(CLEARDATA_ACTION);
            filter.addAction(CLEARDATA_ANDROID_O_ACTION);
            filter.addAction(UPDATA_TIPS_SUCCESS_ACTION);
            // The exported flag is required so that broadcasts sent by other packages reach this
            // receiver.
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
            SLog.v(TAG, "mTipsContext =  " + mTipsContext);
            //取消正在进行的任务，重新拉取数据
            if (null != mUpdataUITask && mUpdataUITask.getStatus() == AsyncTask.Status.RUNNING) {
                mUpdataUITask.cancel(true);
            }
            mUpdataUITask = new UpdateUITask(TipsCard.this);
            mUpdataUITask.execute();

        } catch (Exception e) {
            SLog.e(TAG, "inflate fail", e);
        }
        return view;
    }

    /**
     * Inflates the title layout into titleArea and wires the extender toggle. It works only after
     * getView has set mInflater and mTipsContext; otherwise it just hides the card's own title. It
     * returns true in every case.
     */
    public boolean initTitleView(ViewGroup titleArea) {
        if (mInflater != null && mTipsContext != null) {
            //主app卡片标题布局
            int titleViewId = getResourceIdFromMainApk("layout", "tips_card_title", mTipsContext);
            View view = mInflater.inflate(titleViewId,null);
            mTitleView = (RelativeLayout) view;

            mExtenderView = mTitleView.findViewById(getResourceIdFromMainApk("id", "extender", mTipsContext));
            mExtenderIcon = mTitleView.findViewById(getResourceIdFromMainApk("id", "extender_icon", mTipsContext));
            if (isNewVersion) {
                mExtenderIcon.setBackgroundResource(getResourceIdFromMainApk("drawable", "dowm_arrow_new", mTipsContext));
                RelativeLayout.LayoutParams extenderLp = (RelativeLayout.LayoutParams) mExtenderView.getLayoutParams();
                extenderLp.setMarginEnd(CommonUtils.dp2px(mContext, 5));//适配新样式

            }
            // The extender starts hidden; every data state bound in onPostExecute also keeps it
            // invisible and not clickable.
            mExtenderView.setVisibility(View.INVISIBLE);
            mExtenderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCardView == null) {
                        return;
                    }
                    SLog.v(TAG, "onClick isExtendible = " + mCardView.isExtendible());
                    // Taps that come too soon after the previous one, as decided by
                    // CommonUtils.isQuickClick, are ignored.
                    if (CommonUtils.isQuickClick()) {
                        return;
                    }
                    // Flips the extendible flag. The arrow rotation follows the new flag, and the
                    // fold/expand animation of the second view receives the opposite value.
                    if (mCardView.isExtendible()) {
                        mCardView.setExtendible(false);
                        CommonUtils.rotateArrow(mExtenderIcon, false);
                        CommonUtils.playFoldExpandAnim(mCardView, mCardView.getSecondView(), true);
                    } else {
                        mCardView.setExtendible(true);
                        CommonUtils.rotateArrow(mExtenderIcon, true);
                        CommonUtils.playFoldExpandAnim(mCardView, mCardView.getSecondView(), false);
                    }
                }
            });
            titleArea.removeAllViews();
            titleArea.addView(mTitleView);
        }
        if (mCardView != null) {
            mCardView.hideTitle();
        }
        return true;
    }

    public void onMovingInHiBoard() {
        SLog.v(TAG, "card apk onMovingInHiBoard");
    }

    public void onMovingOutHiBoard() {
        SLog.i(TAG, "card apk onMovingOutHiBoard");
    }

    /**
     * Starts a new fetch on becoming visible unless the enter flag is 2, the keyguard is locked,
     * CommonUtils.isNeedRequest says no, or a fetch is already running.
     */
    public void onCardVisible() {
        SLog.v(TAG, "card apk onCardVisible  = " + mEnterFlag +
                           "mKeyguardLocked = " + mKeyguardLocked);
        //屏蔽审视开锁场景刷新UI
        if (mEnterFlag == 2) {
            return;
        }

        //锁屏的场景，不刷新UI
        if (mKeyguardLocked) {
            return;
        }
            //非隐私模式下，默认刷新UI展示数据
        if (CommonUtils.isNeedRequest(mContext)) {
            if (null != mUpdataUITask && mUpdataUITask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            mUpdataUITask = new UpdateUITask(TipsCard.this);
            mUpdataUITask.execute();
        }
    }

    public void onCardInVisible() {
        SLog.v(TAG, "card apk onCardInVisible");
    }

    /**
     * 监听到一键锁屏/自动锁屏这种情况，这种情况下，重新设置卡片状态
     */
    public void onKeyguardLocked(boolean keyguardLocked) {
        SLog.v(TAG, "card apk keyguardLocked " + keyguardLocked + "CommonUtils.isDeviceSecure(mContext) = " + CommonUtils.isDeviceSecure(mContext) + " mPrivateSwitch = " + mPrivateSwitch);
        mKeyguardLocked = keyguardLocked;
        //只有当前在非隐私模式状态， 需要解锁查看开关打开了
        //不管当前什么模式，锁屏状态下，显示隐私模式    isKeyguard     isDeviceSecure      mPrivacySwitch      true
        //不管当前什么模式，非锁屏状态下，显示非隐私模式    false         false               false           false
        //隐私卡片显示的时候，不刷UI
        if (null != mCardView && !mCardView.isPrivacyVisiale() && !mPrivateSwitch && keyguardLocked && CommonUtils.isDeviceSecure(mContext)) {
            if (null != mHandler) {
                mHandler.removeMessages(MSG_PRIVACY_STATUS);
                mHandler.sendEmptyMessage(MSG_PRIVACY_STATUS);
            }
        }

        //非锁屏，并且展示的是隐私模式，则重新刷新UI
        if (null != mCardView && mCardView.isPrivacyVisiale() && !keyguardLocked) {
            if (null != mUpdataUITask && mUpdataUITask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            mUpdataUITask = new UpdateUITask(TipsCard.this);
            mUpdataUITask.execute();
        }
        // 断开数据上报服务
        if (null != mContext) {
            // unbindService throws IllegalArgumentException when mConn is not bound, for example
            // before any button click; that case is logged and ignored.
            try {
                mContext.unbindService(mConn);
            } catch (IllegalArgumentException e) {
                SLog.e(TAG, "unbindService fail", e);
            }
        }
    }

    /**
     * 隐私开关更改
     */
    public void onPrivacyChange(boolean privacyFlag) {
        // The switch value is stored first so that later onKeyguardLocked calls use it.
        SLog.v(TAG, "card apk onPrivacyChange " + privacyFlag + "   isDeviceSecure = " + CommonUtils.isDeviceSecure(mContext) + " isKeyguardLocked  = " + CommonUtils.isKeyguardLocked(mContext));
        mPrivateSwitch = privacyFlag;
        //当前在锁屏，开关不需要解锁
        if (!mPrivateSwitch && CommonUtils.isDeviceSecure(mContext) && CommonUtils.isKeyguardLocked(mContext)) {
            if (null != mHandler) {
                mHandler.removeMessages(MSG_PRIVACY_STATUS);
                mHandler.sendEmptyMessage(MSG_PRIVACY_STATUS);
            }
        } else {
            //这两种情况需要重新刷新UI
            //1、非锁屏，隐私卡片不需要解锁的情况下，重新刷新UI
            //2、锁屏，隐私卡片不需要解锁的情况下，重新刷新UI
            if (null != mUpdataUITask && mUpdataUITask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            mUpdataUITask = new UpdateUITask(TipsCard.this);
            mUpdataUITask.execute();
        }
    }

    /**
     * Saves the enter flag and the host's dismissal objects, which requestDismissKeyGuard passes
     * to callMethod later.
     */
    public void onMovingInHiBoard(int flag, Object requestDismissKeyguardApi, Object requestDismissListener) {
        SLog.v(TAG, "card apk onMovingInHiBoard " + flag);
        mEnterFlag = flag;
        mRequestDismissApi = requestDismissKeyguardApi;
        mRequestDismissListener = requestDismissListener;
    }

    public void onMovingOutHiBoard(int outFlag) {
        SLog.v(TAG, "card apk onMovingOutHiBoard " + outFlag);
    }

    /**
     * Acts only when results is 1 and an intent is pending; any other result leaves mIntent
     * unused.
     */
    public void onDismissResult(int results) {
        SLog.v(TAG, "card apk onDismissResult " + results);
        if (null == mContext || null == mIntent) {
            return;
        } else if (results == 1) {
            // A privacy tap broadcasts the stored intent and refreshes data. Any other pending
            // intent is started as an activity, followed by a broadcast of the same action the
            // privacy tap sends.
            if (isPrivacyClick) {
                mContext.sendBroadcast(mIntent);
                if (null != mUpdataUITask && mUpdataUITask.getStatus() == AsyncTask.Status.RUNNING) {
                    return;
                }
                mUpdataUITask = new UpdateUITask(TipsCard.this);
                mUpdataUITask.execute();
                isPrivacyClick = false;
            } else {
                CommonUtils.startActivitySafely(mContext, mIntent);
                Intent intentHiboard = new Intent();
                intentHiboard.setAction("action_move_to_launcher_hiboard");
                mContext.sendBroadcast(intentHiboard);
            }
        }
    }

    /**
     * Does nothing until onMovingInHiBoard has supplied a non-null api object. Reflection errors
     * are logged, so a failed call produces no dismissal and no later onDismissResult from this
     * path.
     */
    public void requestDismissKeyGuard() {
        if (mRequestDismissApi != null) {
            try {
                callMethod(mRequestDismissApi, mRequestDismissListener, "requestDismissKeyguard");
            } catch (Exception e) {
                SLog.e(TAG, "requestDismissKeyguard error: " + e);
            }
        }
    }

    /**
     * Takes the second declared constructor of apiObj's class, makes it accessible and builds an
     * instance with listenerData as its only argument. It then calls the no-argument method named
     * by method, declared on that class, and returns its result. A missing constructor or method,
     * or an argument mismatch, throws to the caller.
     */
    public Object callMethod(Object apiObj, Object listenerData, String method) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, InstantiationException {
        Class apiClass = apiObj.getClass();
        SLog.d(TAG, "class: " + apiClass);
        Constructor constructor = apiClass.getDeclaredConstructors()[1];
        constructor.setAccessible(true);
        Object listener = constructor.newInstance(listenerData);
        SLog.d(TAG, "object: " + listener);
        Method m = listener.getClass().getDeclaredMethod(method);
        SLog.d(TAG, "targetMethod: " + m);
        return m.invoke(listener);
    }

    /**
     * Returns 0 when the package has no resource with that name and type; inflate and findViewById
     * given 0 fail, and getView's catch handles that.
     */
    private int getResourceIdFromMainApk(String type, String idName, Context context) {
        SLog.v(TAG, "getResourceIdFromMainApk");
        Resources resources = context.getResources();
        return resources.getIdentifier(idName, type, MAIN_APK_PACKAGE_NAME);
    }

    /**
     * With enter flag 2, the keyguard is dismissed first and onDismissResult starts mIntent after
     * success. Otherwise mIntent, if set, starts immediately.
     */
    private void requestDismissAndStartActivity() {
        SLog.v(TAG, "requestDismissAndStartActivity mEnterFlag" + mEnterFlag);
        if (mEnterFlag == 2) {
            requestDismissKeyGuard();
        } else if (null != mIntent) {
            CommonUtils.startActivitySafely(mContext, mIntent);
        }
    }

    /**
     * 读取数据，构建返回结果
     */
    private static class UpdateUITask extends AsyncTask<Void, Void, ArrayList<TipsInfo>> {

        private WeakReference<TipsCard> mWeakReference;

        public UpdateUITask(TipsCard tipcard) {
            mWeakReference = new WeakReference<>(tipcard);
        }

        @Override
        protected ArrayList<TipsInfo> doInBackground(Void... params) {
            if (null == mWeakReference || null == mWeakReference.get()) {
                return null;
            }
            TipsCard tipsCard = mWeakReference.get();
            //1、获取网络数据
            ArrayList<TipsInfo> tipsInfos = NetWorkHelper.getHiBoardDataFromNet(tipsCard.mContext);
            //2、记录请求时间
            if (null != tipsInfos && tipsInfos.size() != 0) {
                CommonUtils.setLastRequestTime(SystemClock.elapsedRealtime());
            }
            return tipsInfos;
        }

        @Override
        protected void onPostExecute(ArrayList<TipsInfo> tipsInfos) {
            super.onPostExecute(tipsInfos);
            if (null == mWeakReference || null == mWeakReference.get()) {
                return;
            }
            TipsCard tipsCard = mWeakReference.get();
            // Any exception while binding, such as a null mCardView after inflation failed, is
            // logged and the card is left as it was.
            try {
                if (tipsInfos == null || tipsInfos.size() == 0) {
                    SLog.v(TAG, "tipcard empty");
                    if (tipsCard.mExtenderView != null) {
                        tipsCard.mExtenderView.setClickable(false);
                        tipsCard.mExtenderView.setVisibility(View.INVISIBLE);
                    }
                    tipsCard.mCardView.setEmptyStatus();
                    // In the empty state only the left button acts: it opens the other package's
                    // main activity and reports type 1. The right button does nothing.
                    tipsCard.mCardView.setButtonClickLister(new CardView.ButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(View v) {
                            tipsCard.mIntent = new Intent();
                            tipsCard.mIntent.setClassName(MAIN_APK_PACKAGE_NAME, "com.vivo.Tips.MainActivity");
                            tipsCard.mIntent.putExtra("isFromHiboard", true);
                            tipsCard.requestDismissAndStartActivity();
                            tipsCard.reportButtonData(1);
                        }
                        @Override
                        public void onRightButtonClick(View v, boolean isExtend) {

                        }
                    });
                } else if (tipsInfos.size() == 1) {
                    SLog.v(TAG, "tipcard size = 1");
                    if (tipsCard.mExtenderView != null) {
                        tipsCard.mExtenderView.setClickable(false);
                        tipsCard.mExtenderView.setVisibility(View.INVISIBLE);
                    }
                    // A single tip is shown without an extender; the second-card click handler is
                    // empty.
                    tipsCard.mCardView.setSingleDataStatus(tipsInfos.get(0));
                    tipsCard.mCardView.setButtonClickLister(new CardView.ButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(View v) {
                            tipsCard.mIntent = new Intent();
                            tipsCard.mIntent.setClassName(MAIN_APK_PACKAGE_NAME, "com.vivo.Tips.MainActivity");
                            tipsCard.mIntent.putExtra("isFromHiboard", true);
                            tipsCard.requestDismissAndStartActivity();
                            tipsCard.reportButtonData(1);
                        }

                        @Override
                        public void onRightButtonClick(View v, boolean isExtend) {

                        }
                    });
                    tipsCard.mCardView.setCardClickListener(new CardView.CardClickListener() {
                        @Override
                        public void onFirstCardClick(View v, TipsInfo tipsInfo) {
                            int cid = tipsInfo.getCategoryId();
                            int id = tipsInfo.getId();
                            int type = tipsInfo.getType();
                            String categoryName = tipsInfo.getLabel();
                            if (CommonUtils.supportAosTips(tipsCard.mContext)) {
                                tipsCard.mIntent = new Intent();
                                tipsCard.mIntent.setPackage(MAIN_APK_PACKAGE_NAME);
                                tipsCard.mIntent.setAction("com.vivo.Tips.activity.TipsActivity");
                                tipsCard.mIntent.putExtra("tipsId", id);
                                tipsCard.mIntent.putExtra("categoryId", cid);
                                tipsCard.mIntent.putExtra("categoryName", categoryName);
                                tipsCard.mIntent.putExtra("isFromHiboard", true);
                                tipsCard.requestDismissAndStartActivity();
                            } else if (type == 1) {
                                tipsCard.mIntent = new Intent();
                                tipsCard.mIntent.setPackage(MAIN_APK_PACKAGE_NAME);
                                tipsCard.mIntent.setAction("com.vivo.Tips.activity.TipsActivity");
                                tipsCard.mIntent.putExtra("tipsId", id);
                                tipsCard.mIntent.putExtra("categoryId", cid);
                                tipsCard.mIntent.putExtra("isFromHiboard", true);
                                tipsCard.requestDismissAndStartActivity();
                            } else if (type == 2) {
                                tipsCard.mIntent = new Intent();
                                tipsCard.mIntent.setPackage(MAIN_APK_PACKAGE_NAME);
                                tipsCard.mIntent.setAction("com.vivo.Tips.activity.ArticleDetailActivity");
                                tipsCard.mIntent.putExtra("article_type", 0);
                                tipsCard.mIntent.putExtra("content_id", id
                                );
                                tipsCard.mIntent.putExtra("data_mode", 1);
                                tipsCard.mIntent.putExtra("isFromHiboard", true);
                                tipsCard.requestDismissAndStartActivity();
                            }
                        }

                        @Override
                        public void onSecondCardClick(View v, TipsInfo tipsInfo) {
                        }
                    });
                } else {
                    SLog.v(TAG, "tipcard size > 1");
                    if (tipsCard.mExtenderView != null) {
                        tipsCard.mExtenderView.setClickable(false);
                        tipsCard.mExtenderView.setVisibility(View.INVISIBLE);
                    }
                    // Captured by the listeners below, so paging uses the size of this result even
                    // after later refreshes.
                    final int size = tipsInfos.size();
                    //下发数据列表，不换数据，展示固定的前两个，如果大于两个，可以继续翻页
                    //下发数据列表，需要换数据，展示后面两个；
                    if (CommonUtils.isNeedUpdate(tipsCard.mContext)) {
                        tipsCard.firstIndex = (tipsCard.firstIndex + 2) % size;
                        tipsCard.secondIndex = (tipsCard.secondIndex + 2 ) % size;
                    }
                    tipsCard.mCardView.setData(tipsInfos.get(tipsCard.firstIndex), tipsInfos.get(tipsCard.secondIndex));
                    tipsCard.mCardView.setButtonClickLister(new CardView.ButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(View v) {
                            tipsCard.mIntent = new Intent();
                            tipsCard.mIntent.setClassName(MAIN_APK_PACKAGE_NAME, "com.vivo.Tips.MainActivity");
                            tipsCard.mIntent.putExtra("isFromHiboard", true);
                            tipsCard.requestDismissAndStartActivity();
                            tipsCard.reportButtonData(1);
                        }

                        @Override
                        public void onRightButtonClick(View v, boolean isExtend) {
                            //切换卡片至下一页，需要做两点操作：1、算牌；2、重新刷新UI
                            if (isExtend) {//展开状态下一次只前进一个
                                tipsCard.firstIndex = (tipsCard.firstIndex + 1) % size;
                                tipsCard.secondIndex = (tipsCard.secondIndex + 1) % size;
                                if (tipsCard.firstIndex < size && tipsCard.secondIndex < size) {
                                    tipsCard.mCardView.setData(tipsInfos.get(tipsCard.firstIndex), tipsInfos.get(tipsCard.secondIndex));
                                }
                            } else {
                                /*
                                 * 算牌逻辑：
                                 *   1.如果卡片总数不为2，一次换2个；
                                 *   2.如果卡片总数为2，一次换1个
                                 */
                                if (size == 2) {
                                    tipsCard.firstIndex = (tipsCard.firstIndex + 1) % size;
                                    tipsCard.secondIndex = (tipsCard.secondIndex + 1) % size;
                                } else {
                                    // Example with size 4: (0,1) becomes (2,3), then (0,1) again.
                                    tipsCard.firstIndex = (tipsCard.firstIndex + 2) % size;
                                    tipsCard.secondIndex = (tipsCard.secondIndex + 2) % size;
                                }
                                if (tipsCard.firstIndex < size && tipsCard.secondIndex < size) {
                                    tipsCard.mCardView.setData(tipsInfos.get(tipsCard.firstIndex), tipsInfos.get(tipsCard.secondIndex));
                                }
                            }
                            // Type 2 identifies the right button in the report; the left button
                            // reports type 1.
                            tipsCard.reportButtonData(2);
                        }

                    });
                    tipsCard.mCardView.setCardClickListener(new CardView.CardClickListener() {
                        @Override
                        public void onFirstCardClick(View v, TipsInfo tipsInfo) {
                            int cid = tipsInfo.getCategoryId();
                            int id = tipsInfo.getId();
                            int type = tipsInfo.getType();
                            String categoryName = tipsInfo.getLabel();
                            if (CommonUtils.supportAosTips(tipsCard.mContext)) {
                                tipsCard.mIntent = new Intent();
                                tipsCard.mIntent.setPackage(MAIN_APK_PACKAGE_NAME);
                                tipsCard.mIntent.setAction("com.vivo.Tips.activity.TipsActivity");
                                tipsCard.mIntent.putExtra("tipsId", id);
                                tipsCard.mIntent.putExtra("categoryId", cid);
                                tipsCard.mIntent.putExtra("categoryName", categoryName);
                                tipsCard.mIntent.putExtra("isFromHiboard", true);
                                tipsCard.requestDismissAndStartActivity();
                            } else if (type == 1) {
                                tipsCard.mIntent = new Intent();
                                tipsCard.mIntent.setPackage(MAIN_APK_PACKAGE_NAME);
                                tipsCard.mIntent.setAction("com.vivo.Tips.activity.TipsActivity");
                                tipsCard.mIntent.putExtra("tipsId", id);
                                tipsCard.mIntent.putExtra("categoryId", cid);
                                tipsCard.mIntent.putExtra("isFromHiboard", true);
                                tipsCard.requestDismissAndStartActivity();
                            } else if (type == 2) {
                                tipsCard.mIntent = new Intent();
                                tipsCard.mIntent.setPackage(MAIN_APK_PACKAGE_NAME);
                                tipsCard.mIntent.setAction("com.vivo.Tips.activity.ArticleDetailActivity");
                                tipsCard.mIntent.putExtra("article_type", 0);
                                tipsCard.mIntent.putExtra("content_id", id
                                );
                                tipsCard.mIntent.putExtra("data_mode", 1);
                                tipsCard.mIntent.putExtra("isFromHiboard", true);
                                tipsCard.requestDismissAndStartActivity();
                            }
                        }

                        @Override
                        public void onSecondCardClick(View v, TipsInfo tipsInfo) {
                            int cid = tipsInfo.getCategoryId();
                            int id = tipsInfo.getId();
                            int type = tipsInfo.getType();
                            String categoryName = tipsInfo.getLabel();
                            if (CommonUtils.supportAosTips(tipsCard.mContext)) {
                                tipsCard.mIntent = new Intent();
                                tipsCard.mIntent.setPackage(MAIN_APK_PACKAGE_NAME);
                                tipsCard.mIntent.setAction("com.vivo.Tips.activity.TipsActivity");
                                tipsCard.mIntent.putExtra("tipsId", id);
                                tipsCard.mIntent.putExtra("categoryId", cid);
                                tipsCard.mIntent.putExtra("categoryName", categoryName);
                                tipsCard.mIntent.putExtra("isFromHiboard", true);
                                tipsCard.requestDismissAndStartActivity();
                            } else if (type == 1) {
                                tipsCard.mIntent = new Intent();
                                tipsCard.mIntent.setPackage(MAIN_APK_PACKAGE_NAME);
                                tipsCard.mIntent.setAction("com.vivo.Tips.activity.TipsActivity");
                                tipsCard.mIntent.putExtra("tipsId", id);
                                tipsCard.mIntent.putExtra("categoryId", cid);
                                tipsCard.mIntent.putExtra("isFromHiboard", true);
                                tipsCard.mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                tipsCard.requestDismissAndStartActivity();
                            } else if (type == 2) {
                                tipsCard.mIntent = new Intent();
                                tipsCard.mIntent.setPackage(MAIN_APK_PACKAGE_NAME);
                                tipsCard.mIntent.setAction("com.vivo.Tips.activity.ArticleDetailActivity");
                                tipsCard.mIntent.putExtra("article_type", 0);
                                tipsCard.mIntent.putExtra("content_id", id
                                );
                                tipsCard.mIntent.putExtra("data_mode", 1);
                                tipsCard.mIntent.putExtra("isFromHiboard", true);
                                tipsCard.requestDismissAndStartActivity();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                SLog.e(TAG, "setCardClickListener Exception：", e);
            }
        }
    }

    /**
     * Binds the report service on every click, then sends a Message through the messenger from an
     * earlier connection. Because binding completes asynchronously, nothing is sent while
     * mMessenger is still null.
     */
    private void reportButtonData(final int hibtn_type) {

        final Intent intent = new Intent();
        intent.setAction(ACTION_BIND_DATA_REPORT_MESSAGE);
        ComponentName componentName = new ComponentName(MAIN_APK_PACKAGE_NAME, ACTION_BIND_DATA_REPORT_MESSAGE);
        intent.setComponent(componentName);
        try {
            boolean hasPermission = mContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
            SLog.v(TAG, "onCreate hasPermission:" + hasPermission);
        } catch (SecurityException e) {
            SLog.e(TAG, "bindCardDataReportService SecurityException", e);
        } catch (Exception e) {
            SLog.e(TAG, "bindCardDataReportService Exception", e);
        }

        SLog.v(TAG, "hibtn_type: " + hibtn_type + "+++++++++");
        if (null == mMessenger) {
            return;
        }
        // 构建数据传递消息
        Message msg = Message.obtain();
        msg.what = CARD_BUTTON_CLICK_EVENT;
        msg.replyTo = mMessenger;

        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(hibtn_type));
        msg.setData(bundle);
        try {
            mMessenger.send(msg);
        } catch (RemoteException e) {
            SLog.e(TAG, "RemoteException ", e);
        }

    }

    /**
     * Wraps the service binder in a Messenger on the first connection and keeps an existing one on
     * later connections. A disconnect clears it, so reportButtonData stops sending until the next
     * connection.
     */
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName com) {
            SLog.v(TAG, "onServiceDisconnected com.getPackageName():" + com.getPackageName() + ";mCardDataReportMessenger:" + mMessenger);
            mMessenger = null;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder bd) {
            if (null == mMessenger) {
                mMessenger = new Messenger(bd);
            }
            SLog.v(TAG, "onServiceConnected....");
        }
    };
}
