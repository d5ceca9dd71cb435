/*
 * Checks that the freeze notification service binds only for its own action, and that its binder
 * lists the pending notification alarms as intents in a fixed order.
 */
package com.vivo.Tips.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.briviro.BriviRoService;

@RunWith(RobolectricTestRunner.class)
public class TipsBriviRoServiceTest {
    @Test
    public void boundWithItsActionHandsOutTheNotificationAlarms() throws Exception {
        TipsBriviRoService service = Robolectric.buildService(TipsBriviRoService.class).create().get();
        // Any other action gets a null binder.
        assertNull(service.onBind(new Intent("other")));

        IBinder binder = service.onBind(new Intent("com.vivo.Tips.action.BIND_FREEZE_NOTI_SERVICE"));
        // The returned binder is itself a BriviRoService; its list holds Intent objects, cast
        // below to read their actions.
        List<?> alarms = ((BriviRoService) binder).getFrozenApps();
        // Freeze not completed and net not allowed: the freeze alarm, then the guide alarm.
        assertEquals(2, alarms.size());
        assertEquals("com.vivo.Tips.ACTION_FREEZE_NOTIFICATION", ((Intent) alarms.get(0)).getAction());
        assertEquals("com.vivo.Tips.ACTION_GUIDE_NOTIFICATION_V2", ((Intent) alarms.get(1)).getAction());
    }
}
