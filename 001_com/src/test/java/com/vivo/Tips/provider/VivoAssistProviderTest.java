package com.vivo.Tips.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;
import com.vivo.Tips.activity.Screens;
import com.vivo.Tips.service.SmartNotificationJobservice;
import com.vivo.Tips.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VivoAssistProviderTest {
    @Test
    public void componentConfigListsThePackageEntryPairs() {
        Robolectric.setupContentProvider(VivoAssistProvider.class, "com.vivo.Tips.assist");
        Context context = ApplicationProvider.getApplicationContext();
        Uri uri = Uri.parse("content://com.vivo.Tips.assist");

        Bundle result = context.getContentResolver().call(uri, "getComponentConfigSimple", null, null);
        ArrayList<ComponentName> components = result.getParcelableArrayList("config_component");
        String[] packages = context.getResources().getStringArray(R.array.vivo_assistant_system_tips_package);
        // The list follows the package array in length and order, so entry 0 carries the first
        // package.
        assertEquals(packages.length, components.size());
        assertEquals(packages[0], components.get(0).getPackageName());
        assertNull(context.getContentResolver().call(uri, "unknown", null, null));
    }

    /** The bus code page gets its tip once: a day later, opening the page again starts no tip job. */
    @Test
    public void busCodePageTipIsOfferedOnce() throws Exception {
        Robolectric.setupContentProvider(VivoAssistProvider.class, "com.vivo.Tips.assist");
        Context context = ApplicationProvider.getApplicationContext();
        String page = "com.alipay.android.phone.wallet.buscode.v50.BusCodeQrActivity";
        // Stand-in data in which the newest tips belong to the wallet app, so the page has a tip.
        Path data = Files.createTempDirectory("standin-data");
        // Resolves the stub data from the parent of the working directory, so the test relies on
        // being run from the module directory.
        File source = Paths.get("").toAbsolutePath().getParent().resolve("stubs/standin/data").toFile();
        for (File f : source.listFiles()) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            // Rewrites every package name in the data, so the newest tips point at the wallet app
            // that owns the page below.
            Files.write(data.resolve(f.getName()), text.replace("com.android.settings", "com.alipay")
                    .getBytes(StandardCharsets.UTF_8));
        }
        StandInServer.Options options = StandInServer.Options.ephemeral();
        options.dataDir = data;
        StandInServer server = StandInServer.start(options);
        server.installInProcess();
        // Saved so the finally block can restore the real zone for later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            Screens.agreePrivacy();
            // Switches the device's AIE privacy setting off before the page is reported.
            Settings.Secure.putInt(context.getContentResolver(), "vivo_aie_privacy_switch", 0);
            // Outside the quiet hours: a device zone where it is now noon.
            int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // The offset moves the default zone so its hour is 12. For example, with UTC at 20 the
            // offset is (12-20+24)%24 = 16 hours, and 20+16 wraps to 12.
            TimeZone.setDefault(new SimpleTimeZone((int) TimeUnit.HOURS.toMillis((12 - utcHour + 24) % 24), "device"));

            // The page opens: the assistant schedules the tip job, and the job posts the tip.
            Uri uri = Uri.parse("content://com.vivo.Tips.assist");
            Bundle extras = new Bundle();
            extras.putString("className", page);
            extras.putString("packageName", "com.alipay");
            extras.putInt("activityType", 2);
            // This report is what schedules job 1002. The pending job's extras are read back next
            // and handed to the service.
            context.getContentResolver().call(uri, "onTopActivityChangedSimple", null, extras);
            JobScheduler scheduler = context.getSystemService(JobScheduler.class);
            JobInfo job = scheduler.getPendingJob(1002);
            SmartNotificationJobservice service = Robolectric.buildService(SmartNotificationJobservice.class).create().get();
            // onStartJob returning true means the job's work continues after the call returns, so
            // the notification is awaited below.
            assertTrue(service.onStartJob(new JobParameters(null, null, 1002, job.getExtras(), null, null, 0, false, false, false, null, null, null)));
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            assertTrue(Screens.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1, 20000));
            // Cancels the job, so the empty-list check later only sees jobs scheduled by the
            // second report.
            scheduler.cancel(1002);

            // Two days later the page opens again: no second tip job.
            SharedPrefUtils.getInstance().setNotificationShowTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
            context.getContentResolver().call(uri, "onTopActivityChangedSimple", null, extras);
            // An empty pending list shows that the page's tip is not scheduled a second time.
            assertTrue(scheduler.getAllPendingJobs().isEmpty());
        } finally {
            TimeZone.setDefault(zone);
            server.stop();
        }
    }
}
