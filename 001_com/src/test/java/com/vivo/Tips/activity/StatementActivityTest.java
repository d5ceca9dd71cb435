/*
 * Checks the open-source statement screen under Robolectric, with the privacy agreement stored
 * through Screens.agreePrivacy before each start. The first test checks the screen's title and a
 * visible WebView. It also requires the last loaded URL to begin with a fixed address that carries
 * this app's package name, followed by a version parameter. The second test removes the active
 * network before starting, and checks that the WebView is hidden while the network error view
 * shows.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The open-source statement, opened from the about screen's privacy link once the privacy
 * agreement is stored: it loads the licence page for this app, or shows the network error view
 * when there is no connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StatementActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void loadsTheLicencePage() {
        // The agreement is stored before the start, which is the state this screen is opened in.
        Screens.agreePrivacy();
        Activity screen = Screens.start(StatementActivity.class, new Intent(app, StatementActivity.class)).get();
        assertTrue(Screens.texts(screen).toString(), Screens.shows(screen, app.getString(R.string.vivo_tips_settings_statement)));
        WebView web = screen.findViewById(R.id.statement_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix is compared, so the version value after "version=" can change without
        // breaking the test.
        assertTrue(url, url.startsWith("https://ospo.example/outer/license/v2/detail?name=" + app.getPackageName() + "&version="));
    }

    @Test
    public void withoutNetworkShowsTheErrorView() {
        Screens.agreePrivacy();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This must happen before Screens.start, because the views are checked right after start
        // with no further step. A null active network means no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity screen = Screens.start(StatementActivity.class, new Intent(app, StatementActivity.class)).get();
        assertEquals(View.GONE, screen.findViewById(R.id.statement_webview).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.net_exception_view).getVisibility());
    }
}
