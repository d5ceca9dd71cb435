package com.vivo.Tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The app starts from its launcher intent and, once privacy is agreed, shows the stand-in's items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStartTest {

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
    public void launcherStartShowsStandInItems() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals("com.vivo.Tips.TipsApplication", app.getClass().getName());

        Intent launch = AppHost.launcherIntent(app);
        assertEquals("com.vivo.Tips.MainActivity", launch.getComponent().getClassName());
        Activity activity = AppHost.start(launch).get();

        String agree = AppHost.string(app, "agree_made_a_choice");
        String agreeOverlay = AppHost.string(app, "agree");
        assertTrue("privacy prompt", AppHost.waitFor(() -> AppHost.tapTarget(activity, agree, agreeOverlay) != null, 5000));
        assertNotNull(AppHost.tapText(AppHost.windows(activity), agree, agreeOverlay));

        View decor = activity.getWindow().getDecorView();
        assertTrue("stand-in items on the main screen",
                AppHost.waitFor(() -> !AppHost.standInTexts(decor).isEmpty(), 30000));
        assertFalse(activity.isFinishing());
    }
}
