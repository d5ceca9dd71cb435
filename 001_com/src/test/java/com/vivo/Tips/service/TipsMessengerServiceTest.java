/*
 * Seeds the tips content provider with one tip marked for the card and one unmarked, then asks the
 * messenger service for the card's tips with a what-1 message and checks the single reply. The
 * reply is delivered to a Handler on the main looper, so the test keeps idling that looper while
 * the service's work runs.
 */
package com.vivo.Tips.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.provider.TipsContract;
import com.vivo.Tips.provider.TipsProvider;
import com.vivo.hiboard.aidl.TipsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TipsMessengerServiceTest {
    @Test
    public void repliesWithTheTipsMarkedForTheCard() throws Exception {
        // Registers the provider under the authority the resolver inserts below are sent to.
        Robolectric.setupContentProvider(TipsProvider.class, "com.vivo.Tips");
        Context context = ApplicationProvider.getApplicationContext();
        ContentValues shown = new ContentValues();
        shown.put("tips_id", 7);
        shown.put("title", "Wifi calling");
        // show_in_hiboard 1 marks this tip for the card, and hiboard_title is the title the reply
        // must carry instead of title.
        shown.put("show_in_hiboard", 1);
        shown.put("hiboard_title", "Call over wifi");
        context.getContentResolver().insert(TipsContract.TipsUri.uri, shown);
        ContentValues hidden = new ContentValues();
        hidden.put("tips_id", 8);
        // This row has no mark, so the reply must leave it out.
        context.getContentResolver().insert(TipsContract.TipsUri.uri, hidden);

        // The service holds itself only weakly in its handler and task: the test keeps it alive.
        ServiceController<TipsMessengerService> service = Robolectric.buildService(TipsMessengerService.class).create();
        // A null intent is enough for this service to return its binder.
        IBinder binder = service.get().onBind(null);
        List<Message> replies = new ArrayList<>();
        Message request = Message.obtain(null, 1);
        // The reply handler runs on the main looper, so replies are collected only while the test
        // idles that looper.
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message because the looper recycles the original once handleMessage
                // returns.
                replies.add(Message.obtain(msg));
            }
        });
        new Messenger(binder).send(request);
        // Up to 1000 rounds of advancing the main looper clock by 50 ms and sleeping 20 ms, so
        // both delayed posts and background work get time.
        for (int i = 0; i < 1000 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        assertEquals(1, replies.size());
        // A what of 3 is the reply code the test expects; the list sits in the data bundle under
        // Tips_To_HiBoard.
        assertEquals(3, replies.get(0).what);
        ArrayList<TipsInfo> list = replies.get(0).getData().getParcelableArrayList("Tips_To_HiBoard");
        assertEquals(1, list.size());
        assertEquals(7, list.get(0).tipsId);
        // The card title, not the tip's own title, is what reaches the client.
        assertEquals("Call over wifi", list.get(0).title);
        // Destroyed only at the end, so the controller keeps the service alive while its task
        // runs.
        service.destroy();
    }
}
