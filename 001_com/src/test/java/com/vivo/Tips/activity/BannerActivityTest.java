package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.vivo.Tips.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A web banner link (jumpType 8) opens the banner screen, which loads the page of its article. */
@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    private static BannerActivity openWebBanner() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tips://open?jumpType=8&id=202"))
                .setClassName("com.vivo.Tips", ExportedActivity.class.getName());
        Activity exported = Screens.start(ExportedActivity.class, link).get();
        Intent intent = shadowOf(exported).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), intent.getComponent().getClassName());

        BannerActivity activity = Screens.start(BannerActivity.class, intent).get();
        WebView web = activity.findViewById(R.id.html_banner_webview);
        // The load can happen after start returns, so it is polled for up to 20 seconds rather
        // than read at once.
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 20000));
        return activity;
    }

    @Test
    public void webBannerLinkLoadsItsPage() throws Exception {
        WebView web = openWebBanner().findViewById(R.id.html_banner_webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://tips.example/res/page/subject/202.html?"));
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("A full day on one charge"));
        }
    }

    /** A reconnect after the detail and the page both loaded asks for neither again. */
    @Test
    public void reconnectAfterTheBannerLoadedDoesNotLoadItAgain() throws Exception {
        BannerActivity activity = openWebBanner();
        WebView web = activity.findViewById(R.id.html_banner_webview);
        // Blanking the page marks the current state. Any later load would replace about:blank, so
        // the 5 second wait must time out with it still in place.
        web.loadUrl("about:blank");
        activity.onNetworkChanged(true);
        assertFalse(Screens.waitFor(() -> !"about:blank".equals(shadowOf(web).getLastLoadedUrl()), 5000));
    }
}
