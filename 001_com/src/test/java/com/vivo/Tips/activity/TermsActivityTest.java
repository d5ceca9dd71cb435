/*
 * Checks both entry paths into TermsActivity, told apart only by the "terms_from" extra. Without
 * the extra, the title and the terms body text are shown. With "pricacy_terms", the title is
 * absent, and the private webView field, read by reflection, must have loaded a page from the
 * app's assets. The test then opens that asset to prove it is bundled and not empty.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * The terms screen: from the settings screen's "User agreement" row it shows the terms; from the
 * privacy links (about screen, privacy dialog) it loads the bundled privacy page instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TermsActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void fromSettingsShowsTheTerms() {
        Activity terms = Screens.start(TermsActivity.class, new Intent(app, TermsActivity.class)).get();
        assertTrue(Screens.texts(terms).toString(), Screens.shows(terms, app.getString(R.string.vivo_tips_privacy_title)));
        assertTrue(Screens.shows(terms, app.getString(R.string.terms_body)));
    }

    @Test
    public void fromPrivacyLinkLoadsTheBundledPage() throws Exception {
        // The extra value must match the screen's check character for character.
        Intent intent = new Intent(app, TermsActivity.class).putExtra("terms_from", "pricacy_terms");
        Activity terms = Screens.start(TermsActivity.class, intent).get();
        // The missing title is what shows the privacy path was taken instead of the terms path.
        assertFalse(Screens.shows(terms, app.getString(R.string.vivo_tips_privacy_title)));
        // webView is private, so it is read by reflection; renaming the field breaks this test.
        Field f = TermsActivity.class.getDeclaredField("webView");
        f.setAccessible(true);
        WebView web = (WebView) f.get(terms);
        assertNotNull(web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/vivo_tips_privacy_terms_20230829_CN.html", url);
        // Stripping the asset URL prefix leaves the path AssetManager.open expects. read() returns
        // -1 at end of file, so a value above 0 proves the page has a first byte.
        try (InputStream page = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(page.read() > 0);
        }
    }
}
