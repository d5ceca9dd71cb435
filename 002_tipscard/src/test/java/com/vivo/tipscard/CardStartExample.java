package com.vivo.tipscard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import standin.StandInServer;

/**
 * Starts the card the way its host screen does (see {@link CardHost}): the card class is loaded
 * by name from the app's package context, getView is called with the host's context, then the
 * visibility and privacy calls follow. The card's request goes to the stand-in server started in
 * this JVM. Prints the texts the card shows and saves target/card.png and
 * target/card-privacy.png.
 *
 * <p>Run: {@code mvn -B -o -pl 002_tipscard test -Dtest=CardStartExample}
 * (add {@code -Dcard.log=true} for the card's log).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w411dp-h891dp-xxhdpi")
public class CardStartExample {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Robolectric's log is printed only when the JVM runs with -Dcard.log=true; otherwise the
        // card's log lines are not shown.
        if (Boolean.getBoolean("card.log")) {
            ShadowLog.stream = System.out;
        }
        // Started before the card exists, so the card's first request already reaches this
        // in-process server.
        server = StandInServer.startEphemeral();
        server.installInProcess();
    }

    @After
    public void stopServer() {
        // Null when startServer threw before the server was assigned, so there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startCard() throws Exception {
        Application host = ApplicationProvider.getApplicationContext();
        // As on a device: unbinding a connection that was never bound throws.
        shadowOf(host).setUnbindServiceShouldThrowIllegalArgument(true);
        CardHost card = CardHost.create(host);

        View view = card.getView();
        // The host's order after getView: moving in, then visible.
        card.onMovingInHiBoard(1);
        card.onCardVisible();
        // The outcome is printed, not asserted, so the screenshots are saved even when the tips do
        // not arrive within 20 seconds.
        boolean shown = CardHost.waitFor(() -> CardHost.showsTwoTips(view), 20000);
        print("two tips shown: " + shown, view);
        save(view, "card.png");

        // A secure device locks; the host passes its privacy flag and the lock to the card.
        KeyguardManager keyguard = (KeyguardManager) host.getSystemService(Context.KEYGUARD_SERVICE);
        // The shadow keyguard is set first, so it already reports a locked secure device when the
        // card is told of the lock.
        shadowOf(keyguard).setIsDeviceSecure(true);
        shadowOf(keyguard).setKeyguardLocked(true);
        card.onPrivacyChange(false);
        card.onKeyguardLocked(true);
        boolean privacy = CardHost.waitFor(() -> CardHost.isShown(view, "privacy_settings_ll"), 5000);
        print("locked, privacy view shown: " + privacy, view);
        save(view, "card-privacy.png");

        shadowOf(keyguard).setKeyguardLocked(false);
        card.onKeyguardLocked(false);
        boolean back = CardHost.waitFor(() -> !CardHost.isShown(view, "privacy_settings_ll")
                && CardHost.showsTwoTips(view), 20000);
        print("unlocked, two tips shown again: " + back, view);
    }

    private static void print(String state, View view) {
        System.out.println("== " + state);
        for (String t : CardHost.texts(view)) {
            System.out.println("   " + t);
        }
    }

    private static void save(View view, String name) throws Exception {
        File out = CardHost.save(view, new File("target", name));
        System.out.println("   saved " + out.getAbsolutePath());
    }
}
