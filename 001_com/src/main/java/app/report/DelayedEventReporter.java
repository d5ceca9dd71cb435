/*
 * Routes file-carrying data events either to an immediate upload or into a local store for a later
 * batch upload, and turns each successful upload into a single event sent through the tracker.
 * onImmediateEvent uploads at once when config, rules and device state allow it, and otherwise
 * hands the event to onDelayEvent. onDelayEvent copies the data to a file and inserts an
 * EventRecord with a random delay. Later, reportFileDataFromDB reads a module's stored records and
 * filters them, and uploadBatch sends them one by one, blocking on uploadLock until a
 * DelayedUploadCallback notifies it. The static busyModules and suspendedModules maps mark a
 * module busy while a pass runs and suspended after an empty pass, and a network change of type 1
 * lifts every suspension.
 */
package app.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.RuleChecker;
import com.vivo.vcodeimpl.core.DeviceStateMonitor;
import com.vivo.vcodeimpl.event.quality.QualityManager;

import network.NetworkChangeListener;
import network.NetworkListenerRegistry;
import storage.EventRecord;
import storage.EventRecordDao;
import util.FilePathUtil;
import util.MapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class DelayedEventReporter implements NetworkChangeListener {
    private static final String tag = RuleUtil.genTag(DelayedEventReporter.class);
    /**
     * Created lazily by getInstance; the constructor registers the instance as a network listener,
     * so it receives onNetworkChanged once built.
     */
    private static DelayedEventReporter instance;

    private final Context context = TrackerConfigImpl.getInstance().getContext();
    /**
     * Per-module flag set to TRUE while reportFileDataFromDB runs a pass and reset by markIdle; a
     * TRUE value makes a new pass for that module return at once.
     */
    private static final Map busyModules = new ConcurrentHashMap();
    /**
     * Per-module flag. TRUE makes the next non-forced reportFileDataFromDB only reset it to FALSE
     * and return. It is set to TRUE after a non-forced pass finds no records, and only for a
     * module that already has an entry; onNetworkChanged clears it entirely.
     */
    private static final Map suspendedModules = new ConcurrentHashMap();

    /**
     * Monitor that uploadBatch waits on after each upload and that the callbacks notify, so the
     * uploads of a batch run one after another.
     */
    private final Object uploadLock = new Object();

    private DelayedEventReporter() {
        NetworkListenerRegistry.register(this);
    }

    public static DelayedEventReporter getInstance() {
        if (instance == null) {
            synchronized (DelayedEventReporter.class) {
                if (instance == null) {
                    instance = new DelayedEventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Called on each exit of a batch pass, so the module can be reported again.
     */
    private void markIdle(String moduleId) {
        busyModules.put(moduleId, Boolean.FALSE);
    }

    private void sendSingleEvent(EventRecord record) {
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.d(tag, "report single id = " + record.getId() + ", uri = " + record.getUri());
        }
        // Uses the record's own params map when there is one, so the two keys below are added to
        // that map; a null map is replaced with a fresh one.
        Map paramsMap = record.getParams();
        if (paramsMap == null) {
            paramsMap = new HashMap();
        }
        // The sent event carries the stored record id and the URI returned by the upload as
        // params.
        paramsMap.put("__vcode_fid", String.valueOf(record.getId()));
        paramsMap.put("uriId", record.getUri());
        SingleEvent oe = new SingleEvent(
                record.getModuleId(),
                record.getEventId(),
                record.getEventTime(),
                0,
                paramsMap);
        oe.setRid(record.getRid());
        TrackerImpl.getInstance().onSingleEvent(oe);
    }

    /**
     * 立即上报事件处理入口
     */
    public void onImmediateEvent(final DataEvent event) {
        // Each fallback below calls onDelayEvent with false, so the stored record starts with a
        // retry count of 0; only a failed upload or an invalid URI passes true and stores a count
        // of 1.
        final String moduleId = event.getModuleId();
        ModuleConfig.EventConfig eventConf = ConfigManager.getInstance().getEventConfig(event.getModuleId(), event.getEventId());
        if (eventConf == null) {
            LogUtil.e(tag, "data event config null. immediate -> delay");
            PCConnUtil.eventReport(event.getRid(), 1, "module config null");
            DelayedEventReporter.getInstance().onDelayEvent(event, false);
            return;
        }
        LogUtil.d(tag, "onFileImmediateEvent moduleId:" + moduleId + "eventID : " + event.getEventId() + " eventType: " + eventConf.getEventType());

        boolean isRulePassed = RuleChecker.isEventAllowed(this.context, moduleId, event.getEventId());
        if (!isRulePassed) {
            LogUtil.e(tag, "data event immediate network not ok. immediate -> delay");
            PCConnUtil.eventReport(event.getRid(), 1, "net not match");
            QualityManager.getInstance().onUploadFailed(moduleId, 2);
            DelayedEventReporter.getInstance().onDelayEvent(event, false);
            return;
        }

        // Uploads only while the screen is on and uploads are allowed; otherwise the event is kept
        // for a later batch.
        if (DeviceStateMonitor.getInstance().isScreenOn() && DeviceStateMonitor.getInstance().isUploadAllowed()) {
            FileUploader.upload(moduleId, event.getEventId(), event.getData(), event.getFileName(), new UploadCallback() {
                @Override
                public void onSuccess(String uri) {
                    LogUtil.i(tag, "imme file upload success ");
                    // A successful response with an illegal URI is treated like a failure and
                    // stored with one retry already counted.
                    if (RuleUtil.isLegalFileUri(uri)) {
                        PCConnUtil.eventReport(event.getRid(), 2, null);
                        reportFileEvent(moduleId, event, uri);
                    } else {
                        LogUtil.e(tag, "onUpload response uri invalid " + uri);
                        getInstance().onDelayEvent(event, true);
                    }
                }

                @Override
                public void onError(int requestCode) {
                    LogUtil.e(tag, "imme file upload fail. immediate -> delay");
                    DelayedEventReporter.getInstance().onDelayEvent(event, true);
                    PCConnUtil.eventReport(event.getRid(), 1, "upload fail");
                    QualityManager.getInstance().onUploadFailed(moduleId, 1);
                }
            });
        } else {
            LogUtil.i(tag, "trace imm break by power saving");
            PCConnUtil.eventReport(event.getRid(), 1, "screen off");
            DelayedEventReporter.getInstance().onDelayEvent(event, false);
        }
    }

    /**
     * 事件处理入口
     */
    public void onDelayEvent(DataEvent event, boolean isImmeFail) {
        // Without enough space the event is counted as discarded and nothing is written.
        boolean isSpaceEnough = ConfigManager.getInstance().hasEnoughSpace();
        if (!isSpaceEnough) {
            LogUtil.e(tag, "sdcard no enough space");
            QualityManager.getInstance().onDiscard(event.getModuleId(), 1, event.getEventId());
            return;
        }

        // The data is copied to a file under the module's path. An empty result means the copy
        // failed, and then no record is inserted, so the event is not kept.
        String tarFilePath = FilePathUtil.buildFileName(event.getModuleId(), event.getFileName());
        String copyRet = FilePathUtil.copyData(event.getModuleId(), event.getData(), tarFilePath, event.getEventId());
        if (TextUtils.isEmpty(copyRet)) {
            LogUtil.e(tag, "onFileDelayEvent copy file fail.");
            return;
        }
        // The record gets no URI yet; uploadBatch uses a non-empty URI to recognize records that
        // were already uploaded.
        EventRecord record = this.buildRecord(event, null, isImmeFail ? 1 : 0, tarFilePath);
        EventRecordDao.getInstance().insert(record);
    }

    public void deleteByModule(String moduleId) {
        EventRecordDao.getInstance().deleteByModule(moduleId);
    }

    /**
     * The retry count is seeded with the isImmeFail value, which onDelayEvent passes as 0 or 1,
     * and the stored delay is randomized below an hour limit.
     */
    private EventRecord buildRecord(DataEvent dataEvent, String uri, int isImmeFail, String filePath) {
        // Keeps the event's rid when it has one; otherwise the no-argument constructor is used.
        EventRecord record = TextUtils.isEmpty(dataEvent.getRid()) ? new EventRecord() : new EventRecord(dataEvent.getRid());
        record.setModuleId(dataEvent.getModuleId());
        record.setFileName(filePath);
        record.setEventId(dataEvent.getEventId());
        record.setEventTime(dataEvent.getStartTime());
        record.setUri(uri);
        record.setRetryCount(isImmeFail);
        Map<String, String> params = dataEvent.getParams();
        record.setParams(params);
        ModuleConfig.EventConfig config = ConfigManager.getInstance().getEventConfig(dataEvent.getModuleId(), dataEvent.getEventId());
        int delayTime = 0;
        // A delay in hours may come from the _vcode_regular_report param; an unparsable value logs
        // an error and leaves the delay at 0.
        if (params != null && params.containsKey("_vcode_regular_report")) {
            try {
                delayTime = Integer.parseInt(params.get("_vcode_regular_report"));
            } catch (NumberFormatException e) {
                LogUtil.e(tag, "parse delay time error!");
            }
        }
        // A positive delayHours from the event config overrides the param.
        if (config != null && config.getDelayHours() > 0) {
            delayTime = config.getDelayHours();
        }
        // Clamping to 0..12 hours keeps the millisecond product within int range: 12 * 3,600,000 =
        // 43,200,000, while 600 hours would exceed Integer.MAX_VALUE.
        if (delayTime < 0) {
            delayTime = 0;
        } else if (delayTime > 12) {
            delayTime = 12;
        }
        // The stored delay is a random millisecond value below the hour limit. For example, 3
        // hours gives nextInt(10,800,000), so 0 to 10,799,999 ms. A delay of 0 skips the call,
        // because nextInt(0) would throw.
        if (delayTime > 0) {
            delayTime = new Random().nextInt(delayTime * 60 * 60 * 1000);
        }
        LogUtil.d(tag, "set " + dataEvent.getEventId() + " delay " + delayTime);
        record.setDelayTime(delayTime);
        return record;
    }

    /**
     * Finishes a record whose upload succeeded: it deletes the local file, counts the success,
     * sends the single event, then removes the record from the store.
     */
    private void reportSingle(String moduleId, EventRecord record) {
        deleteLocalFile(record);
        QualityManager.getInstance().onUploadSuccess(moduleId, 1, new String[]{record.getEventId()});
        sendSingleEvent(record);
        EventRecordDao.getInstance().delete(record);
    }

    /**
     * On the immediate path the record is built only to carry the URI and params into
     * sendSingleEvent; it is never inserted into the store.
     */
    private void reportFileEvent(String moduleId, DataEvent dataEvent, String uri) {
        EventRecord record = buildRecord(dataEvent, uri, 0, FilePathUtil.buildFileName(dataEvent.getModuleId(), dataEvent.getFileName()));
        sendSingleEvent(record);
        QualityManager.getInstance().onUploadSuccess(moduleId, 1, new String[]{dataEvent.getEventId()});
    }

    /**
     * Uploads one record at a time, each with its own callback object, and waits up to 16 s for
     * the callback. On leaving, the module must be marked idle on every
     * path.
     */
    private void uploadBatch(final String moduleId, List recordList, int moduleMaxRetry) {
        DelayedUploadCallback cb = null;
        final Iterator currentUploadId = recordList.iterator();
        while (currentUploadId.hasNext()) {
            // Device state is rechecked before every record, so a batch stops midway when power
            // saving starts, the screen goes off or uploads are disallowed; the remaining records
            // stay stored.
            if (DeviceStateMonitor.getInstance().isPowerSaving() || !DeviceStateMonitor.getInstance().isScreenOn() || !DeviceStateMonitor.getInstance().isUploadAllowed()) {
                LogUtil.i(tag, "file report break by power saving");
                markIdle(moduleId);
                return;
            }
            EventRecord record = (EventRecord) currentUploadId.next();
            String fileName = record.getFileName();
            String filePath = FilePathUtil.getRootDir() + "/" + fileName;
            LogUtil.d(tag, "upload filePath = " + filePath);
            File file = new File(filePath);
            // A URI means the record was uploaded before, so only its file is deleted here and no
            // new upload starts.
            if (!TextUtils.isEmpty(record.getUri())) {
                LogUtil.d(tag, "has upload before, delete file! " + filePath);
                FileUtil.deleteFile(file);
                continue;
            }
            // A missing or unreadable file cannot be uploaded, so the record is counted as failed,
            // discarded and removed from the store.
            if (!file.exists()) {
                LogUtil.d(tag, "file no exists, filePath = " + filePath);
                QualityManager.getInstance().onUploadFailed(moduleId, 51);
                QualityManager.getInstance().onDiscard(moduleId, 5, record.getEventId());
                EventRecordDao.getInstance().delete(record);
                continue;
            }
            if (!file.canRead()) {
                LogUtil.d(tag, "file can no read filePath = " + filePath);
                QualityManager.getInstance().onUploadFailed(moduleId, 52);
                QualityManager.getInstance().onDiscard(moduleId, 5, record.getEventId());
                EventRecordDao.getInstance().delete(record);
                continue;
            }
            // Records whose retry count exceeds the module limit are discarded along with their
            // file. With a limit of 3, a count of 4 is dropped while a count of 3 is still tried.
            int retry = record.getRetryCount();
            if (retry > moduleMaxRetry) {
                LogUtil.i(tag, "file upload too many retries = " + retry);
                QualityManager.getInstance().onDiscard(moduleId, 6, record.getEventId());
                FileUtil.deleteFile(file);
                EventRecordDao.getInstance().delete(record);
                continue;
            }
            // A null read leaves the record and its file in place for a later pass.
            byte[] readData = FileUtil.readFileData(file);
            if (readData == null) {
                LogUtil.i(tag, "readFileData null, skip!");
                continue;
            }

            // The callback holds the record it reports on; its onSuccess or onError notifies
            // uploadLock to end the wait below.
            if (cb == null) {
                cb = new DelayedUploadCallback(record);
            } else {
                cb = new DelayedUploadCallback(record);
            }
            FileUploader.upload(moduleId, record.getEventId(), readData, FilePathUtil.getUploadName(record.getFileName()), cb);

            // 等待上传回调通知，最长16秒
            try {
                synchronized (uploadLock) {
                    // If the wait times out, the loop moves on while the upload may still be
                    // running. A late callback then still works on its own record.
                    uploadLock.wait(16000);
                }
            } catch (Exception e) {
                LogUtil.w(tag, "wait error " + e.getMessage());
            }
        }
        // Reached after the last record; marks the module idle so the next pass can run.
        markIdle(moduleId);
    }

    /**
     * Runs one upload pass for a module. force skips the suspension check and the minimum-size
     * check, but not the busy check or the module rule.
     */
    public void reportFileDataFromDB(String moduleId, boolean force) {
        LogUtil.i(tag, "reportFileDataFromDB moduleId: " + moduleId);
        if (!force) {
            boolean isSuspended = (Boolean) MapUtil.getOrDefault(suspendedModules, moduleId, Boolean.FALSE);
            if (isSuspended) {
                suspendedModules.put(moduleId, Boolean.FALSE);//只解除封禁状态，不处理数据
                return;
            }
        }

        boolean isBusy = (Boolean) MapUtil.getOrDefault(busyModules,
                moduleId, Boolean.FALSE);
        if (isBusy) {
            LogUtil.i(tag, "reportFileDataFromDB db is busy");
            return;
        }
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        boolean isRulePassed = RuleChecker.isModuleAllowed(moduleConfig);
        if (!isRulePassed) {
            return;
        }
        // The module is marked busy before querying, so another call for it returns early. Each
        // later return path marks it idle again, either directly or through uploadBatch.
        busyModules.put(moduleId, Boolean.TRUE);
        List eventRecordList = EventRecordDao.getInstance().queryByModule(moduleId);
        // An empty store in a non-forced pass re-suspends the module only if it already has an
        // entry in suspendedModules.
        if (eventRecordList == null || eventRecordList.isEmpty()) {
            LogUtil.d(tag, "doReportFileDataFromDB db is empty");
            if (!force) {
                // Synchronized on the map, as onNetworkChanged is, so a clear cannot run between
                // the lookup and the put.
                synchronized (suspendedModules) {
                    Object currentState = suspendedModules.get(moduleId);
                    if (currentState != null) {
                        suspendedModules.put(moduleId, Boolean.TRUE);//封禁
                    }
                }
            }
            markIdle(moduleId);
            return;
        }
        LogUtil.d(tag, "doReportFileDataFromDB list size: " + eventRecordList.size());
        List filteredRecords = new ArrayList();

        // Records whose event config is missing or disabled are skipped but stay stored; records
        // that fail the event rule are counted as failed and also stay.
        Iterator iterator = eventRecordList.iterator();
        while (iterator.hasNext()) {
            EventRecord record = (EventRecord) iterator.next();
            String eventId = record.getEventId();
            ModuleConfig.EventConfig config = ConfigManager.getInstance()
                    .getEventConfig(moduleId, eventId);
            if (config == null || !config.isEnabled()) {
                LogUtil.i(tag, "event config is null or no enabled, eventId: " + eventId);
                continue;
            }
            boolean rulePassed = RuleChecker.isEventAllowed(this.context, moduleId, eventId);
            if (!rulePassed) {
                QualityManager.getInstance().onUploadFailed(moduleId, 2);
                continue;
            }
            filteredRecords.add(record);
        }
        if (filteredRecords.size() == 0) {
            markIdle(moduleId);
            return;
        }

        LogUtil.d(tag, "forceUpload: " + force);
        // Non-forced passes wait until enough records gather. With a trigger size of 10 the bound
        // is (int)3.0 = 3, so fewer than 3 records return without uploading; a trigger size of 3
        // gives (int)0.9 = 0, which never blocks.
        if (!force && filteredRecords.size() < (int) (moduleConfig.getReportConfig().getTriggerSize() * 0.3)) {
            LogUtil.i(tag, "get db list size smaller than 0.30 of trigger size!");
            markIdle(moduleId);
            return;
        }
        uploadBatch(moduleId, filteredRecords, moduleConfig.getReportConfig().getMaxRetry());
    }

    private void deleteLocalFile(EventRecord record) {
        String fileName = record.getFileName();
        // Files are resolved against FilePathUtil.getRootDir(), the same way uploadBatch resolves
        // them.
        String filePath = FilePathUtil.getRootDir() + "/" + fileName;
        LogUtil.d(tag, "deleteFile filePath = " + filePath);
        File file = new File(filePath);
        FileUtil.deleteFile(file);
    }

    @Override
    public void onNetworkChanged(Bundle ni) {
        // Network type 1 lifts the suspension of every module.
        if (ni.getInt("network_type") == 1) {
            synchronized (suspendedModules) {
                suspendedModules.clear();
            }
        }

    }

    /**
     * Callback for one batch upload; each outcome updates its record and then wakes the waiting
     * uploadBatch loop.
     */
    private class DelayedUploadCallback implements UploadCallback {
        private EventRecord record;

        private DelayedUploadCallback(EventRecord mRecord) {
            this.record = mRecord;
        }

        private void setRecord(EventRecord mRecord) {
            this.record = mRecord;
        }

        @Override
        public void onSuccess(String uri) {
            LogUtil.i(tag, "delay file upload success ");
            try {
                // A legal URI completes the record through reportSingle, which deletes its file
                // and its store entry.
                if (RuleUtil.isLegalFileUri(uri)) {
                    this.record.setUri(uri);
                    PCConnUtil.eventReport(this.record.getRid(), 2, null);
                    reportSingle(record.getModuleId(), this.record);
                    return;
                }
                LogUtil.e(tag, "onUpload response uri invalid " + uri);
                // An illegal URI counts as a failed attempt. The retry count grows and is written
                // back, so the record is tried again until the count passes the module limit.
                record.setRetryCount(record.getRetryCount() + 1);
                EventRecordDao.getInstance().update(record);
                QualityManager.getInstance().onUploadFailed(record.getModuleId(), 1);
            } finally {
                // Notifying in finally wakes uploadBatch even when the handling above throws,
                // instead of leaving it blocked until the 16 s timeout.
                try {
                    synchronized (uploadLock) {
                        uploadLock.notifyAll();
                    }
                } catch (Exception e) {
                    LogUtil.w(tag, "notify error " + e.getMessage());
                }
            }
        }

        @Override
        public void onError(int requestCode) {
            LogUtil.i(tag, "delay file upload fail error code = " + requestCode);
            try {
                // Each error adds one retry and persists it; uploadBatch discards the record once
                // the count exceeds the module limit.
                record.setRetryCount(record.getRetryCount() + 1);
                PCConnUtil.eventReport(this.record.getRid(), 1, "upload fail");
                EventRecordDao.getInstance().update(this.record);
                QualityManager.getInstance().onUploadFailed(record.getModuleId(), 1);
            } finally {
                try {
                    synchronized (uploadLock) {
                        uploadLock.notifyAll();
                    }
                } catch (Exception e) {
                    LogUtil.w(tag, "notify error " + e.getMessage());
                }
            }
        }
    }

}
