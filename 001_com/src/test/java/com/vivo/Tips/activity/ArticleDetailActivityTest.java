package com.vivo.Tips.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail screen an article item opens shows that article from the stand-in. */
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
    }
}
