/*
 * Runs one long Robolectric test that starts the app from its launcher intent and moves through
 * its screens by touch events dispatched to each window's root view. Instead of fixed sleeps, it
 * waits on conditions through Screens.waitFor. The steps depend on their order: the privacy prompt
 * must be agreed before the main screen fills, and the detail screen must be open before its
 * toolbar is touched. The tricks texts are also saved before the OS tab is chosen, so the tab
 * change can be seen. Screens a touch opens are checked through the intents the app fires (next,
 * started), and AppHost.start is then given the intents of only some of them.
 */
package com.vivo.Tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.activity.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A user's walk from the launcher on a phone of 360 by 740 dp, by touches at the middle of each
 * control as the window hands them on: the privacy prompt's agree button, then on the main screen
 * the settings button (its screen's rows), the subject row's "more", a scene card (its toolbar's
 * "more" list of the scene's tips and a tip in it, and the feedback sheet), the OS tab and,
 * back on the tricks tab, the search box and a found item. Each control must have a
 * size, lie inside the window and answer the touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AppWalkTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(false);

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void walkFromTheLauncherByTouch() throws Exception {
        Activity main = AppHost.start(AppHost.launcherIntent(app)).get();
        String agree = AppHost.string(app, "agree_made_a_choice");
        String agreeOverlay = AppHost.string(app, "agree");
        // Waits up to 20 s for a control carrying either the agree text or its overlay text; the
        // touch uses the same lookup.
        assertTrue("privacy prompt", Screens.waitFor(() -> AppHost.tapTarget(main, agree, agreeOverlay) != null, 20000));
        touch(AppHost.tapTarget(main, agree, agreeOverlay));
        // The main screen counts as loaded once at least one item text appears under its decor
        // view, after which the test waits a further 2000 ms.
        assertTrue("main screen items", Screens.waitFor(() -> !AppHost.standInTexts(decor(main)).isEmpty(), 30000));
        AppHost.settle(2000);

        touch(AppHost.find(decor(main), "home_tips_settings_imageview"));
        // The intent the touch fired must name SettingActivity, and that intent is then passed to
        // AppHost.start to get the settings screen whose rows are touched.
        Activity settings = AppHost.start(started(main, "com.vivo.Tips.activity.SettingActivity")).get();
        for (String row : new String[]{"Playback", "About", "User agreement"}) {
            touch(AppHost.tapTarget(settings, row));
            // Each row only has to start some screen within 2 s; which screen it starts is not
            // checked.
            assertNotNull(row, next(settings));
        }

        touch(AppHost.find(decor(main), "real_more"));
        // Only the intent is checked here; RecommendSubjectsActivity itself is never started.
        started(main, "com.vivo.Tips.activity.RecommendSubjectsActivity");

        TextView card = AppHost.standInTexts(decor(main)).get(0);
        touch(card);
        Activity detail = AppHost.start(started(main, "com.vivo.mvvm.tips.activity.TipsDetailActivity")).get();
        assertTrue("detail tips", Screens.waitFor(() -> !AppHost.standInTexts(decor(detail)).isEmpty(), 20000));
        // v looks up a menu item view by that id in the first VToolbar found depth first; a null
        // view fails touch's first assertion.
        touch(first(decor(detail), VToolbar.class).v(3865));
        // More than one row is needed because the second row, index 1, is the one chosen.
        assertTrue("more: the scene's tips", Screens.waitFor(() -> listRows(detail).size() > 1, 5000));
        // The text is kept before the touch, because the list closes and its row views go away.
        String second = listRows(detail).get(1).getText().toString();
        touch(listRows(detail).get(1));
        // Passes only when no list rows remain and the chosen tip's text is shown on the detail
        // screen.
        assertTrue("the tip chosen in the list", Screens.waitFor(() -> listRows(detail).isEmpty()
                && AppHost.textsOf(decor(detail)).contains(second), 5000));
        touch(AppHost.find(decor(detail), "feedback_button"));
        assertTrue("feedback sheet", Screens.waitFor(() -> AppHost.tapTarget(detail, app.getString(R.string.not_interested)) != null, 5000));
        touch(AppHost.tapTarget(detail, app.getString(R.string.not_interested)));
        // The most recently shown dialog is taken as the feedback sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        touch(sheet.findViewById(R.id.submit));
        assertTrue("feedback sent", Screens.waitFor(() -> !sheet.isShowing(), 5000));

        // Saved before the tab switch: the OS tab counts as loaded only once its first item text
        // differs from this first tricks text.
        List<TextView> tricks = AppHost.standInTexts(decor(main));
        touch(AppHost.find(decor(main), "tips_os_tab"));
        assertTrue("OS tab items", Screens.waitFor(() -> {
            List<TextView> now = AppHost.standInTexts(decor(main));
            return !now.isEmpty() && !now.get(0).getText().equals(tricks.get(0).getText());
        }, 30000));

        touch(AppHost.find(decor(main), "tips_pao_tab"));
        EditText box = first(AppHost.find(decor(main), "home_search_view"), EditText.class);
        touch(box);
        // The touch focuses the box and the query is then typed with setText; the step passes only
        // when an item reading "Burst shots" appears within 20 s.
        box.setText("burst");
        assertTrue("search result", Screens.waitFor(() -> Screens.findText(decor(main), "Burst shots") != null, 20000));
        touch(Screens.findText(decor(main), "Burst shots"));
        assertNotNull("search result opens", next(main));
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The rows of the detail screen's list of the scene's tips that are on screen. */
    private static List<TextView> listRows(Activity detail) {
        List<TextView> rows = AppHost.standInTexts(decor(detail));
        // Keeps only texts with id tv_title and drops all other texts on the detail screen.
        rows.removeIf(t -> t.getId() != R.id.tv_title);
        return rows;
    }

    /** The first view of that type in the tree, depth first. */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // For a view that is not a ViewGroup the condition fails at once, so a leaf that is not of
        // the type gives null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen the app starts in answer to a touch, given the touch's delayed click time. */
    private static Intent next(Activity from) throws InterruptedException {
        // The one-slot array lets the lambda store the intent it found; if none appears within 2
        // s, null is returned.
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = Screens.nextStarted(from)) != null, 2000);
        return next[0];
    }

    private static Intent started(Activity from, String screen) throws InterruptedException {
        Intent next = next(from);
        assertNotNull("nothing started, expected " + screen, next);
        // Compares the full class name of the started component, so a screen of the same simple
        // name in another package fails.
        assertEquals(screen, next.getComponent().getClassName());
        return next;
    }

    /** Checks the control has a size inside its window and touches its middle through the window. */
    private static void touch(View control) {
        assertNotNull("control not on screen", control);
        View root = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        String name = control + " at " + at[0] + "," + at[1] + " " + control.getWidth() + "x" + control.getHeight();
        // Zero width or height fails first, and then the whole rectangle must lie inside the root.
        // At 360 dp and xxhdpi the root is 1080 px wide, so a 48 px button at x 1040 ends at 1088
        // and fails.
        assertTrue("0 px: " + name, control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue("off the screen: " + name, at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms of event time after the down event, at the same point, giving a
        // short tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // The non-short-circuit & makes sure the up event is always dispatched even when the down
        // event is not handled; both must return true.
        assertTrue("not reached by a touch: " + name, root.dispatchTouchEvent(down) & root.dispatchTouchEvent(up));
        down.recycle();
        up.recycle();
        Screens.idle();
    }
}
