/*
 * Collects Java exceptions into a file-backed list and reports that list as tracker events. A call
 * to handle builds an ExceptionEventInfo and, under mLock, merges it into mInfo. mInfo is loaded
 * lazily from the "excep" cache, and a record whose full hash is already present only has its
 * count raised. The list holds at most 2000 distinct records. Writes happen at once for real-time
 * calls, or through one delayed flush on the event-thread handler. The same handler runs reporting
 * 30 s after init and then every hour. Each report sends every record as a SingleEvent and clears
 * the cache.
 */
package com.vivo.vcodeimpl.event.exception;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Keep;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.exception.IExceptionHandler;
import com.vivo.vcodecommon.PackageUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.TraceUtil;
import com.vivo.vcodecommon.cache.CacheImpl;
import com.vivo.vcodecommon.cache.CacheUtil;
import com.vivo.vcodecommon.cache.ICache;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.common.ExceptionHandlerRegistry;
import com.vivo.vcodeimpl.common.bean.converter.BeanConverter;
import com.vivo.vcodeimpl.storage.pref.report.ReportTimeStore;
import com.vivo.vcodeimpl.core.CoreConstants;
import com.vivo.vcodeimpl.event.EventThreadHolder;
import com.vivo.vcodeimpl.event.quality.QualityManager;

import java.util.Map;

@Keep
public class JavaExceptionHandler implements IKillProcess, IExceptionHandler {
    private final static String TAG = RuleUtil.genTag(JavaExceptionHandler.class);

    private final static int WHAT_REPORT = 0;
    private final static int WHAT_FLUSH = 1;
    private static final long INIT_REPORT_DELAY = 30 * 1000L;
    private static final long PERIOD_REPORT_DELAY = 60 * 60 * 1000L;
    private static final long PERIOD_FLUSH_DELAY = 5 * 1000L;
    private final static String FILE_NAME = "excep";

    /* 最多只能保存2000条栈信息 */
    private static final long SAVE_STACK_TRACE_MAX = 2000L;
    private static JavaExceptionHandler sInstance;
    private final static Object mLock = new Object();
    private final Handler mHandler;
    private ExceptionEventInfos mInfo;
    private ICache<ExceptionEventInfos> mCache;

    public JavaExceptionHandler() {
        // Each construction replaces the static instance, so getInstance returns null until one
        // handler has been created.
        sInstance = this;
        mHandler = new ReportHandler(EventThreadHolder.getInstance().getLooper());
    }

    /**
     * Builds the cache at most once under mLock; later calls return the same object without
     * locking.
     */
    private ICache<ExceptionEventInfos> getCache() {
        if (mCache != null) {
            return mCache;
        }

        synchronized (mLock) {
            if (mCache == null) {
                Context context = TrackerConfigImpl.getInstance().getContext();
                LogUtil.i(TAG, StringUtil.concat("getCache begin context:", context, ", name:", FILE_NAME));
                mCache = new CacheImpl<>(ExceptionEventInfos.class, CacheUtil.getFile(context, FILE_NAME));
                LogUtil.i(TAG, StringUtil.concat("getCache end context:", context, ", name:", FILE_NAME));
            }
            return mCache;
        }
    }

    public static JavaExceptionHandler getInstance() {
        return sInstance;
    }

    /**
     * 开始异常采集上报
     */
    public void init() {
        /* 开始异常信息上报 */
        mHandler.sendEmptyMessageDelayed(WHAT_REPORT, INIT_REPORT_DELAY);
        ExceptionHandlerRegistry.getInstance().register(this);
    }


    /**
     * @param thread 异常线程
     * @param ex 异常对象
     * @param isRealTime 是否立即写入缓存
     */
    @Override
    public void handle(Thread thread, Throwable ex, boolean isRealTime) {
        // A null thread or throwable is dropped quietly rather than recorded.
        if (thread == null || ex == null) {
            return;
        }
        try {
            TraceUtil.begin(TAG,"handle st");
            TraceUtil.begin(TAG,"make ExceptionEventInfo");
            String stackTrace = ExceptionTraces.getStackTrace(ex);
            String stackTraceHash = ExceptionTraces.getStackTraceHash(ex);
            // The foreground flag is 1 only when the package reports itself in the foreground at
            // handling time, otherwise 0.
            int foregroundInt = 0;
            if (PackageUtil.isForeground(TrackerConfigImpl.getInstance().getContext())) {
                foregroundInt = 1;
            }
            ExceptionEventInfo info = new ExceptionEventInfo(2, foregroundInt, thread.getName(),
                    stackTraceHash, stackTrace);
            TraceUtil.end(TAG,"make ExceptionEventInfo");
            // The same lock guards flush, reporting and onKillProcess, so mInfo is never changed
            // while being written or sent.
            synchronized (mLock) {
                saveStackTraceLocked(info, isRealTime);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, ">>> Fatal:", e);
        } finally {
            TraceUtil.end(TAG,"handle st");
        }
    }


    /**
     * The caller must hold mLock. When neither memory nor cache has a list yet, the first record
     * is written straight away whatever isRealTime says.
     */
    private void saveStackTraceLocked(ExceptionEventInfo info, boolean isRealTime) {
        String infoHash = info.getFullHash();
        if (mInfo == null) {
            mInfo = getCache().read();
            if (mInfo == null) {
                mInfo = new ExceptionEventInfos();
                mInfo.getInfoList().add(info);
                getCache().write(mInfo);
                return;
            }
        }

        int size = mInfo.getInfoList().size();
        LogUtil.d(TAG, "current st size: " + size);
        boolean isMaxSize = false;
        // At the limit, repeats still raise their count, but new kinds are dropped. For example,
        // with 2000 stored records, a new hash leaves i equal to 2000, which leads to the discard
        // branch.
        if (size >= SAVE_STACK_TRACE_MAX) {
            isMaxSize = true;
            LogUtil.w(TAG, "saveStackTraceLocked size so large, only add number for same record, else discard");
        }
        /* 首先在缓存中查找是否已经记录过该条信息 */
        int i;
        for (i = 0; i < size; ++i) {
            ExceptionEventInfo existInfo = mInfo.getInfoList().get(i);
            // Null slots, such as ones read back from a damaged cache, are skipped rather than
            // compared.
            if (existInfo == null) {
                continue;
            }
            String existHash = existInfo.getFullHash();
            if (infoHash.equals(existHash)) {
                existInfo.setNumber(existInfo.getNumber() + 1);
                break;
            }
        }
        // The loop ran to the end without a break, so no stored record had this hash.
        if (i == size) {
            /* 缓存中没有找到，则添加 */
            if (isMaxSize) {
                LogUtil.w(TAG, "saveStackTraceLocked size has reached threshold, discard the differences");
                QualityManager.getInstance().onDiscard(CoreConstants.getModuleId(), 4);
                return;
            } else {
                mInfo.getInfoList().add(info); // 记录该条栈信息
            }
        }

        // 刷盘逻辑
        if (isRealTime) {
            getCache().write(mInfo);
            return;
        }

        // Only one flush is kept pending, so a burst of crashes within 5 s ends in a single write
        // of the whole list.
        if (!mHandler.hasMessages(WHAT_FLUSH)) {
            mHandler.sendEmptyMessageDelayed(WHAT_FLUSH, PERIOD_FLUSH_DELAY);
        }

    }



    /**
     * 在进程被杀掉之前进行一次完整的栈跟踪缓存刷盘操作
     */
    @Override
    public void onKillProcess() {
        // The pending flush is dropped because the write below already persists the current list
        // before the process ends.
        mHandler.removeMessages(WHAT_FLUSH);
        synchronized (mLock) {
            getCache().write(mInfo);
        }
    }


    private void flush() {
        try {
            synchronized (mLock) {
                getCache().write(mInfo);
            }
        } catch (Throwable th) {
            // A failed write is itself recorded as an exception without forcing a write, which can
            // schedule another flush.
            handle(Thread.currentThread(), th, false);
        }
    }


    private void startReport() {
        try {
            long last  = ReportTimeStore.getLastReportTime();
            long now = System.currentTimeMillis();
            // Skips unless at least an hour has passed in either direction. For example, last at 0
            // ms and now at 1,800,000 ms gives 1,800,000 < 3,600,000, so nothing is sent. A last
            // time of 0 means no report yet, and reporting goes ahead.
            if (last != 0 && Math.abs(now - last) < PERIOD_REPORT_DELAY) {
                LogUtil.i(TAG, "skip ReportRunnable, last:" + last);
                return;
            }

            synchronized (mLock) {
                // After a restart, records from earlier runs are read from the cache here so they
                // are reported too.
                if (mInfo == null) {
                    mInfo = getCache().read();
                }

                if (mInfo != null) {
                    BeanConverter<ExceptionEventInfo> converter =
                            new BeanConverter<>(ExceptionEventInfo.class).prepare();
                    // Every record becomes its own event, stamped with the send time and zero
                    // duration; its count travels inside the converted map.
                    for (ExceptionEventInfo d : mInfo.getInfoList()) {
                        if (d == null) {
                            continue;
                        }
                        Map map = converter.toMap(d);
                        String moduleId = TrackerConfigImpl.getInstance().getModuleId();
                        String eventId = CommonEventUtil.getExceptionEventId(moduleId);
                        long startTime = System.currentTimeMillis();
                        long duration = 0L;
                        SingleEvent event = new SingleEvent(moduleId, eventId, startTime, duration, map);
                        TrackerImpl.getInstance().onSingleEvent(event);
                        LogUtil.d(TAG, "start to track exception");
                    }
                    // Clearing both the file and the list keeps sent records from going out again
                    // in the next report.
                    getCache().clear();
                    mInfo = new ExceptionEventInfos();
                }
            }

            // Stored even when no list existed, so the next hourly run is measured from this one.
            ReportTimeStore.setLastReportTime(System.currentTimeMillis());
        } catch (Throwable e) {
            handle(Thread.currentThread(), e, false);
        }

    }

    private class ReportHandler extends Handler {
        private ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_REPORT: {
                    // 开始上报栈数据
                    startReport();
                    // Rescheduled after every run, including skipped ones, which keeps the hourly
                    // cycle going for the life of the looper.
                    mHandler.sendEmptyMessageDelayed(WHAT_REPORT, PERIOD_REPORT_DELAY);
                    break;
                }
                case WHAT_FLUSH: {
                    flush(); // 缓存刷盘处理
                    break;
                }
                // Only the two message codes above are ever sent to this handler.
                default:
                    LogUtil.e(TAG, "Don't reach forever");
                    break;
            }
        }
    }
}
