package com.vivo.mvvm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.privacy.PrivacyManager;

/** Small shared steps for the mvvm screen tests: stored consent, waiting for and finding a text. */
public final class MvvmScreens {

    private MvvmScreens() {
    }

    /** Stores the privacy consent through the app's own agree path, as a user's agree does. */
    public static void agreePrivacy() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        PrivacyManager.getInstance().agreePrivacy(c.get());
        c.destroy();
    }

    /** Runs the main looper while background work goes on, until the text is shown (20 s at most). */
    public static View waitForText(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View found = findText(activity.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The shown text view with exactly this text, or null. */
    public static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
