/*
 * Drives the card through CardHost the way its host screen does, against a StandInServer started
 * for each test. Setup creates the card, gets its view, moves it in, makes it visible and asserts
 * that two tips appear. Each test then changes one input (the keyguard with the privacy flag, a
 * package-data clearing broadcast, or an installed host package) or reads the server's reply, and
 * checks which of the card's views show. The server is stopped after every test.
 */
package com.vivo.tipscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/**
 * The card as its host screen starts it (see {@link CardHost}), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class TipsCardTest {

    /**
     * All four are set again in startCard before each test, so every test starts from a fresh card
     * whose two tips are already shown.
     */
    private StandInServer server;
    private Application host;
    private CardHost card;
    private View view;

    @Before
    public void startCard() throws Exception {
        server = StandInServer.startEphemeral();
        server.installInProcess();
        host = ApplicationProvider.getApplicationContext();
        // Unbinding a connection that was never bound now throws IllegalArgumentException, so the
        // card's unbinding is held to the same rule here as on a device.
        shadowOf(host).setUnbindServiceShouldThrowIllegalArgument(true);
        card = CardHost.create(host);
        view = card.getView();
        assertNotNull("getView returned no view", view);
        card.onMovingInHiBoard(1);
        card.onCardVisible();
        assertTrue("two tips not shown", CardHost.waitFor(() -> CardHost.showsTwoTips(view), 20000));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheFirstTwoTipsOfTheServersList() throws Exception {
        // The covers were loaded too (showsTwoTips): each is the reply's baseUrl joined with the
        // entry's picture path; a wrong address would leave the default drawable.
        JSONObject reply = new JSONObject(fetch("https://tips.vendor.example/v3/tips/getTipsData?pageNum=1&hiBoardFlag=1"));
        JSONArray data = reply.getJSONArray("data");
        assertEquals(data.getJSONObject(0).getString("title"), CardHost.text(view, "first_title"));
        assertEquals(data.getJSONObject(0).getString("content"), CardHost.text(view, "first_content"));
        assertEquals(data.getJSONObject(1).getString("title"), CardHost.text(view, "second_title"));
        assertEquals(data.getJSONObject(1).getString("content"), CardHost.text(view, "second_content"));
        // While tips are listed, neither the empty view nor the privacy view may show.
        assertFalse(CardHost.isShown(view, "empty_ll"));
        assertFalse(CardHost.isShown(view, "privacy_settings_ll"));
    }

    @Test
    public void lockedSecureDeviceShowsThePrivacyViewUntilUnlocked() throws Exception {
        KeyguardManager keyguard = (KeyguardManager) host.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsDeviceSecure(true);
        shadowOf(keyguard).setKeyguardLocked(true);
        // The card hides its tips on a locked secure device when the host's flag is false.
        card.onPrivacyChange(false);
        card.onKeyguardLocked(true);
        // These checks come right after the call, with no waitFor, so the tips and the button must
        // be hidden by the time it returns.
        assertTrue(CardHost.isShown(view, "privacy_settings_ll"));
        assertFalse(CardHost.isShown(view, "first_ll"));
        assertFalse(CardHost.isShown(view, "second_ll"));
        assertFalse(CardHost.isShown(view, "bottom_button"));

        // The shadow is unlocked first, for the same reason as on locking.
        shadowOf(keyguard).setKeyguardLocked(false);
        card.onKeyguardLocked(false);
        // Both conditions must hold in the same poll: the privacy view is gone and the tips are
        // back.
        assertTrue(CardHost.waitFor(() -> !CardHost.isShown(view, "privacy_settings_ll")
                && CardHost.showsTwoTips(view), 20000));
    }

    @Test
    public void clearingTheAppsDataEmptiesTheCard() throws Exception {
        host.sendBroadcast(new Intent("android.intent.action.CLEAR_PACKAGE_DATA.com.vivo.Tips"));
        // Robolectric delivers the broadcast through the main looper, so idle comes before the
        // checks.
        CardHost.idle();
        assertTrue(CardHost.isShown(view, "empty_ll"));
        assertFalse(CardHost.isShown(view, "first_ll"));
    }

    @Test
    public void hostWithoutMetaDataStillGetsTheCard() throws Exception {
        // The host package is installed but declares no meta-data.
        PackageInfo hiboard = new PackageInfo();
        // applicationInfo.metaData is left null, which is how a host package without meta-data
        // looks to the card.
        hiboard.packageName = "com.vivo.hiboard";
        hiboard.applicationInfo = new ApplicationInfo();
        hiboard.applicationInfo.packageName = hiboard.packageName;
        shadowOf(host.getPackageManager()).installPackage(hiboard);
        // This is a second card, separate from the one built in setup.
        assertNotNull(CardHost.create(host).getView());
    }

    private static String fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the whole body and then decodes it as UTF-8; try-with-resources closes the
            // stream even if reading fails.
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
