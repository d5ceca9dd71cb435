package com.vivo.Tips.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The function page, opened by LoadDataActivity with the entry it fetched, shows the entry's tips. */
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
}
