package com.vivo.mvvm.tips.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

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

/**
 * The tips of a suggestion (opened from a row of the suggestion list) show one by one; a video
 * tip's title and text show below its video on screen.
 */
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

    @Test
    public void showsTheTipsOfAHelpGuideAnswer() throws Exception {
        // Guide 9 of the camera: its answer is the camera's tips (type 5), passed to this screen whole.
        Intent answer = Screens.helpGuideAnswer(9, "Camera help", "Take better photos", "com.android.camera");
        TipsDetailActivity activity = Robolectric.buildActivity(TipsDetailActivity.class, answer).setup().get();
        assertNotNull(Screens.waitForText(activity, "Grid lines"));
    }

    @Test
    public void videoTipShowsItsTitleAndTextOnScreen() throws Exception {
        // As a web page's tip link (WebViewJsBridge) builds it for tip 2, which has a video.
        Intent intent = TipsDetailIntents.buildTipIdIntent(ApplicationProvider.getApplicationContext(), 2, "h5_list");
        TipsDetailActivity activity = Robolectric.buildActivity(TipsDetailActivity.class, intent).setup().get();

        TextView title = Screens.waitForText(activity, "Burst shots");
        TextView text = Screens.findText(activity.getWindow().getDecorView(), "Hold the shutter button to take a quick series of photos.");
        // getGlobalVisibleRect is true only when part of a view lies on screen, so this checks
        // that both views are on screen, not just laid out; it waits up to 20 s.
        assertTrue(Screens.waitFor(() -> title.getGlobalVisibleRect(new Rect()) && text.getGlobalVisibleRect(new Rect()), 20000));
    }
}
