/*
 * Checks that ShareUtils.updateShareAppData keeps the stored share apps when a fetch fails. A
 * first update with the server installed stores three rows. The server is then uninstalled and the
 * update time preference reset to 0. A second update must leave the count at three.
 */
package com.vivo.Tips.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.activity.Screens;
import com.vivo.Tips.provider.TipsContract;
import com.vivo.Tips.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The share apps are fetched and stored; a failed fetch keeps the stored ones. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void failedFetchKeepsTheStoredShareApps() throws Exception {
        server = StandInServer.startEphemeral();
        server.installInProcess();
        Screens.agreePrivacy();
        update();
        assertEquals(3, storedApps());

        server.uninstallInProcess();
        SharedPrefUtils.getInstance().setShareAppUpdateTime(0);
        update();
        assertEquals(3, storedApps());
    }

    private static void update() throws InterruptedException {
        // updateShareAppData runs on its own thread, and the test waits up to 20 seconds for that
        // thread to end. The row count is therefore read only after the update has finished.
        Thread worker = new Thread(ShareUtils::updateShareAppData);
        worker.start();
        assertTrue(Screens.waitFor(() -> !worker.isAlive(), 20000));
    }

    private static int storedApps() {
        try (Cursor c = ApplicationProvider.getApplicationContext().getContentResolver()
                .query(TipsContract.ShareAppUri.uri, null, null, null, null)) {
            return c.getCount();
        }
    }
}
