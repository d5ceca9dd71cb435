/*
 * Sends the data-usage-excess broadcast twice. With the activity manager's default process list
 * the process survives. With an empty list, where the app is not among the running processes, the
 * process is killed.
 */
package com.vivo.Tips.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CustomReceiverTest {
    @Test
    public void dataUsageExcessEndsTheProcessOnlyWhileTheAppIsNotSeen() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent("com.iqoo.secure.action.DATA_USAGE_EXCESS").putExtra("cur_usage", 900L);

        context.sendBroadcast(intent);
        // Runs the main looper, so the receiver has handled the broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // An empty process list hides the app from the receiver's check, so the same broadcast now
        // ends the process.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
