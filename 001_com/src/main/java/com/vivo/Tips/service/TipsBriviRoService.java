/*
 * Exposes a BriviRoService binder that tells a bound client whether the freeze-notification flow
 * has finished. It also hands the client intents for the app's freeze and guide notification
 * broadcasts. onCreate builds the binder, and onBind returns it only for the freeze-service bind
 * action, recording the first progress start time on the way. Each binder call reaches the service
 * through a weak reference and returns false or null once it is gone. Otherwise it consults the
 * AlarmUtils and AlarmVer2Utils singletons for stored state and next notification times.
 */
package com.vivo.Tips.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.briviro.BriviRoService;

import com.vivo.Tips.utils.AlarmUtils;
import com.vivo.Tips.utils.AlarmVer2Utils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TipsBriviRoService extends Service {
    /**
     * Created in onCreate; onBind creates another only if it is still null when a bind arrives.
     */
    BriviRoBinder serviceImpl;

    /**
     * Static nested class holding only a weak reference, so a binder kept alive by a remote client
     * does not keep the service object alive.
     */
    private static class BriviRoBinder extends BriviRoService.Stub {

        private WeakReference<TipsBriviRoService> serviceRef;

        BriviRoBinder(TipsBriviRoService service) {
            serviceRef = new WeakReference<>(service);
        }

        /**
         * Returns a freeze-notification intent for the given type carrying the next notification
         * time. Returns null when AlarmVer2Utils reports a time that is not above zero, for
         * example 0 or a negative value.
         */
        private Intent buildFreezeIntent(AlarmVer2Utils utils, int type) {
            long notiTime = utils.getNextNotiTime(type);
            LogUtils2.logVerboseAlt("TipsBriviRoServiceImpl",
                    "handleBriviRoIfNeed nextNotiTime:" + notiTime);
            if (notiTime > 0) {
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("nextNotiTime", notiTime);
                intent.setPackage("com.vivo.Tips");
                intent.setAction("com.vivo.Tips.ACTION_FREEZE_NOTIFICATION");
                return intent;
            }
            return null;
        }

        @Override
        public boolean isFrozen() {
            if (serviceRef == null) {
                return false;
            }

            TipsBriviRoService service = serviceRef.get();
            if (service == null) {
                return false;
            }
            return AlarmUtils.getInstance(service).isBriviRoCompleted();
        }

        @Override
        public boolean isNotiEnabled() {
            if (serviceRef == null) {
                return false;
            }

            TipsBriviRoService service = serviceRef.get();
            if (service == null) {
                return false;
            }
            return AlarmUtils.getInstance(service).isSaveContinue();
        }

        @Override
        public Intent getNotiIntent(boolean considerTimeout) {
            if (serviceRef == null) {
                return null;
            }

            TipsBriviRoService service = serviceRef.get();
            if (service == null) {
                return null;
            }

            LogUtils2.logVerboseAlt("TipsBriviRoServiceImpl", "handleBriviRoIfNeed start");
            AlarmUtils alarmUtils = AlarmUtils.getInstance(service);
            // No intent in three cases, all read from AlarmUtils: the flow is already completed,
            // saving continues, or the setup wizard has not finished.
            if (alarmUtils.isBriviRoCompleted() || alarmUtils.isSaveContinue() || !alarmUtils.isSetupWizardCompleted()) {
                return null;
            }
            AlarmVer2Utils utils = AlarmVer2Utils.getInstance(service);
            int type = alarmUtils.getBriviRoType();
            LogUtils2.logVerboseAlt("TipsBriviRoServiceImpl", "type = " + type);
            // A stored type of -1 is replaced by 0, which is both persisted through AlarmVer2Utils
            // and used to build this intent.
            if (type == -1) {
                utils.setBriviRoType(0);
                return buildFreezeIntent(utils, 0);
            }
            LogUtils2.logVerboseAlt("TipsBriviRoServiceImpl", "handleBriviRoIfNeed considerTimeout:" + considerTimeout);

            return buildFreezeIntent(utils, type);
        }

        @Override
        public List getFrozenApps() {
            if (serviceRef == null) {
                return null;
            }

            TipsBriviRoService service = serviceRef.get();
            if (service == null) {
                return null;
            }

            // Builds up to two intents: a freeze notification due 30 seconds from now and a guide
            // notification due 24 hours from now.
            LogUtils2.logVerboseAlt("TipsBriviRoServiceImpl", "getNotificationAlarmIntents start");
            List<Intent> list = new ArrayList<>();
            Intent intent = new Intent();
            intent.putExtra("type", 0);
            intent.putExtra("nextNotiTime", System.currentTimeMillis() + 30 * 1000);
            intent.setPackage("com.vivo.Tips");
            intent.setAction("com.vivo.Tips.ACTION_FREEZE_NOTIFICATION");
            AlarmUtils alarmUtils = AlarmUtils.getInstance(service);
            // The freeze intent is included only when isFrozen and isNotiEnabled would both return
            // false.
            if (!alarmUtils.isBriviRoCompleted() && !alarmUtils.isSaveContinue()) {
                list.add(intent);
            }

            // 24 * 3600 * 1000 = 86,400,000 ms fits in an int before being added to the long time.
            // The guide time is stored in preferences before the intent is built, so both carry
            // the same value.
            long nextGuideTime = System.currentTimeMillis() + 24 * 3600 * 1000;
            SharedPrefUtils.getInstance().setGuideTime(nextGuideTime);
            Intent intent1 = new Intent();
            intent1.setPackage("com.vivo.Tips");
            intent1.putExtra("nextNotiTime", nextGuideTime);
            intent1.setAction("com.vivo.Tips.ACTION_GUIDE_NOTIFICATION_V2");
            list.add(intent1);

            return list;
        }
    }

    public TipsBriviRoService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null intent or any other action gets no binder.
        if (intent != null && "com.vivo.Tips.action.BIND_FREEZE_NOTI_SERVICE".equals(intent.getAction())) {
            if (serviceImpl == null) {
                serviceImpl = new BriviRoBinder(this);
            }

            LogUtils2.logVerboseAlt("TipsBriviRoService", "System.currentTimeMillis = " + System.currentTimeMillis());
            // A stored start time of 0 counts as not yet recorded, so only the first bind stores
            // the current time; later binds leave it unchanged.
            if (SharedPrefUtils.getInstance().getProgressStartTime() == 0) {
                SharedPrefUtils.getInstance().setProgressStartTime(System.currentTimeMillis());
            }

            LogUtils2.logVerboseAlt("TipsBriviRoService", "onBind mServiceImpl:" + serviceImpl);

            return serviceImpl;
        }

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils2.logVerboseAlt("TipsBriviRoService", "onCreate");

        try {
            checkCallingPermission("com.vivo.Tips.permission.BIND_FREEZE_NOTI_SERVICE");
        } catch (Exception e) {
            LogUtils2.logException("TipsBriviRoService", e);
        }

        this.serviceImpl = new BriviRoBinder(this);
    }
}
