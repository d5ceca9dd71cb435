/*
 * Calls the push message receiver's two entry points directly with hand-built payloads. A
 * transparent message whose net access is not yet allowed must post a notification carrying its
 * title and content. An arriving notification message whose skip content holds a jump URL must
 * come back with an intent for the web detail screen.
 */
package com.vivo.Tips.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.activity.WebDetailActivity;
import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsPushMessageReceiverTest {
    @Test
    public void notActivatedMessageShowsItsNotification() {
        Context context = ApplicationProvider.getApplicationContext();
        // Net access not yet allowed: the message asks the user to open the app.
        new TipsPushMessageReceiver().onTransmissionMessage(context,
                new UnvarnishedMessage("{\"msgType\":41001,\"type\":0,\"title\":\"Welcome\",\"content\":\"Open the app\"}"));

        // Looks up the notification under the id this message type is posted with; if nothing was
        // posted the lookup gives null and the title check fails.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10004);
        assertEquals("Welcome", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open the app", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void arrivingJumpUrlPushOpensItsWebPage() {
        UPSNotificationMessage message = new UPSNotificationMessage();
        // This JSON is what the receiver parses; the entity's jumpUrl must reappear in the
        // returned intent's jump_h5_url extra.
        message.setSkipContent("{\"msgType\":-1,\"version\":8,\"entity\":{\"contentId\":12,\"contentType\":9,"
                + "\"contentTitle\":\"New\",\"jumpUrl\":\"https://tips.example/a\"}}");
        NotifyArriveCallbackByUser answer = new TipsPushMessageReceiver()
                .onNotificationMessageArrived(ApplicationProvider.getApplicationContext(), message);

        // The receiver does not claim the notification for itself; the answer instead carries the
        // intent that opens the web page.
        assertFalse(answer.isIntercept());
        Intent intent = answer.getIntent();
        assertEquals(WebDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://tips.example/a", intent.getStringExtra("jump_h5_url"));
    }
}
