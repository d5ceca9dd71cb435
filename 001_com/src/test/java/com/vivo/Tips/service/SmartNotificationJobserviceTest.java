package com.vivo.Tips.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmartNotificationJobserviceTest {
    /** The job as the scheduler hands it over: its id and extras. */
    private static JobParameters job(int jobId, PersistableBundle extras) {
        // Only the job id and extras are read; every other field is left empty.
        return new JobParameters(null, null, jobId, extras, null, null, 0, false, false, false, null, null, null);
    }

    @Test
    public void pageJobStartsItsWorkAndAJobWithoutAPageDoesNothing() throws Exception {
        SmartNotificationJobservice service = Robolectric.buildService(SmartNotificationJobservice.class).create().get();
        // Without a PackageName the job returns false and starts no work.
        assertFalse(service.onStartJob(job(1002, new PersistableBundle())));

        // Outside the quiet hours (23:00 to 7:00 local time): a device zone where it is now noon.
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 20:xx UTC the offset is (12 − 20 + 24) % 24 = 16 h, so local time is 12:xx.
        TimeZone.setDefault(new SimpleTimeZone((int) TimeUnit.HOURS.toMillis((12 - utcHour + 24) % 24), "device"));
        PersistableBundle extras = new PersistableBundle();
        extras.putString("PackageName", "com.example.wallet");
        extras.putString("ActivityName", "com.example.wallet.BusCard");
        // True: the page's notification work is started and will call jobFinished.
        try {
            assertTrue(service.onStartJob(job(1002, extras)));
        } finally {
            // Restored even when the assertion fails, so later tests see the original zone.
            TimeZone.setDefault(zone);
        }
    }
}
