/*
 * Starts TipsActivity by its intent action, checks that the action resolves within this app, and
 * sets the resolved class explicitly so Robolectric can start it. The tip extras a card passes are
 * added, and the test waits until the tip's text shows.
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

/** The tips pager, opened by its action as the card opens it, shows the tip from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void actionOpensTheTip() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // setPackage limits resolution to this app. resolveActivity returns null when no activity
        // declares the action, which would make the next line throw.
        Intent intent = new Intent("com.vivo.Tips.activity.TipsActivity").setPackage(context.getPackageName());
        intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        intent.putExtra("tipsId", 1);
        intent.putExtra("categoryId", 101);
        intent.putExtra("title", "Grid lines");
        intent.putExtra("cfrom", "select_skill");
        Activity activity = Screens.start(TipsActivity.class, intent).get();
        // The message lists the shown texts, so a failure shows what the pager displayed instead.
        assertTrue(String.valueOf(Screens.texts(activity)),
                Screens.waitFor(() -> Screens.shows(activity, "Turn on grid lines"), 20000));
    }
}
