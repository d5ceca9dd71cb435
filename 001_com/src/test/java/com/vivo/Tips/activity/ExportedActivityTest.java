package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.privacy.PrivacyManager;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.receiver.SuggestionListNotifiReceiver;
import com.vivo.mvvm.suggestionlist.activity.SuggestionListActivity;
import com.vivo.mvvm.tips.activity.TipsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Another app opens the screen with an explicit intent and a data URI; the screen starts the
 * screen the URI's jumpType names and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportedActivityTest {

    /**
     * Runs before every test, so each one starts with rebound singletons and stored consent.
     */
    @Before
    public void setUp() throws Exception {
        // Stored flags (the suggestion list entered) start afresh for each test.
        PlaySetActivityTest.forgetStore();
        // Consent is stored after the rebinding, so it goes into the store bound to this test's
        // Application.
        Screens.agreePrivacy();
    }

    @After
    public void tearDown() {
        // Drops the rom_version override that the notification test installs.
        ShadowSystemProperties.reset();
        // Cleared alongside the override, as the notification test itself clears it after
        // overriding.
        TipsApplication.romVersion = null;
    }

    @Test
    public void jumpTypeStartsItsScreen() {
        // jumpType 1 goes to TipsDetailActivity: id 4 becomes cur_tip_id, categoryId 102 becomes
        // the string "102" under sceneId inside the request_unique_params_map extra, and cFrom is
        // passed on as the cfrom extra.
        Intent tip = open("tips://open?jumpType=1&id=4&categoryId=102&cFrom=com.vivo.globalsearch");
        assertEquals(TipsDetailActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(4, tip.getIntExtra("cur_tip_id", -1));
        assertEquals("102", ((Map<?, ?>) tip.getSerializableExtra("request_unique_params_map")).get("sceneId"));
        assertEquals("com.vivo.globalsearch", tip.getStringExtra("cfrom"));

        // jumpType 6 opens BannerActivity; only the target component is checked.
        Intent banner = open("tips://open?jumpType=6&id=1");
        assertEquals(BannerActivity.class.getName(), banner.getComponent().getClassName());

        // jumpType 10 with cFrom set opens SuggestionListActivity.
        Intent list = open("tips://open?jumpType=10&cFrom=com.vivo.easyshare");
        assertEquals(SuggestionListActivity.class.getName(), list.getComponent().getClassName());

        // An unknown jumpType such as 99 still finishes the screen, because open asserts that, but
        // starts nothing and shows the invalid_jump_type toast.
        assertNull(open("tips://open?jumpType=99"));
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.invalid_jump_type),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingTheSuggestionListClearsItsNotification() {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver runs with the ROM property overridden to 15.0 and the cached value cleared,
        // and the assert then expects exactly one posted notification.
        ShadowSystemProperties.override("persist.stub.rom_version", "15.0");
        TipsApplication.romVersion = null;
        new SuggestionListNotifiReceiver().onReceive(context,
                new Intent("com.vivo.easyshare.TIPS_NOTIFICATION").putExtra("brand", "example").putExtra("isStart", false));
        assertEquals(1, shadowOf(manager).size());

        // Opening the list through jumpType 10 takes the posted count back to 0.
        open("tips://open?jumpType=10&cFrom=com.vivo.easyshare");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void trustedCallersOverlayLinksToThePrivacyTerms() throws Exception {
        // A user who has not agreed yet; the link comes from a trusted app, which the system names
        // as the referrer.
        Context context = ApplicationProvider.getApplicationContext();
        // Clearing the "tips" preference file removes the consent that setUp stored.
        context.getSharedPreferences("tips", 0).edit().clear().commit();
        ActivityController<ExportedActivity> controller = Robolectric.buildActivity(ExportedActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tips://open?jumpType=6&id=1"))
                        .setClassName("com.vivo.Tips", ExportedActivity.class.getName()));
        // Activity keeps the referrer in its private field mReferrer. It is set through reflection
        // before setup, so the screen already sees com.vivo.space while it is created.
        Field referrer = android.app.Activity.class.getDeclaredField("mReferrer");
        referrer.setAccessible(true);
        referrer.set(controller.get(), "com.vivo.space");
        ExportedActivity activity = controller.setup().get();
        // Lets posted main-thread work run before the dialog text is searched.
        Screens.idle();

        TextView message = Screens.findText(activity.getWindow().getDecorView(),
                context.getText(R.string.confirmation_borrow).toString());
        // The confirmation_borrow message must hold exactly one clickable span. Clicking it starts
        // TermsActivity, with terms_from carrying the value compared below.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(message);
        Intent terms = Screens.nextStarted(activity);
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("pricacy_terms", terms.getStringExtra("terms_from"));
    }

    @Test
    public void privacyPromptOnALinkFollowsItOnlyOnAgree() {
        // A user who has not agreed yet opens another app's link to tip 6.
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("tips", 0).edit().clear().commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tips://open?jumpType=1&id=6&categoryId=103"))
                .setClassName("com.vivo.Tips", ExportedActivity.class.getName());

        // Tapping exit_tips finishes the screen, starts nothing and leaves consent unset.
        ExportedActivity refused = Screens.start(ExportedActivity.class, link).get();
        assertTrue(Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.exit_tips)));
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertFalse(PrivacyManager.getInstance().isPrivacyAgreed());

        // The same link is opened again; agree_made_a_choice stores consent and the held link is
        // then followed to tip 6.
        ExportedActivity agreed = Screens.start(ExportedActivity.class, link).get();
        assertTrue(Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.agree_made_a_choice)));
        assertTrue(PrivacyManager.getInstance().isPrivacyAgreed());
        Intent tip = shadowOf(agreed).getNextStartedActivity();
        assertEquals(TipsDetailActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(6, tip.getIntExtra("cur_tip_id", -1));
    }

    /** Opens the screen as another app does and returns what it started; the screen has closed. */
    private static Intent open(String uri) {
        // The explicit class name addresses the exported screen the way an outside caller does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setClassName("com.vivo.Tips", ExportedActivity.class.getName());
        ExportedActivity activity = Screens.start(ExportedActivity.class, intent).get();
        // The URI is the failure message, so a failure names the link that left the screen open.
        assertTrue(uri, activity.isFinishing());
        // getNextStartedActivity returns null when nothing was started, which the jumpType 99 case
        // relies on.
        return shadowOf(activity).getNextStartedActivity();
    }
}
