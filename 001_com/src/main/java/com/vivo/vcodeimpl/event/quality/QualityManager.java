/*
 * Collects per-module quality statistics in memory: network traffic, failure counts by code,
 * discards with event details, event triggers, thread counts and upload successes. These live in
 * QualityInfo and DiscardDetailInfo objects, kept in four maps keyed by module id and guarded by
 * mLock. Recording calls run on the caller's thread and queue a flush 60 seconds later on a
 * handler bound to the event thread's looper, which writes the objects to per-module cache files;
 * a process kill writes all of them at once. On init and on each day change the previous files are
 * turned into single events, sent to the tracker and then cleared.
 */
package com.vivo.vcodeimpl.event.quality;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Keep;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.net.INetworkTraffic;
import com.vivo.vcode.interf.upgrade.IUpgradeFail;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.TraceUtil;
import com.vivo.vcodecommon.cache.CacheImpl;
import com.vivo.vcodecommon.cache.CacheUtil;
import com.vivo.vcodecommon.cache.ICache;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.common.ExceptionHandlerRegistry;
import com.vivo.vcodeimpl.common.bean.converter.BeanConverter;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.CoreConstants;
import com.vivo.vcodeimpl.date.AnotherDayListener;
import com.vivo.vcodeimpl.date.DateChangeManager;
import com.vivo.vcodeimpl.db.discard.DiscardDbManager;
import com.vivo.vcodeimpl.db.cache.CacheDbManager;
import com.vivo.vcodeimpl.db.event.EventDbManager;
import com.vivo.vcodeimpl.event.EventThreadHolder;
import com.vivo.vcodeimpl.event.alert.AlertTrigger;
import com.vivo.vcodeimpl.event.alert.AlertTriggerImpl;
import com.vivo.vcodeimpl.event.exception.JavaExceptionHandler;
import com.vivo.vcodeimpl.event.quality.bean.ConfigFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.CryptFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.DiscardDetailInfo;
import com.vivo.vcodeimpl.event.quality.bean.DiscardInfo;
import com.vivo.vcodeimpl.event.quality.bean.NetworkUsedInfo;
import com.vivo.vcodeimpl.event.quality.bean.ParamFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.QualityInfo;
import com.vivo.vcodeimpl.event.quality.bean.UpgradeFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.UploadFailureInfo;
import com.vivo.vcodeimpl.serialize.DataSerializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 质量统计
 */
@Keep
public class QualityManager implements IKillProcess, INetworkTraffic, IUpgradeFail, AnotherDayListener {
    private static final String TAG = RuleUtil.genTag(QualityManager.class);
    /**
     * Parameter keys of the discard report event: "ts" carries the serialized trigger sum, "uss"
     * the upload success sum and "d" the rest of the discard detail.
     */
    private static final String PARAM_USS = "uss"; // UPLOAD_SUCCESS_STRING;
    private static final String PARAM_TS = "ts"; // EVENT_TRIGGER_STRING;
    private static final String PARAM_D = "d"; // DISCARD_STRING;
    /**
     * Suffix of the per-module quality cache file name, "<moduleId>_quality"; also the name passed
     * to CacheUtil.getPreviousFile when the quality files are collected for reporting.
     */
    private static final String FILE_NAME = "quality"; // QUALITY
    private static final String DISCARD_FILE_NAME = "discard";
    private static final String SEPARATOR = "_";
    /**
     * The report loop reads and sends at most this many previous quality files; any beyond it are
     * cleared without being read.
     */
    private static final int SAVE_QUALITY_MAX = 10000;
    /**
     * Coalescing window for delaySaveData: changes made within it reach the disk in one write of
     * the live object.
     */
    private static final long DELAY_FLUSH = 60000L; // 60秒
    private static final int WHAT_UPDATE_CACHE = 0;
    private static final int WHAT_RETRY_REPORT = 1;
    /**
     * Upper bound, exclusive, for the random report delay: 3,600,000 * 5 = 18,000,000 ms, so
     * Random.nextInt picks a delay from 0 up to just under five hours.
     */
    private static final int DELAY_REPORT_TIME_BOUND = 3600000 * 5; // 延迟上报5小时
    private static final long DELAY_INIT_REPORT = 30000; // 延迟初始化上报30秒
    /**
     * Set by the constructor, so getInstance returns null until one instance has been built, and
     * returns the latest one if several are built.
     */
    private static QualityManager sInstance;
    private final MessageHandler mHandler;
    /**
     * Guards the four maps below and the info objects they hold; every method ending in Locked
     * expects the caller to hold it.
     */
    private final Object mLock = new Object();
    /**
     * Module id to the cache bound to that module's current quality file; only entries present
     * both here and in mQualityInfoMap are written on a flush.
     */
    private Map<String, ICache<QualityInfo>> mCacheMap; // 缓存
    private Map<String, ICache<DiscardDetailInfo>> mDiscardCacheMap; // 缓存
    /**
     * Live, mutable counters per module; a flush writes the same object that recording calls keep
     * changing.
     */
    private Map<String, QualityInfo> mQualityInfoMap;
    private Map<String, DiscardDetailInfo> mDisCardInfoMap;
    private AlertTrigger mTrigger;

    /**
     * Binds the handler to the event thread's looper, so flushes and reports run one at a time on
     * that thread, never on the thread that records a statistic.
     */
    public QualityManager() {
        sInstance = this;
        mHandler = new MessageHandler(EventThreadHolder.getInstance().getLooper());
        mCacheMap = new ArrayMap<>();
        mDiscardCacheMap = new ArrayMap<>();
        mQualityInfoMap = new ArrayMap<>();
        mDisCardInfoMap = new ArrayMap<>();
        mTrigger = new AlertTriggerImpl();
    }

    public static QualityManager getInstance() {
        return sInstance;
    }

    /**
     * Reloads each module's info from the files CacheUtil returns as current; it runs on init and
     * again on a day change, when those files may differ. Ids come from a copy of the list, and
     * empty ids are skipped. Each file is read outside the lock, and only the four map updates
     * happen under it. When a file is missing or unreadable a fresh, empty object takes its place,
     * and it replaces any older entry for that id.
     */
    private void updateCacheFile() {
        List<String> all = CoreConstants.getAllModuleIds();
        if (all == null || all.size() == 0) {
            return;
        }
        all = Collections.unmodifiableList(new ArrayList<String>(all));

        for (String moduleId : all) {
            if (TextUtils.isEmpty(moduleId)) {
                continue;
            }
            ICache<QualityInfo> cache = new CacheImpl<>(QualityInfo.class
                    , CacheUtil.getCurrentFile(TrackerConfigImpl.getInstance().getContext(), getCacheFileName(moduleId)));
            QualityInfo qualityInfo = cache.read();
            if (qualityInfo == null) {
                qualityInfo = new QualityInfo();
            }
            ICache<DiscardDetailInfo> discardCache = new CacheImpl<>(DiscardDetailInfo.class
                    , CacheUtil.getCurrentFile(TrackerConfigImpl.getInstance().getContext(), getDiscardCacheFileName(moduleId)));
            DiscardDetailInfo discardInfo = discardCache.read();
            if (discardInfo == null) {
                discardInfo = new DiscardDetailInfo();
            }

            //更新
            synchronized (mLock) {
                mCacheMap.put(moduleId, cache);
                mQualityInfoMap.put(moduleId, qualityInfo);
                mDisCardInfoMap.put(moduleId, discardInfo);
                mDiscardCacheMap.put(moduleId, discardCache);
            }
        }
    }

    /**
     * Returns the cached discard detail for a module, or loads it from the current discard file. A
     * failed read gives an empty object, and both the object and its cache are stored so a later
     * flush can write them. The caller must hold mLock.
     */
    private DiscardDetailInfo getDisCardInfoLocked(String moduleId) {
        DiscardDetailInfo disCard = mDisCardInfoMap.get(moduleId);
        if (disCard != null) {
            return disCard;
        }
        ICache<DiscardDetailInfo> discardCache = new CacheImpl<>(DiscardDetailInfo.class
                , CacheUtil.getCurrentFile(TrackerConfigImpl.getInstance().getContext(), getDiscardCacheFileName(moduleId)));
        DiscardDetailInfo discardInfo = discardCache.read();
        if (discardInfo == null) {
            discardInfo = new DiscardDetailInfo();
        }
        mDiscardCacheMap.put(moduleId, discardCache);
        mDisCardInfoMap.put(moduleId, discardInfo);
        return discardInfo;
    }

    /**
     * Loads a module's quality info on its first use. A null id yields a throwaway object that is
     * never stored, so whatever is recorded on it is never saved. Any other id is read from its
     * current file, or gets an empty object, and is stored with its cache so flushes can find it.
     * The caller must hold mLock.
     */
    private QualityInfo getInfoLocked(String moduleId) {
        if (moduleId == null) {
            return new QualityInfo();
        }
        QualityInfo qualityInfo = mQualityInfoMap.get(moduleId);
        if (qualityInfo != null) {
            return qualityInfo;
        }

        ICache<QualityInfo> cache = new CacheImpl<>(QualityInfo.class
                , CacheUtil.getCurrentFile(TrackerConfigImpl.getInstance().getContext(), getCacheFileName(moduleId)));
        qualityInfo = cache.read();
        if (qualityInfo == null) {
            qualityInfo = new QualityInfo();
        }
        mCacheMap.put(moduleId, cache);
        mQualityInfoMap.put(moduleId, qualityInfo);
        return qualityInfo;
    }

    private String getCacheFileName(String moduleId) {
        return StringUtil.concat(moduleId, SEPARATOR, FILE_NAME);
    }

    private String getDiscardCacheFileName(String moduleId) {
        return StringUtil.concat(moduleId, SEPARATOR, DISCARD_FILE_NAME);
    }

    /**
     * The order matters: the maps are filled before the first report is scheduled and before the
     * kill and date listeners are registered, so an early kill or day change finds the loaded
     * data.
     */
    public void init() {
        // 本地存储
        updateCacheFile();

        // The random delay spreads the first report over up to five hours after start.
        tryReport("init", new Random().nextInt(DELAY_REPORT_TIME_BOUND)); // 初始化时启动一次上报

        ExceptionHandlerRegistry.getInstance().register(this);
        DateChangeManager.getInstance().addListener(this);

        LogUtil.d(TAG, "QualityManager init");
    }

    @Override
    public void onAnotherDay(String today) {
        // 先更新本地存储
        updateCacheFile();

        // 再统一上报
        long delay = new Random().nextInt(DELAY_REPORT_TIME_BOUND); // 随机
        tryReport("onAnotherDay " + today, delay);
    }

    /**
     * Schedules one report on the handler after the given delay, only when quality reporting is
     * enabled in ModuleConfig. While a report is still pending, any new request is dropped, so the
     * pending one keeps its own tag and delay. For example, a day change that comes while the init
     * report is still queued only logs "skip".
     */
    private void tryReport(String tag, long delay) {
        LogUtil.d(TAG, StringUtil.concat(tag, " delay ", delay, " ms"));
        if (!ModuleConfig.isQualityReportEnabled()) {
            return;
        }
        if (!mHandler.hasMessages(WHAT_RETRY_REPORT)) {
            LogUtil.i(TAG, "ready to tryReport by " + tag);
            Message msg = Message.obtain();
            msg.what = WHAT_RETRY_REPORT;
            msg.obj = tag;
            mHandler.sendMessageDelayed(msg, delay);
        } else {
            LogUtil.i(TAG, "tryReport has run, skip by " + tag);
        }
    }

    /**
     * Runs on the handler thread with mLock held, so no statistic can be recorded while files are
     * being read and cleared. When reportQuality returns true, the method returns before reaching
     * TraceUtil.end.
     */
    private void startReportLocked(String tag) {
        TraceUtil.begin(TAG, "QualityEvent " + tag);
        if (reportQuality(tag)){
            return;
        }
        TraceUtil.end(TAG, "QualityEvent " + tag);
    }

    /**
     * Turns each previous quality file into a quality event and returns true only when CacheUtil
     * gives no file array at all. Null entries are skipped and are not counted. The first 10,000
     * real files are read, reported, followed by their matching discard files, and then cleared;
     * from the 10,001st on, a file is cleared unread. A file that reads as null is skipped by
     * continue, so it is neither cleared nor followed by a discard report.
     */
    private boolean reportQuality(String tag) {
        File[] files = CacheUtil.getPreviousFile(TrackerConfigImpl.getInstance().getContext(), FILE_NAME);
        if (files == null) {
            LogUtil.e(TAG, "QualityEvent end caused by no previous files" + tag);
            return true;
        }
        int pos = 0;
        for (File file : files) {
            if (file == null) {
                continue;
            }
            boolean reachThreshold = (++pos > SAVE_QUALITY_MAX ? true : false);
            LogUtil.i(TAG, StringUtil.concat("Process:", file.getAbsolutePath(), " reachThreshold:", reachThreshold));
            ICache<QualityInfo> cache = new CacheImpl<>(QualityInfo.class, file);
            // 不上报 直接清除
            if (!reachThreshold) {
                QualityInfo qInfo = cache.read();
                if (qInfo == null) {
                    LogUtil.w(TAG, "Read qInfo is null" + tag);
                    continue;
                } else {
                    // The registered nested bean types let the converter flatten the whole
                    // QualityInfo into a flat map of strings for the event parameters.
                    BeanConverter converter = new BeanConverter<>(QualityInfo.class); // 自定义转换
                    Map<String, String> params = converter.addType(CryptFailureInfo.class).addType(UploadFailureInfo.class)
                            .addType(DiscardInfo.class).addType(NetworkUsedInfo.class)
                            .addType(ConfigFailureInfo.class).addType(UpgradeFailureInfo.class)
                            .addType(ParamFailureInfo.class).addType(DiscardDetailInfo.class).build().toMap(qInfo);

                    if (params == null || params.size() == 0) {
                        LogUtil.w(TAG, "params size is zero, skip" + tag);
                    } else {
                        // The tag of the trigger that started the report, for example "init" or
                        // "onAnotherDay " plus the day string, travels with the event as "reason".
                        params.put("reason", tag);

                        String fileName = file.getName();
                        // The module id is the file name up to the first underscore: a name
                        // "abc_quality" gives "abc". A name without an underscore makes indexOf
                        // return -1, and substring then throws, which ends the loop; the exception
                        // is caught in handleMessage.
                        String moduleId = fileName.substring(0, fileName.indexOf(SEPARATOR));
                        String eventId = CommonEventUtil.getQualityEventId(moduleId);
                        long time = System.currentTimeMillis();
                        // Sent as a single event with a zero duration and the current time, under
                        // the module's quality event id from CommonEventUtil.
                        SingleEvent event = new SingleEvent(moduleId, eventId, time, 0L, params);
                        TrackerImpl.getInstance().onSingleEvent(event);
                    }
                }
                // Runs only after a successful read of the quality file, once per such file, and
                // each call walks the whole discard file list again.
                reportDiscard(tag, file.getName());
            }
            cache.clear();
        }
        return false;
    }

    /**
     * Sends the previous discard files that match the given quality file name, and only when
     * NetworkUtils reports network type 1; otherwise the discard files stay on disk for a later
     * report.
     */
    private void reportDiscard(String tag, String qName) {
        if (NetworkUtils.getNetWorkType(TrackerConfigImpl.getInstance().getContext()) != 1) {
            return;
        }
        File[] files = CacheUtil.getPreviousFile(TrackerConfigImpl.getInstance().getContext(), DISCARD_FILE_NAME);
        if (files == null) {
            LogUtil.e(TAG, "QualityEvent DiscardEvent end caused by no previous files" + tag);
            return;
        }
        String[] qNameArr = qName.split(SEPARATOR);
        for (File file : files) {
            if (file == null) {
                continue;
            }
            String[] arr = file.getName().split(SEPARATOR);
            // Both names are split on underscores. A discard file is skipped only when both names
            // have at least three parts and part 0 or part 2 differs. For example, "m_discard_7"
            // matches "m_quality_7" but not "n_quality_7". A name with fewer than three parts is
            // never filtered out.
            if (arr != null && arr.length >= 3 && qNameArr != null && qNameArr.length >= 3) {
                if (!arr[0].equals(qNameArr[0]) || !arr[2].equals(qNameArr[2])) {
                    continue;
                }
            }
            LogUtil.i(TAG, StringUtil.concat("Process:", file.getAbsolutePath()));
            ICache<DiscardDetailInfo> cache = new CacheImpl<>(DiscardDetailInfo.class, file);
            DiscardDetailInfo info = cache.read();
            if (info == null) {
                LogUtil.w(TAG, "Read disInfo is null" + tag);
            } else {
                Map<String, String> params = new HashMap<>();
                // The trigger and upload-success sums are serialized first, because the next lines
                // null them out before the rest of the object is serialized.
                params.put(PARAM_TS, DataSerializer.serialize(info.getEventTriggerSum())); // EventTriggerInfo
                params.put(PARAM_USS, DataSerializer.serialize(info.getUploadSuccessSum())); // UploadSuccessInfo

                // This changes only the in-memory copy, which is then serialized as "d" without
                // the two sums; the file itself is cleared further down.
                info.setEventTriggerSum(null); // 丢弃这两个 Info
                info.setUploadSuccessSum(null);
                params.put(PARAM_D, DataSerializer.serialize(info)); // 只取 Discard 的数据

                if (params.size() == 0) {
                    LogUtil.w(TAG, "params size is zero, skip" + tag);
                } else {
                    // The module id and event id come from the quality file name, not from the
                    // discard file's own name.
                    String fileName = qName;
                    String moduleId = fileName.substring(0, fileName.indexOf(SEPARATOR));
                    String eventId = CommonEventUtil.getDiscardEventId(moduleId);
                    long time = System.currentTimeMillis();
                    SingleEvent event = new SingleEvent(moduleId, eventId, time, 0L, params);
                    TrackerImpl.getInstance().onSingleEvent(event);
                }
                // The file is cleared only after a successful read, so an unreadable discard file
                // stays on disk.
                cache.clear();
            }
        }
    }

    /**
     * Adds used bytes to either the Wi-Fi or the mobile counter. If onIncrease refuses the update,
     * nothing is alerted or saved. The total threshold is checked before the file threshold, so
     * one call fires at most one alert: reason 1 or 0 for the total, and 3 or 2 for the file
     * count, with the odd value meaning Wi-Fi. For example, a Wi-Fi total over its limit fires
     * reason 1 even if the file counter is over its limit too.
     */
    private void updateTrafficLocked(String moduleId, QualityInfo qInfo, long usedBytes, int type, boolean isWifi) {
        NetworkUsedInfo traffic;
        long maxThreshold, fileThreshold;
        if (isWifi) {
            traffic = qInfo.getWifiUsed();
            maxThreshold = ModuleConfig.getWifiThreshold(moduleId);
            fileThreshold = ModuleConfig.getFileWifiThreshold(moduleId);
        } else {
            traffic = qInfo.getDataUsed();
            maxThreshold = ModuleConfig.getDataThreshold(moduleId);
            fileThreshold = ModuleConfig.getFileDataThreshold(moduleId);
        }

        if (!traffic.onIncrease(type, usedBytes)) {
            return;
        }
        if (traffic.getTotal() >= maxThreshold) {
            qInfo.setAlertReason(isWifi ? 1 : 0);
            mTrigger.trigger(qInfo, moduleId);
        } else if (traffic.getFile() >= fileThreshold) {
            qInfo.setAlertReason(isWifi ? 3 : 2);
            mTrigger.trigger(qInfo, moduleId);
        }
        // This runs while the caller still holds mLock, which is allowed because delaySaveData
        // only queues a message.
        delaySaveData(moduleId);
    }

    /**
     * Failures are counted against the main module. Until CoreConstants has one, each failure is
     * dropped.
     */
    @Override
    public void onUpgradeFailed(int code) {
        String moduleId;
        synchronized (mLock) {
            moduleId = CoreConstants.getMainModuleId();
            if (moduleId == null) {
                return; // 未初始化
            }
            QualityInfo qInfo = getInfoLocked(moduleId);
            if (!qInfo.getUpgradeFailureInfo().onIncrease(code, 1L)) {
                return;
            }
        }
        // Called outside the lock, and only when the counter accepted the increase.
        delaySaveData(moduleId);
    }

    /**
     * Unlike the other recorders there is no legality check on the id here. Background ids are
     * redirected to the app module before counting.
     */
    public void onConfigFinish(String moduleId, int code) {
        if (CoreConstants.shouldUseAppModuleId(moduleId)) { // 背景配置使用 App 模块号
            moduleId = CoreConstants.getAppModuleId();
        }

        synchronized (mLock) {
            QualityInfo qInfo = getInfoLocked(moduleId);
            if (!qInfo.getConfigFailureInfo().onIncrease(code, 1L)) {
                return;
            }
        }
        delaySaveData(moduleId);
    }

    /**
     * Pending delayed flushes are removed, and every module is written at once on the calling
     * thread, so no data is lost when the process ends before the 60-second window is over.
     */
    @Override
    public void onKillProcess() {
        mHandler.removeMessages(WHAT_UPDATE_CACHE);
        immediatelySaveData(null);
    }

    /**
     * Stamps the info with its module id and, when it differs, the app module id. It also adds the
     * event, cache and discard database totals and a snapshot of the module's current ModuleConfig
     * values, then writes it. The discard detail is written only after the quality write, and only
     * when both its object and its cache are present. If a module has no quality entry, the method
     * returns before its discard detail can be written.
     */
    private void immediatelySaveDataLocked(String moduleId) {
        if (TextUtils.isEmpty(moduleId)) {
            return;
        }
        QualityInfo qualityInfo = mQualityInfoMap.get(moduleId);
        ICache<QualityInfo> cache = mCacheMap.get(moduleId);
        if (qualityInfo == null || cache == null) {
            return;
        }

        qualityInfo.setModuleId(moduleId);
        String mid = CoreConstants.getAppModuleId();
        if (mid != null && !TextUtils.equals(moduleId, mid)) {
            qualityInfo.setAppModuleId(mid);
        }
        qualityInfo.setCurrentStorageSum(getCurrentStorageSum(moduleId)); // 现在才更新
        qualityInfo.setDelayUploadTime(ModuleConfig.getDelayUploadTime(moduleId));
        qualityInfo.setTriggerUploadSize(ModuleConfig.getTriggerUploadSize(moduleId));
        qualityInfo.setSaveNumThreshold(ModuleConfig.getSaveNumThreshold(moduleId));
        qualityInfo.setFrequent(ModuleConfig.getFrequent(moduleId));
        qualityInfo.setDataThreshold(ModuleConfig.getDataThreshold(moduleId));
        qualityInfo.setWifiThreshold(ModuleConfig.getWifiThreshold(moduleId));
        qualityInfo.setFileDataThreshold(ModuleConfig.getFileDataThreshold(moduleId));
        qualityInfo.setFileWifiThreshold(ModuleConfig.getFileWifiThreshold(moduleId));

        cache.write(qualityInfo);

        DiscardDetailInfo disCardInfo = mDisCardInfoMap.get(moduleId);
        ICache<DiscardDetailInfo> discardCache = mDiscardCacheMap.get(moduleId);
        if (disCardInfo == null || discardCache == null) {
            return;
        }
        discardCache.write(disCardInfo);
    }

    /**
     * A null id writes every module found in mQualityInfoMap; a discard entry whose module has no
     * quality entry is not visited.
     */
    private void immediatelySaveData(String moduleId) {
        synchronized (mLock) {
            if (moduleId == null) {
                for (String id : mQualityInfoMap.keySet()) {
                    immediatelySaveDataLocked(id);
                }
            } else {
                immediatelySaveDataLocked(moduleId);
            }
        }
    }

    /**
     * Queues one flush per module, 60 seconds ahead. Handler.hasMessages compares the object by
     * reference, so a flush queued with this same id string stops a second one from being queued.
     * The flush writes the live object, so changes made while it waits are saved too.
     */
    private void delaySaveData(String moduleId) {
        if (!mHandler.hasMessages(WHAT_UPDATE_CACHE, moduleId)) {
            Message msg = mHandler.obtainMessage();
            msg.what = WHAT_UPDATE_CACHE;
            msg.obj = moduleId;
            mHandler.sendMessageDelayed(msg, DELAY_FLUSH);
        }
    }

    /**
     * The platform-level traffic callback charges the main module. Bytes reported before a main
     * module exists are dropped.
     */
    @Override
    public void onTrafficUsed(long usedBytes, int type, boolean isWifi) {
        LogUtil.d(TAG, StringUtil.concat("onTrafficUsed usedBytes:", usedBytes, ", type:", type, ", isWifi:", isWifi));
        String moduleId = CoreConstants.getMainModuleId();
        if (moduleId == null) {
            return; // 未初始化
        }

        onTrafficUsed(moduleId, usedBytes, type, isWifi);
    }

    /**
     * Bytes for a background id go to the app module only. Any other legal id is charged itself
     * and then the app module as well, when that differs. For example, 500 bytes for module "M"
     * with app module "A" add 500 to both. Both updates happen in one lock hold, so the two
     * counters change together.
     */
    public void onTrafficUsed(String moduleId, long usedBytes, int type, boolean isWifi) { // 自定义流量增加
        LogUtil.d(TAG, StringUtil.concat("onTrafficUsed moduleId ", moduleId, " usedBytes:"
                , usedBytes, ", type:", type, ", isWifi:", isWifi));

        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onTrafficUsed moduleId invalid! " + moduleId);
            return;
        }

        QualityInfo qInfo;
        if (CoreConstants.shouldUseAppModuleId(moduleId)) {
            synchronized (mLock) {
                qInfo = getInfoLocked(CoreConstants.getAppModuleId());
                updateTrafficLocked(CoreConstants.getAppModuleId(), qInfo, usedBytes, type, isWifi);
            }
        } else {
            synchronized (mLock) {
                qInfo = getInfoLocked(moduleId);
                updateTrafficLocked(moduleId, qInfo, usedBytes, type, isWifi);
                String mid = CoreConstants.getAppModuleId();
                if (mid != null && !TextUtils.equals(moduleId, mid)) {
                    qInfo = getInfoLocked(mid);
                    updateTrafficLocked(mid, qInfo, usedBytes, type, isWifi);
                }
            }
        }
    }

    /**
     * Counts one crypto failure under its code. This one and the other recorders below send
     * background ids to the app module, and they queue a flush only when the counter accepts the
     * increase.
     */
    public void onCryptFailed(String moduleId, int code) { // 自定义
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onCryptFailed moduleId invalid! " + moduleId);
            return;
        }
        if (CoreConstants.shouldUseAppModuleId(moduleId)) { // 背景配置使用 App 模块号
            moduleId = CoreConstants.getAppModuleId();
        }

        synchronized (mLock) {
            QualityInfo qInfo = getInfoLocked(moduleId);
            if (!qInfo.getCryptFailureInfo().onIncrease(code, 1L)) {
                return;
            }

        }
        delaySaveData(moduleId);
    }

    /**
     * Like the other failure recorders, but it adds the given count instead of one.
     */
    public void onParamFailed(String moduleId, int code, long count) { // 自定义
        LogUtil.d(TAG, "onParamFailed = " + count);
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onParamFailed moduleId invalid! " + moduleId);
            return;
        }
        if (CoreConstants.shouldUseAppModuleId(moduleId)) { // 背景配置使用 App 模块号
            moduleId = CoreConstants.getAppModuleId();
        }

        synchronized (mLock) {
            QualityInfo qInfo = getInfoLocked(moduleId);
            if (!qInfo.getParamFailureInfo().onIncrease(code, count)) {
                return;
            }
        }
        delaySaveData(moduleId);
    }

    /**
     * Counts one discard with no detail.
     */
    public void onDiscard(String moduleId, int code) { // 自定义
        onDiscard(moduleId, code, 1L, null);
    }

    /**
     * Wraps a single detail string so that it counts as one discard.
     */
    public void onDiscard(String moduleId, int code, String detail) {//明细丢弃
        String[] detailInfo = new String[]{detail};
        onDiscard(moduleId, code, 1L, detailInfo);
    }

    /**
     * The number of discards is the length of the array, so a null array throws here before
     * anything is counted.
     */
    public void onDiscard(String moduleId, int code, String[] detail) {//明细丢弃
        onDiscard(moduleId, code, detail.length, detail);
    }

    public void onDiscard(String moduleId, int code, long count) { // 自定义
        onDiscard(moduleId, code, count, null);
    }

    /**
     * The count always goes to the discard counters. Detail strings are added only when that
     * increase was accepted, the array is not empty and the detail object is not yet over its size
     * limit; otherwise the details are silently dropped. A flush is queued in every case that
     * passes the id check, even when nothing changed.
     */
    public void onDiscard(String moduleId, int code, long count, String[] detail) { // 自定义
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onDiscard moduleId invalid! " + moduleId);
            return;
        }
        if (CoreConstants.shouldUseAppModuleId(moduleId)) { // 背景配置使用 App 模块号
            moduleId = CoreConstants.getAppModuleId();
        }

        synchronized (mLock) {
            QualityInfo qInfo = getInfoLocked(moduleId);
            if (qInfo.getDiscardInfo().onIncrease(code, count)) {
                if (detail != null && detail.length > 0) {
                    DiscardDetailInfo discardInfo = getDisCardInfoLocked(moduleId);
                    if (!discardInfo.sizeOver()) {
                        discardInfo.onIncrease(code, detail);
                    }
                }
            }
        }
        delaySaveData(moduleId);
    }

    public void onUploadFailed(String moduleId, int code) { // 自定义
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onUploadFailed moduleId invalid! " + moduleId);
            return;
        }
        if (CoreConstants.shouldUseAppModuleId(moduleId)) { // 背景配置使用 App 模块号
            moduleId = CoreConstants.getAppModuleId();
        }

        synchronized (mLock) {
            QualityInfo qInfo = getInfoLocked(moduleId);
            if (!qInfo.getUploadFailureInfo().onIncrease(code, 1L)) {
                return;
            }
        }
        delaySaveData(moduleId);
    }

    /**
     * Each trigger bumps the quality counter and also records the event id in the discard detail
     * under code 101. That second record is what reportDiscard later sends as "ts".
     */
    public void onEventTrigger(String moduleId, String eventId) { // 自定义
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onEventTrigger moduleId invalid! " + moduleId);
            return;
        }
        if (CoreConstants.shouldUseAppModuleId(moduleId)) { // 背景配置使用 App 模块号
            moduleId = CoreConstants.getAppModuleId();
        }

        synchronized (mLock) {
            QualityInfo qInfo = getInfoLocked(moduleId);
            // Neither increase here checks a return value, so a flush is always queued.
            qInfo.onEventTriggerIncrease();
            DiscardDetailInfo disInfo = getDisCardInfoLocked(moduleId);
            disInfo.onIncrease(101, new String[]{eventId});
        }
        delaySaveData(moduleId);
    }

    /**
     * Counts one thread use per call and always queues a flush.
     */
    public void onThreadCount(String moduleId) {
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onEventTrigger moduleId invalid! " + moduleId);
            return;
        }
        if (CoreConstants.shouldUseAppModuleId(moduleId)) { // 背景配置使用 App 模块号
            moduleId = CoreConstants.getAppModuleId();
        }

        synchronized (mLock) {
            QualityInfo qInfo = getInfoLocked(moduleId);
            qInfo.onThreadCountIncrease();
        }
        delaySaveData(moduleId);
    }

    /**
     * Adds count to the plain upload-success sum and records the event ids under code 102 in the
     * discard detail, which reportDiscard later sends as "uss". A negative count lowers the sum.
     */
    public void onUploadSuccess(String moduleId, int count, String[] eventId) {
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onUploadSuccess moduleId invalid! " + moduleId);
            return;
        }
        if (CoreConstants.shouldUseAppModuleId(moduleId)) { // 背景配置使用 App 模块号
            moduleId = CoreConstants.getAppModuleId();
        }

        synchronized (mLock) {
            QualityInfo qInfo = getInfoLocked(moduleId);
            qInfo.setUploadSuccessSum(qInfo.getUploadSuccessSum() + count);
            DiscardDetailInfo disCardInfo = getDisCardInfoLocked(moduleId);
            disCardInfo.onIncrease(102, eventId);
        }
        delaySaveData(moduleId);
    }

    /**
     * Storage sum for the module: the row counts of the event, cache and discard databases added
     * together. It is read only at flush time, so it is not updated on each event.
     */
    private long getCurrentStorageSum(String moduleId) { // 内部使用
        long sum = EventDbManager.getInstance().getCount(moduleId); // 事件库
        sum += CacheDbManager.getInstance().getCount(moduleId); // 缓存库
        sum += DiscardDbManager.getInstance().getCount(moduleId);
        return sum;
    }

    /**
     * Every message is handled on the event thread in order, so a flush and a report never overlap
     * with each other.
     */
    private class MessageHandler extends Handler {
        private MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case WHAT_UPDATE_CACHE:
                        String moduleId = (String) msg.obj;
                        // The id came from delaySaveData. A null id would write all modules.
                        immediatelySaveData(moduleId);
                        break;
                    case WHAT_RETRY_REPORT:
                        String tag = (String) msg.obj;

                        // The report holds mLock for all of its file reading and sending, so
                        // recording calls on other threads wait until it finishes.
                        synchronized (mLock) {
                            startReportLocked(tag == null ? "unknown" : tag);
                        }
                        break;
                    default:
                        LogUtil.e(TAG, "forever reach");
                }
            } catch (Throwable t) {
                // Any throwable from a flush or a report, including a failed file name parse, is
                // passed to the exception handler with false instead of killing the event thread.
                JavaExceptionHandler.getInstance().handle(Thread.currentThread(), t, false);
            }
        }
    }
}
