package com.vivo.Tips.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartNotificationJobserviceTest {
    /** The job as the scheduler hands it over: its id and extras. */
    private static JobParameters job(int jobId, PersistableBundle extras) {
        return new JobParameters(null, null, jobId, extras, null, null, 0, false, false, false, null, null, null);
    }

    @Test
    public void pageJobStartsItsWorkAndAJobWithoutAPageDoesNothing() throws Exception {
        SmartNotificationJobservice service = Robolectric.buildService(SmartNotificationJobservice.class).create().get();
        assertFalse(service.onStartJob(job(1002, new PersistableBundle())));

        PersistableBundle extras = new PersistableBundle();
        extras.putString("PackageName", "com.example.wallet");
        extras.putString("ActivityName", "com.example.wallet.BusCard");
        // True: the page's notification work is started and will call jobFinished.
        assertTrue(service.onStartJob(job(1002, extras)));
    }
}
