/*
 * Feeds links to OpenHtmlIntentActivity and checks the intent each one starts. The open helper
 * builds an intent with the link as its data and starts the activity. It asserts that the activity
 * is finishing and has started another activity, then returns that intent for inspection. Five
 * custom schemes map to five targets: the tip detail screen, the author screen, a market view, the
 * app's main screen and a named page. An openapp link without intentExtra still resolves its page.
 * An openapp link naming a service with jumpType 2 finishes without starting any service.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.MainActivity;
import com.vivo.mvvm.tips.activity.TipsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A link of an article page, handed on as the article screen's web client does (an intent to this
 * screen with the link as its data): each scheme starts its screen or app, and the screen closes;
 * a link to a service that the app does not export starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenHtmlIntentActivityTest {

    @Before
    public void setUp() {
        Screens.agreePrivacy();
    }

    @Test
    public void eachSchemeStartsItsTarget() {
        Intent tip = open("vivotips://tips?jumpType=1&id=4&categoryId=102&cFrom=article");
        assertEquals(TipsDetailActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(4, tip.getIntExtra("cur_tip_id", -1));
        // The link's id arrives as cur_tip_id. Its categoryId arrives as the sceneId entry of the
        // serialized request_unique_params_map.
        assertEquals("102", ((Map<?, ?>) tip.getSerializableExtra("request_unique_params_map")).get("sceneId"));

        Intent author = open("showauthor://tips?authorId=11");
        assertEquals(AuthorActivity.class.getName(), author.getComponent().getClassName());

        Intent store = open("vivomarket://details?id=com.example.app&appid=77");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market URI keeps only the package id and drops appid. appid travels instead as the
        // id entry of the param map, 77 here.
        assertEquals("market://details?id=com.example.app", store.getDataString());
        assertEquals("77", ((Map<?, ?>) store.getSerializableExtra("param")).get("id"));

        Intent app = open("startapp://tips?jumpPackage=com.vivo.Tips");
        assertEquals(MainActivity.class.getName(), app.getComponent().getClassName());

        // Both jumpPage and the intent: URI in intentExtra name AboutActivity. The next test drops
        // intentExtra to show that jumpPage alone is enough.
        Intent page = open("openapp://tips?intentAction=&jumpPackage=com.vivo.Tips"
                + "&jumpPage=com.vivo.Tips.activity.AboutActivity&jumpType=0"
                + "&intentExtra=intent:#Intent;component=com.vivo.Tips/.activity.AboutActivity;end");
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void linkWithoutIntentExtraStillOpensThePage() {
        Intent page = open("openapp://tips?intentAction=&jumpPackage=com.vivo.Tips"
                + "&jumpPage=com.vivo.Tips.activity.AboutActivity&jumpType=0");
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void linkToAServiceTheAppDoesNotExportStartsNothing() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OpenHtmlIntentActivity.class);
        intent.setData(Uri.parse("openapp://tips?intentAction=&jumpPackage=com.vivo.Tips"
                + "&jumpPage=com.vivo.Tips.service.TipsHelperService&jumpType=2"));
        OpenHtmlIntentActivity activity = Screens.start(OpenHtmlIntentActivity.class, intent).get();
        assertTrue(activity.isFinishing());
        // getNextStartedService returns null when no service was started, so this assertion fails
        // if the link reached the service.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    /** Opens the screen with the link and returns what it started; the screen has closed. */
    private static Intent open(String link) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OpenHtmlIntentActivity.class);
        intent.setData(Uri.parse(link));
        OpenHtmlIntentActivity activity = Screens.start(OpenHtmlIntentActivity.class, intent).get();
        assertTrue(link, activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(link, next != null);
        return next;
    }
}
