package com.vivo.mvvm.tips.activity;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.activity.Screens;
import com.vivo.mvvm.bean.Category;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.tips.intent.TipsDetailIntents;

/** The tips of a suggestion (opened from a row of the suggestion list) show one by one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TipsDetailActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void showsTheTipsOfTheAdvice() throws Exception {
        // As SuggestionListFragment's row tap builds it for the advice of category 101.
        Intent intent = TipsDetailIntents.buildSuggestionIntent(ApplicationProvider.getApplicationContext(),
                new Category(101, "Camera"), "1,2", "advice_list", 0, "");
        TipsDetailActivity activity = Robolectric.buildActivity(TipsDetailActivity.class, intent).setup().get();

        assertNotNull(Screens.waitForText(activity, "Grid lines"));
    }
}
