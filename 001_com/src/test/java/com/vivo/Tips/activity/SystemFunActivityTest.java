package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The system functions screen lists the categories and the tips of the one picked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SystemFunActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startEphemeral();
        server.installInProcess();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void switchesCategoryAndOpensTip() throws Exception {
        // As HomeFragment builds it for the first culture card.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SystemFunActivity.class);
        intent.putExtra("title", "System functions");
        SystemFunActivity activity = ScreenRun.start(SystemFunActivity.class, intent);

        assertTrue(ScreenRun.waitForText(activity, "Grid lines"));
        assertNotNull(ScreenRun.findText(activity.getWindow().getDecorView(), "Battery"));

        ScreenRun.tapRow(activity, "Battery");
        assertTrue(ScreenRun.waitForText(activity, "Power saving mode"));

        ScreenRun.tapRow(activity, "Power saving mode");
        Intent next = ScreenRun.nextStarted(activity);
        assertNotNull(next);
        assertEquals(102, next.getIntExtra("categoryId", -1));
        assertEquals(3, next.getIntExtra("tipsId", -1));
        assertEquals("system_fun", next.getStringExtra("cfrom"));
    }
}
