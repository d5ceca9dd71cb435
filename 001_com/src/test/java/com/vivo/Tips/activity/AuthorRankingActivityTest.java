/*
 * Starts the author ranking screen against the server the StandIn rule installs, then waits up to
 * 20 seconds until any shown text or web view address contains the ranking page path.
 */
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

/** The author ranking loads the ranking page the stand-in names. */
@RunWith(RobolectricTestRunner.class)
public class AuthorRankingActivityTest {

    /**
     * The argument true stores privacy consent once the server is running, before each test.
     */
    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void loadsRankingPage() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AuthorRankingActivity.class);
        Activity activity = Screens.start(AuthorRankingActivity.class, intent).get();
        // The failure message lists every shown text, so a miss shows what the screen held.
        assertTrue(String.valueOf(Screens.texts(activity)),
                Screens.waitFor(() -> Screens.shows(activity, "/res/page/ranking/authors.html"), 20000));
    }
}
