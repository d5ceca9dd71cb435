/*
 * Checks FAQActivity from two entry points, with privacy consent recorded before each test. The
 * first goes through SupportLauncher.openFaqPage and takes the intent it started. FAQActivity must
 * then show its WebView, load exactly the loadUrl extra, and stay open. The second opens
 * FAQActivity with a deep link whose url parameter points to another host. Nothing may be loaded,
 * and the activity must finish.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.SupportLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The help page the settings' help entry opens loads its address in the screen's web view; a
 * link to a page of another site is not loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @Before
    public void setUp() {
        // Consent is recorded before each test, so both cases run as for a user who has agreed.
        Screens.agreePrivacy();
    }

    @Test
    public void helpEntryLoadsPageInWebView() throws Exception {
        // SettingsFragment's help entry calls SupportLauncher.openFaqPage(getContext()).
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SupportLauncher.openFaqPage(settings);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(FAQActivity.class.getName(), intent.getComponent().getClassName());

        FAQActivity activity = Screens.start(FAQActivity.class, intent).get();
        WebView web = activity.findViewById(R.id.webview_content);
        assertTrue(web.isShown());
        assertEquals(intent.getStringExtra("loadUrl"), shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deepLinkToAnotherSiteIsNotLoaded() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FAQActivity.class);
        // The target address is URI-encoded so that its colon and slashes stay inside the url
        // query parameter instead of breaking up the deep link.
        intent.setData(Uri.parse("vivotips://tips.vivo.com?url=" + Uri.encode("https://other.example/page")));
        FAQActivity activity = Screens.start(FAQActivity.class, intent).get();
        WebView web = activity.findViewById(R.id.webview_content);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }
}
