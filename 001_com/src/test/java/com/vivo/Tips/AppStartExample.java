package com.vivo.Tips;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.activity.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the app the way the system starts it, with its content from the stand-in server started
 * in this JVM: Robolectric creates the Application the manifest names, the launcher intent
 * (ACTION_MAIN + CATEGORY_LAUNCHER, resolved through the package manager) starts the main screen,
 * the privacy prompt is answered with its agree button, and the app's work runs to its end. Then
 * both tabs are shown and an item of each is tapped, and the screen it opens is started from the
 * intent the app sent. Each step prints the texts on screen and saves a PNG of the window under
 * target/ (app-1-privacy.png, app-2-main.png, app-3-detail-tab0.png, app-4-other-tab.png,
 * app-5-detail-tab1.png).
 *
 * <p>Run: {@code mvn -B -pl 001_com test -Dtest=AppStartExample -Dsurefire.failIfNoSpecifiedTests=false}
 * (add {@code -Dapp.log=true} for the app's log).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStartExample {

    /**
     * A new server is started before each test and stopped after it, so no test reuses another
     * test's server.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Boolean.getBoolean is true only when the system property's text is "true", in any case,
        // so any other value leaves the app's log off.
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
        server = StandInServer.startEphemeral();
        // This runs in @Before, so the app's first launch in the test already runs against this
        // server.
        server.installInProcess();
    }

    @After
    public void stopServer() {
        // The check is needed because startServer can throw before the assignment. Without it, the
        // NullPointerException raised here would hide the real failure.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startApp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        System.out.println("== application: " + app.getClass().getName());

        Intent launch = AppHost.launcherIntent(app);
        System.out.println("== launcher intent: " + launch);
        ActivityController<? extends Activity> main = AppHost.start(launch);
        Activity activity = main.get();
        System.out.println("== started " + activity.getClass().getName());

        // The privacy prompt: a dialog, or a view over the content on some launch sources.
        String agree = AppHost.string(app, "agree_made_a_choice");
        String agreeOverlay = AppHost.string(app, "agree");
        // Either label counts, because the prompt can be a dialog or a view over the content. The
        // wait gives up after 5 s, and the run goes on without tapping.
        boolean asked = Screens.waitFor(() -> AppHost.tapTarget(activity, agree, agreeOverlay) != null, 5000);
        // The lookup runs again because the wait keeps no result. When it is null, the screenshot
        // falls back to the activity's own window.
        View prompt = AppHost.tapTarget(activity, agree, agreeOverlay);
        print("privacy prompt shown: " + asked, prompt != null ? prompt.getRootView() : decor(activity));
        save(prompt != null ? prompt.getRootView() : decor(activity), "app-1-privacy.png");
        if (asked) {
            // The tap searches every window, because a dialog lives in its own window and not
            // under the activity's decor.
            System.out.println("   tap: " + AppHost.tapText(AppHost.windows(activity), agree, agreeOverlay));
        }

        // The main screen counts as shown once any item from the server is on it. The app gets up
        // to 30 s for its startup work.
        boolean shown = Screens.waitFor(() -> !AppHost.standInTexts(decor(activity)).isEmpty(), 30000);
        AppHost.settle(3000);
        print("main screen, stand-in items shown: " + shown, decor(activity));
        save(decor(activity), "app-2-main.png");

        openFirstItem(activity, "app-3-detail-tab0.png");

        // The OS tab is tried first. The tricks tab is tapped only when the OS tab is not found or
        // its tap did not change the list within 30 s.
        View osTab = AppHost.find(decor(activity), "tips_os_tab");
        View tricksTab = AppHost.find(decor(activity), "tips_pao_tab");
        List<TextView> before = AppHost.standInTexts(decor(activity));
        // A switch is seen when the first item's text differs from this one. If the list was
        // empty, this is null, and any item counts.
        String firstBefore = before.isEmpty() ? null : before.get(0).getText().toString();
        boolean switched = false;
        for (View tab : new View[]{osTab, tricksTab}) {
            if (tab == null || switched) {
                continue;
            }
            AppHost.tap(tab);
            switched = Screens.waitFor(() -> {
                List<TextView> now = AppHost.standInTexts(decor(activity));
                return !now.isEmpty() && !now.get(0).getText().toString().equals(firstBefore);
            }, 30000);
        }
        AppHost.settle(3000);
        print("other tab, stand-in items shown: " + switched, decor(activity));
        save(decor(activity), "app-4-other-tab.png");

        openFirstItem(activity, "app-5-detail-tab1.png");

        // The activity is taken through its remaining lifecycle, so its teardown runs inside the
        // test.
        main.pause().stop().destroy();
    }

    /** Taps the first stand-in item on screen and starts the screen the app asks for. */
    private static void openFirstItem(Activity activity, String png) throws Exception {
        // This only prints a message and does not fail, because this class shows what happens and
        // asserts nothing.
        List<TextView> items = AppHost.standInTexts(decor(activity));
        if (items.isEmpty()) {
            System.out.println("== no stand-in item to tap");
            return;
        }
        String title = items.get(0).getText().toString();
        AppHost.tap(items.get(0));
        // Robolectric does not start the next screen by itself, so the queued intent is taken and
        // started by hand. It is null when the tap started nothing.
        Intent next = Screens.nextStarted(activity);
        System.out.println("== tapped \"" + title + "\", the app starts: " + describe(next));
        // An intent without a component names no class to start, so it is only printed.
        if (next == null || next.getComponent() == null) {
            return;
        }
        ActivityController<? extends Activity> detail = AppHost.start(next);
        Activity screen = detail.get();
        // Either the tapped title as text or any web address on the screen is enough.
        boolean shows = Screens.waitFor(() -> AppHost.textsOf(decor(screen)).contains(title)
                || !AppHost.webAddresses(decor(screen)).isEmpty(), 20000);
        AppHost.settle(2000);
        print(screen.getClass().getSimpleName() + " shows the item: " + shows
                + " " + AppHost.webAddresses(decor(screen)), decor(screen));
        save(decor(screen), png);
        // The detail screen is destroyed and the looper run idle before returning, so the next
        // step sees only the main screen.
        detail.pause().stop().destroy();
        Screens.idle();
    }

    private static String describe(Intent intent) {
        if (intent == null) {
            return "nothing";
        }
        // The component prints as "null" for an implicit intent, and each extra follows as "
        // key=value".
        StringBuilder sb = new StringBuilder(String.valueOf(intent.getComponent()));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return sb.toString();
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void print(String state, View root) {
        System.out.println("== " + state);
        for (String t : AppHost.texts(root)) {
            System.out.println("   " + t);
        }
    }

    private static void save(View root, String name) throws Exception {
        // The path is relative to the working directory, so the absolute path is printed to locate
        // the PNG.
        File out = AppHost.save(root, new File("target", name));
        System.out.println("   saved " + out.getAbsolutePath());
    }
}
