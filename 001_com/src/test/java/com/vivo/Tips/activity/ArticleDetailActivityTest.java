package com.vivo.Tips.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;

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
        // Subject 201 must exist on the server. The id 999 used later must not.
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
        // The private field is read by reflection. Renaming it fails here with
        // NoSuchFieldException.
        f.setAccessible(true);
        WebView web = (WebView) f.get(activity);
        // The body is handed over through loadDataWithBaseURL, which Robolectric's shadow records,
        // not loaded from an address.
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 20000));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Tap the subject to set focus.</p>"));
        // Robolectric draws nothing, so the commit callback is called by hand. The web view shows
        // only after it.
        shadowOf(web).getWebViewClient().onPageCommitVisible(web, null);
        assertTrue(web.isShown());

        // An article the stand-in does not have: the error page fills the screen below the title,
        // with its message and refresh button; refresh loads the article again, which fails again.
        intent.putExtra("content_id", 999);
        // The same intent is reused with only content_id changed, so the other extras stay as the
        // item tap built them.
        ArticleDetailActivity missing = Screens.start(ArticleDetailActivity.class, intent).get();
        View error = missing.findViewById(R.id.net_unAvailable);
        assertTrue(Screens.waitFor(error::isShown, 20000));
        Rect shown = new Rect();
        // The height check catches a view that reports itself visible but is 0 px high.
        assertTrue(error.getGlobalVisibleRect(shown) && shown.height() > 0);
        String message = missing.getString(R.string.no_notice_net_work);
        String refresh = missing.getString(R.string.refresh_button_content);
        assertTrue(String.valueOf(Screens.texts(missing)), onScreen(error, message) && onScreen(error, refresh));
        assertTrue(Screens.tap(error, refresh));
        // The reload fails again, so the message must come back after the refresh.
        assertTrue(Screens.waitFor(() -> onScreen(error, message), 20000));
    }

    /** The text is shown inside the window, not laid out beyond it or 0 px high. */
    private static boolean onScreen(View root, String text) {
        TextView view = Screens.findText(root, text);
        return view != null && view.getGlobalVisibleRect(new Rect());
    }
}
