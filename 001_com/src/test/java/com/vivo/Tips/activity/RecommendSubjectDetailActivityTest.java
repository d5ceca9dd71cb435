package com.vivo.Tips.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.vivo.Tips.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recommended subject detail shows the article text of the subject from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSubjectDetailActivityTest {

    /**
     * Each test gets its own server, and true stores the privacy consent before the screen opens.
     */
    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void showsSubjectText() throws Exception {
        // Nothing in the app opens it yet; its own startActivity builds the intent (page_from 1).
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is the one startActivity recorded on the starting activity, so its extras are
        // the ones the screen itself expects.
        RecommendSubjectDetailActivity.startActivity(from, 1, "subject_list", 201, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Screens.start(RecommendSubjectDetailActivity.class, intent).get();

        WebView web = activity.findViewById(R.id.html_banner_webview);
        // The page text is handed to the web view after background loading, so the looper is run
        // until loadDataWithBaseURL has been called, for 20 seconds at most.
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 20000));
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Five steps to sharper photos") && html.contains("Clean the lens before you shoot."));
    }
}
