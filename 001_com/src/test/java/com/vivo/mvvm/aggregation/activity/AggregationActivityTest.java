/*
 * Drives an aggregation page from two sides. The first test starts TipsHelpGuideActivity with the
 * extras a help guide notification carries for entry 301, polls until it starts
 * AggregationActivity, opens that activity from the captured intent and waits for category,
 * banner, question and section texts; taps then must start CategoryActivity with the tile's title
 * and WebDetailActivity with the question's tip id. The second test builds an AggregationInfo by
 * hand and checks AggregationAdapter's row count, view types and position mapping without any
 * screen. describes searches the view tree for a content description.
 */
package com.vivo.mvvm.aggregation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.activity.TipsHelpGuideActivity;
import com.vivo.Tips.activity.WebDetailActivity;
import com.vivo.Tips.activity.Screens;
import com.vivo.mvvm.aggregation.bean.AggregationInfo;
import com.vivo.mvvm.aggregation.bean.FeaturedBean;
import com.vivo.mvvm.aggregation.bean.QuestionsBean;
import com.vivo.mvvm.aggregation.bean.TipsCategoryBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import adapter.AggregationAdapter;

/** An app's help guide whose content is an aggregation page opens it with its categories, articles and questions; a category tile opens the category, a question its article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AggregationActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void helpGuideOpensTheAggregationPage() throws Exception {
        // As NotificationUtils.showHelpGuideNotification builds it, for the aggregation entry 301.
        Intent guide = new Intent(ApplicationProvider.getApplicationContext(), TipsHelpGuideActivity.class);
        guide.putExtra("jumpId", 301);
        guide.putExtra("appPkg", "com.android.camera");
        guide.putExtra("needFilter", false);
        guide.putExtra("appVersion", 1);
        // The guide screen starts the aggregation page only after background work, so nothing has
        // been started yet when setup returns.
        TipsHelpGuideActivity helpGuide = Robolectric.buildActivity(TipsHelpGuideActivity.class, guide).setup().get();
        Intent next = null;
        long end = System.currentTimeMillis() + 20000;
        // Each pass advances the main looper by 100 ms of simulated time, reads the next started
        // intent, then sleeps 50 ms of real time so background threads can finish; after 20 s of
        // real time the loop stops and the null check below fails.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(helpGuide).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(next);
        assertEquals(AggregationActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent keeps every extra the guide screen put on it.
        AggregationActivity activity = Robolectric.buildActivity(AggregationActivity.class, next).setup().get();
        assertNotNull(Screens.waitForText(activity, "Camera"));
        assertNotNull(Screens.waitForText(activity, "Battery"));
        // The featured banner names its subject (201, the first of the entry) in its description.
        assertTrue(describes(activity.getWindow().getDecorView(), "Five steps to sharper photos"));
        // The entry's tips 7 and 8 are its questions.
        assertNotNull(Screens.waitForText(activity, "Split screen"));
        assertNotNull(Screens.waitForText(activity, "Eye comfort"));
        // The section titles.
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Common functions"));
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Featured"));

        // A tap on a category tile opens that category.
        ((View) Screens.findText(activity.getWindow().getDecorView(), "Camera").getParent()).performClick();
        // The tap went to the text's parent, the tile view, and this reads the intent it started.
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertNotNull(category);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        // The category screen receives the tile's visible title under this extra.
        assertEquals("Camera", category.getStringExtra("category_title_key"));

        // A tap on a question opens its article (tip 7).
        ((View) Screens.findText(activity.getWindow().getDecorView(), "Split screen").getParent()).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), article.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the check against 7.
        assertEquals(7, article.getIntExtra("template_id", 0));
    }

    @Test
    public void withFewCategoriesTheBannerShowsOnceAndTheFirstQuestionIsListed() {
        // Two categories (too few for the strip), one featured article and two questions.
        AggregationInfo info = new AggregationInfo();
        info.setEntryCategoryVOS(Arrays.asList(new TipsCategoryBean(), new TipsCategoryBean()));
        info.setSpecialInfoAggregationVOS(Collections.singletonList(new FeaturedBean()));
        info.setTemplateAggregationVOS(Arrays.asList(new QuestionsBean(), new QuestionsBean()));
        AggregationAdapter adapter = new AggregationAdapter();
        adapter.setData(info);

        // Head, banner, the questions' title row, then both questions.
        assertEquals(5, adapter.getItemCount());
        // Positions 0 head, 1 banner, 2 questions title, 3 and 4 questions: the banner and the
        // title row must not share a view type.
        assertNotEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
        assertEquals(adapter.getItemViewType(3), adapter.getItemViewType(4));
        // With three header rows before the questions, adapter position 3 maps to data index 0,
        // the first question.
        assertEquals(0, adapter.toDataPosition(3));
    }

    /**
     * Depth-first search: true at the first view whose content description contains the text as a
     * substring, recursing only into view groups; false when no view in the tree matches.
     */
    private static boolean describes(View v, String text) {
        if (v.getContentDescription() != null && v.getContentDescription().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (describes(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
