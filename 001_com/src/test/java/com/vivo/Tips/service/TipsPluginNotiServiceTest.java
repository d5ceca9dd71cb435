/*
 * Checks that the plugin notification service binds only for its own action, then calls its AIDL
 * method as another process would, through a proxy binder that forces the transact path. The call
 * is handled off the test thread, so the test polls the analytics tracker for the page report
 * naming the calling app. Reporting needs the saved-continue mark and the user experience setting
 * switched on, and both are set first.
 */
package com.vivo.Tips.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.aidl.ITipsPluginNotiService;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.vcode.bean.Event;
import com.vivo.vcodeimpl.TrackerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class TipsPluginNotiServiceTest {
    @Test
    public void bindsOnlyWithItsAction() {
        TipsPluginNotiService service = Robolectric.buildService(TipsPluginNotiService.class).create().get();
        assertNotNull(service.onBind(new Intent("com.vivo.Tips.action.BIND_PLUGIN_NOTI_SERVICE")));
        assertNull(service.onBind(new Intent("other")));
    }

    @Test
    public void anotherAppsCallThroughTheBoundBinderIsHandled() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SharedPrefUtils.getInstance().markSaveContinue();
        Settings.System.putInt(context.getContentResolver(), "user_experience_improve_plan", 1);
        ServiceController<TipsPluginNotiService> service = Robolectric.buildService(TipsPluginNotiService.class).create();
        IBinder binder = service.get().onBind(new Intent("com.vivo.Tips.action.BIND_PLUGIN_NOTI_SERVICE"));
        // Another process holds the binder without its local interface, so its call goes through transact.
        IBinder remote = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class},
                (proxy, method, args) -> "queryLocalInterface".equals(method.getName()) ? null : method.invoke(binder, args));

        // Returns without waiting for the report, which comes from the service's own thread.
        ITipsPluginNotiService.Stub.asInterface(remote).postPluginNoti("com.example.gallery");

        // The call is handled on the service's thread, which first reports the app's page.
        String reported = null;
        // Polls up to 200 times at 25 ms, about 5 s, scanning all records each round and keeping
        // the app name from the last matching event.
        for (int i = 0; i < 200 && reported == null; i++) {
            Thread.sleep(25);
            for (Event event : TrackerImpl.getInstance().getRecords()) {
                if ("46|10005".equals(event.getEventId())) {
                    reported = event.getParams().get("notice_appname");
                }
            }
        }
        assertEquals("com.example.gallery", reported);
        // Destroyed only after the report arrives, so the service stays alive while its thread
        // works.
        service.destroy();
    }
}
