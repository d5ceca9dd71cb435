package com.vivo.Tips.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The detail screen an article item opens shows that article and its body from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void articleItemOpensItsContent() throws Exception {
        // As HomeFragment's item tap builds it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ArticleDetailActivity.class);
        intent.putExtra("article_type", 0);
        intent.putExtra("content_id", 201);
        intent.putExtra("data_mode", 0);
        intent.putExtra("cfrom", "select_skill");
        ArticleDetailActivity activity = Screens.start(ArticleDetailActivity.class, intent).get();
        // The article's title and its author from the stand-in's subject 201.
        assertTrue(String.valueOf(Screens.texts(activity)), Screens.waitFor(() ->
                Screens.shows(activity, "Five steps to sharper photos") && Screens.shows(activity, "Ada Lane"), 20000));
        // Its body, the stand-in's page of subject 201, goes into the web view, which shows once the
        // engine has drawn it.
        Field f = ArticleDetailActivity.class.getDeclaredField("webView");
        f.setAccessible(true);
        WebView web = (WebView) f.get(activity);
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 20000));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Tap the subject to set focus.</p>"));
        shadowOf(web).getWebViewClient().onPageCommitVisible(web, null);
        assertTrue(web.isShown());
    }
}
