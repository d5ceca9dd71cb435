/*
 * Opens CategoryActivity with the intent CategoryLauncher.createIntent builds for category 101
 * from the same parameter map a tile tap sends, waits for both of that category's tips to appear,
 * and checks that a tip outside the category is not listed.
 */
package com.vivo.mvvm.aggregation.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.activity.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.aggregation.CategoryLauncher;

/** A category of the aggregation page (a function tile) lists the tips of that category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CategoryActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void listsTheTipsOfTheCategory() throws Exception {
        // As FunctionAdapter's tile tap builds it for category 101 with its two tips.
        Map<String, String> params = new HashMap<>();
        params.put("id", "1");
        params.put("osVer", "1");
        params.put("functionId", "101");
        params.put("entryIds", "1,2");
        // The title "Camera" and id 101 go alongside the map; the last two strings are passed
        // through unchanged.
        Intent intent = CategoryLauncher.createIntent(ApplicationProvider.getApplicationContext(), params,
                "Camera", 101, "page", "1");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();

        assertNotNull(Screens.waitForText(activity, "Grid lines"));
        assertNotNull(Screens.waitForText(activity, "Burst shots"));
        // findText rather than waitForText: once both tips have shown there is nothing more to
        // wait for, and null means no such text in the tree.
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "Split screen"));
    }
}
