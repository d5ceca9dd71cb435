package com.vivo.Tips.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.service.TipsHelperService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.helpguide.TipsHelpGuideAidl;
import app.privacy.PrivacyManager;
import standin.StandInServer;

/** Small shared steps for the screen tests: stored consent, starting a screen, waiting, reading it. */
public final class Screens {

    /**
     * Not instantiated; only static helpers and the StandIn rule.
     */
    private Screens() {
    }

    /** Stores the privacy consent through the app's own agree path, as a user's agree does. */
    public static void agreePrivacy() {
        // A throwaway activity gives agreePrivacy a context, and it is destroyed right away so no
        // extra screen stays alive.
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        PrivacyManager.getInstance().agreePrivacy(c.get());
        c.destroy();
    }

    /** Serves the stand-in content for each test, the privacy prompt agreed first where asked. */
    public static final class StandIn extends ExternalResource {
        private final boolean agree;
        private StandInServer server;

        public StandIn(boolean agreePrivacy) {
            agree = agreePrivacy;
        }

        @Override
        protected void before() throws Throwable {
            // A fresh server for each test. ExternalResource calls after even when the test fails,
            // so it is always stopped.
            server = StandInServer.startEphemeral();
            server.installInProcess();
            // Consent is stored only after the server is installed, before the test opens its
            // screen.
            if (agree) {
                agreePrivacy();
            }
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /**
     * Runs the activity to resumed, gives it window focus as a front screen has on a device, then
     * lets posted work run; callers take the activity with get().
     */
    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        controller.windowFocusChanged(true);
        idle();
        return controller;
    }

    public static void idle() {
        // Moves the paused main looper's clock 100 ms ahead and runs what falls due; tasks posted
        // further ahead stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper while background work goes on, until the check holds. */
    public static boolean waitFor(BooleanSupplier check, long timeoutMs) throws InterruptedException {
        // A wall-clock deadline, because background threads run in real time while the looper only
        // moves when idled.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            if (check.getAsBoolean()) {
                return true;
            }
            // Gives background threads time to post their results before the next idle.
            Thread.sleep(50);
        }
        // One last idle and check after the deadline, so a result posted during the final sleep
        // still counts.
        idle();
        return check.getAsBoolean();
    }

    /** The texts shown in the window, and "web:<address>" for each web view. */
    static List<String> texts(Activity activity) {
        // Depth-first in view order; hidden views and their subtrees are left out.
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * A substring match on any shown text, unlike findText, which needs the whole text.
     */
    static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper while background work goes on, until the text is shown (20 s at most). */
    public static TextView waitForText(Activity activity, String text) throws InterruptedException {
        // The wait's result is dropped; the caller gets null when the text never showed.
        waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null, 20000);
        return findText(activity.getWindow().getDecorView(), text);
    }

    /**
     * A user's tap on the shown view under root whose text is the given text: the tap goes to the
     * view or its nearest ancestor that takes clicks. False when no such view is shown.
     */
    public static boolean tap(View root, String text) {
        View v = findText(root, text);
        // Climbs to the first ancestor that takes clicks; null when none does, so the tap reports
        // false.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        boolean done = v != null && v.performClick();
        idle();
        return done;
    }

    static boolean tap(Activity activity, String text) {
        return tap(activity.getWindow().getDecorView(), text);
    }

    /** A user's tap on the row of a list (AdapterView) that shows the text. */
    static void tapRow(Activity activity, String text) {
        View row = findText(activity.getWindow().getDecorView(), text);
        // Climbs to the direct child of the list, the row view that getPositionForView expects.
        while (row != null && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // A text that is not shown, or is shown outside any list, throws before this point,
        // failing the test.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /**
     * An app asks for help guide jumpId; the tap on the guide notification opens the help-guide
     * screen, which moves on to its answer. Returns the intent of that answer's screen.
     */
    public static Intent helpGuideAnswer(int jumpId, String title, String content, String appPkg) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // onBind's binder is cast straight to the guide interface.
        TipsHelpGuideAidl guide = (TipsHelpGuideAidl) Robolectric.buildService(TipsHelperService.class)
                .create().get().onBind(new Intent("guide"));
        // A refused guide fails at once rather than waiting for a notification that never comes.
        if (!guide.startGuide(jumpId, title, content, appPkg, "1", false)) {
            throw new AssertionError("guide " + jumpId);
        }
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The guide's notification is taken to be the first one posted in this test; its saved
        // intent is what a tap would send.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Activity helpGuide = start(TipsHelpGuideActivity.class, tap).get();
        Intent[] next = new Intent[1];
        // The help-guide screen starts its answer only after background work, so the looper runs
        // until it has.
        if (!waitFor(() -> (next[0] = nextStarted(helpGuide)) != null, 20000)) {
            throw new AssertionError("no answer for guide " + jumpId);
        }
        return next[0];
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The shown text view with exactly this text, or null. */
    public static TextView findText(View v, String text) {
        // Hidden views and their subtrees are skipped. contentEquals needs the whole text, so a
        // longer text that contains it does not match.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        // A TextView or WebView is a leaf here; only other view groups are descended into.
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        } else if (v instanceof WebView) {
            // Adds "web:null" when the web view has loaded no address.
            out.add("web:" + shadowOf((WebView) v).getLastLoadedUrl());
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
