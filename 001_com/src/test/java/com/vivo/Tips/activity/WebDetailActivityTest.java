package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A subject tapped in the subject list opens its web page from the stand-in in the screen's web
 * view; the back button closes the screen with the subject's id as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void subjectPageLoadsInWebView() throws Exception {
        // A tap on a subject of the recommended subjects list (RecommendSubjectAdapter) opens it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RecommendSubjectsActivity.class);
        Activity list = Screens.start(RecommendSubjectsActivity.class, intent).get();
        // A one-element array lets the lambda hand out the found view, since a lambda captures
        // only effectively final locals.
        View[] cover = new View[1];
        assertTrue(Screens.waitFor(() -> (cover[0] = RecommendSubjectsActivityTest.described(list.getWindow().getDecorView(),
                "Simple habits that make every picture clearer.")) != null, 20000));
        cover[0].performClick();
        // Idling lets the click's startActivity be recorded before nextStarted reads it.
        Screens.idle();
        // Replays the intent the list really started, so the extras under test are the list's own.
        WebDetailActivity activity = Screens.start(WebDetailActivity.class, Screens.nextStarted(list)).get();

        // The page address is the stand-in's, in full.
        String page = "https://tips.example/res/page/subject/201.html";
        WebView web = activity.findViewById(R.id.html_banner_webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Query parameters sit between the address and the tail, so only the prefix and the suffix
        // are fixed. "&id=201&type=7" must stay last.
        assertTrue(loaded, loaded.startsWith(page + "?"));
        assertTrue(loaded, loaded.endsWith("&id=201&type=7"));
        // Fetches the loaded address itself to prove it serves subject 201's page, not only that
        // the URL has the right shape.
        try (InputStream in = new URL(loaded).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue("the stand-in's page of subject 201", html.contains("Five steps to sharper photos"));
        }

        // The engine reports the page drawn: the page shows and the toolbar comes in.
        shadowOf(web).getWebViewClient().onPageCommitVisible(web, loaded);
        // A timeout here is not fatal by itself; the assertions below catch a toolbar still
        // hidden.
        Screens.waitFor(() -> activity.findViewById(R.id.toolbar_container).getVisibility() == View.VISIBLE, 20000);
        assertTrue(web.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_container).getVisibility());

        // This view acts as back. Result code 1 is Activity.RESULT_FIRST_USER.
        activity.findViewById(R.id.share_svg_id_top).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(201, shadowOf(activity).getResultIntent().getIntExtra("subjectId", -1));
    }
}
