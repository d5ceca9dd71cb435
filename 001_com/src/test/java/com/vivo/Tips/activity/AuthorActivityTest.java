package com.vivo.Tips.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The function page: opened with an entry (LoadDataActivity's fetch, a help guide's category
 * answer) it shows the entry's tips on screen; opened with an author id alone, its exception page.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void functionPageShowsTips() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent load = new Intent().setClassName(context, LoadDataActivity.class.getName());
        load.putExtra("skill_author_id", 101);
        load.putExtra("cfrom", "3");
        Activity loader = Screens.start(LoadDataActivity.class, load).get();
        Intent[] next = new Intent[1];
        assertTrue("LoadDataActivity opened the function page", Screens.waitFor(() ->
                (next[0] = org.robolectric.Shadows.shadowOf(loader).getNextStartedActivity()) != null, 20000));
        Activity activity = Screens.start(AuthorActivity.class, next[0]).get();
        assertTrue(String.valueOf(Screens.texts(activity)),
                Screens.waitFor(() -> Screens.shows(activity, "Grid lines"), 20000));
    }

    @Test
    public void authorLinkShowsTheExceptionPage() throws Exception {
        // An article's author link, handed on to OpenHtmlIntentActivity: the page gets skill_author_id only.
        Intent link = new Intent(ApplicationProvider.getApplicationContext(), OpenHtmlIntentActivity.class);
        link.setData(Uri.parse("showauthor://tips?authorId=11"));
        Activity opener = Screens.start(OpenHtmlIntentActivity.class, link).get();
        Activity activity = Screens.start(AuthorActivity.class, Screens.nextStarted(opener)).get();
        String refresh = activity.getString(R.string.refresh_button_content);
        assertTrue(String.valueOf(Screens.texts(activity)), Screens.waitFor(() -> onScreen(activity, refresh), 20000));
    }

    @Test
    public void helpGuideCategoryAnswerShowsItsTipsOnScreen() throws Exception {
        // Guide 102: its answer is the battery category's function page (type 1).
        Intent answer = Screens.helpGuideAnswer(102, "Battery help", "Make the battery last", "com.android.settings");

        Activity activity = Screens.start(AuthorActivity.class, answer).get();
        assertTrue(String.valueOf(Screens.texts(activity)), Screens.waitFor(() ->
                onScreen(activity, "Power saving mode") && onScreen(activity, "Battery usage list"), 20000));
    }

    /** The text is shown inside the window, not laid out beyond it. */
    private static boolean onScreen(Activity activity, String text) {
        TextView view = Screens.findText(activity.getWindow().getDecorView(), text);
        return view != null && view.getGlobalVisibleRect(new Rect());
    }
}
