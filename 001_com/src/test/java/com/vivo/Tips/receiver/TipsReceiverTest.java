package com.vivo.Tips.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.utils.TipsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TipsReceiverTest {
    private static void send(Context context, String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freezeNotificationIsScheduledOnceSetupIsDone() {
        Context context = ApplicationProvider.getApplicationContext();
        Settings.Global.putInt(context.getContentResolver(), "device_provisioned", 1);
        send(context, "com.vivo.Tips.ACTION_FREEZE_NOTIFICATION");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    @Test
    public void clearPackageDataRemovesDownloadsAndEndsTheHiddenProcess() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File video = new File(TipsUtils.getInstance(context).getFilePath("https://tips.example/v1.mp4"));
        assertTrue(video.createNewFile());
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());

        send(context, "android.intent.action.CLEAR_PACKAGE_DATA.com.vivo.Tips");
        assertFalse(video.exists());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
