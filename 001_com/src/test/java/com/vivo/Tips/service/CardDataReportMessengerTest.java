/*
 * Binds the card data report service and sends it a panel message through a Messenger. The test
 * then checks that the analytics tracker's newest record has the expected event id, with the
 * message's type as hibtn_type. Reporting needs the saved-continue mark and the user experience
 * setting switched on, so both are set before the service is created.
 */
package com.vivo.Tips.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.vcode.bean.Event;
import com.vivo.vcodeimpl.TrackerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardDataReportMessengerTest {
    @Test
    public void panelMessageIsReportedAsItsButtonType() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SharedPrefUtils.getInstance().markSaveContinue();
        Settings.System.putInt(context.getContentResolver(), "user_experience_improve_plan", 1);
        // The service's handler holds it only weakly: the test keeps it alive until the end.
        ServiceController<CardDataReportMessenger> service = Robolectric.buildService(CardDataReportMessenger.class).create();
        // Wraps the service's binder in a Messenger, so sends go to the service's handler in this
        // process.
        Messenger messenger = new Messenger(service.get().onBind(new Intent("com.vivo.Tips.service.CardDataReportMessenger")));

        Message message = Message.obtain(null, 1005);
        // This type string must reappear as the event's hibtn_type parameter.
        message.getData().putString("type", "wifi");
        messenger.send(message);
        // The service's handler runs on the main looper, so idling it makes the report happen
        // before the records are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Event> records = TrackerImpl.getInstance().getRecords();
        // The newest record is the one this message produced; earlier entries may come from other
        // work.
        Event last = records.get(records.size() - 1);
        assertEquals("026|002|01|046", last.getEventId());
        assertEquals("wifi", last.getParams().get("hibtn_type"));
        // Destroyed only after the checks, so the controller keeps the service strongly reachable
        // for the whole test.
        service.destroy();
    }
}
