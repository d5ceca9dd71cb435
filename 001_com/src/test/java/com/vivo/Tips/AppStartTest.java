package com.vivo.Tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.vivo.mvvm.tips.play.TipVideoPlayerView;
import com.vivo.playersdk.player.UnitedPlayer;

import com.vivo.Tips.activity.RecommendSubjectsActivity;
import com.vivo.Tips.activity.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import tips.ui2.CardPlayerManager;

/**
 * The app starts from its launcher intent (its privacy prompt's link opens the privacy terms) and,
 * once privacy is agreed, shows the stand-in's items (a scene card's description names its title
 * and tip count); the subject card opens its subject, a tapped scene opens its detail screen with its tips (a video
 * tip plays through the player), and the OS tab shows its own stand-in items (its first card plays
 * its video in place; the card's title pauses and plays it); the cards'
 * pictures load from the stand-in. The subject row's "more" opens the subject list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStartTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(false);

    @Test
    public void launcherStartShowsStandInItems() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // This pins down that Robolectric built the Application the manifest names, not a default
        // one.
        assertEquals("com.vivo.Tips.TipsApplication", app.getClass().getName());

        Intent launch = AppHost.launcherIntent(app);
        // The launcher intent must resolve to MainActivity. Moving the launcher entry in the
        // manifest fails here first.
        assertEquals("com.vivo.Tips.MainActivity", launch.getComponent().getClassName());
        Activity activity = AppHost.start(launch).get();

        String agree = AppHost.string(app, "agree_made_a_choice");
        String agreeOverlay = AppHost.string(app, "agree");
        // Either label counts, because the prompt can be a dialog or a view over the content.
        assertTrue("privacy prompt", Screens.waitFor(() -> AppHost.tapTarget(activity, agree, agreeOverlay) != null, 20000));
        // The prompt's message links to the privacy terms. Its link movement hands a tap on the
        // link's words to the span (the test runtime lays text out too coarsely to aim a touch).
        TextView message = (TextView) AppHost.tapTarget(activity, app.getText(R.string.launch_dialog_message_new).toString());
        // The prompt takes a dialog's width; its message and both button labels are laid out whole.
        View content = message.getRootView().findViewById(android.R.id.content);
        // Example: if the decor is 1233 px wide (411 dp at 3 px per dp), integer math gives 1233 *
        // 8 / 10 = 986. The content must then be at least 987 px wide.
        assertTrue("prompt width " + content.getWidth(), content.getWidth() > activity.getWindow().getDecorView().getWidth() * 8 / 10);
        for (String text : new String[]{message.getText().toString(), agree, app.getString(R.string.exit_tips)}) {
            TextView t = (TextView) AppHost.tapTarget(activity, text);
            // A label passes only if its last line ends at the text's end (nothing dropped), is
            // not ellipsized, and the laid-out text fits the view's height.
            assertTrue(text, t.getWidth() > 0 && t.getLayout().getLineEnd(t.getLineCount() - 1) == t.length()
                    && t.getLayout().getEllipsisCount(t.getLineCount() - 1) == 0 && t.getLayout().getHeight() <= t.getHeight());
        }
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // Exactly one link is expected, so that links[0] is known to be the privacy terms.
        assertEquals(1, links.length);
        links[0].onClick(message);
        Intent terms = Screens.nextStarted(activity);
        assertEquals("com.vivo.Tips.activity.TermsActivity", terms.getComponent().getClassName());
        assertEquals("pricacy_terms", terms.getStringExtra("terms_from"));
        // The terms intent was only queued, not started, so the prompt is still on screen to be
        // agreed.
        assertNotNull(AppHost.tapText(AppHost.windows(activity), agree, agreeOverlay));

        View decor = activity.getWindow().getDecorView();
        assertTrue("stand-in items on the main screen",
                Screens.waitFor(() -> !AppHost.standInTexts(decor).isEmpty(), 30000));
        // The agree tap must not finish the main activity.
        assertFalse(activity.isFinishing());
        // The title shows whole below the status bar strip that the tricks tab sizes.
        View strip = AppHost.find(decor, "home_tips_title");
        TextView title = (TextView) AppHost.find(decor, "title_header");
        int[] stripAt = new int[2];
        int[] titleAt = new int[2];
        strip.getLocationOnScreen(stripAt);
        title.getLocationOnScreen(titleAt);
        // Screen coordinates keep the comparison valid across different parents. The title's top
        // must be at or below the strip's bottom edge.
        assertTrue("title below the strip", titleAt[1] >= stripAt[1] + strip.getHeight()
                && title.getLayout().getHeight() <= title.getHeight());
        // This is a snapshot of the tricks tab. It must be taken before the OS tab tap, because
        // the OS tab check later compares against it.
        List<String> tricksItems = AppHost.textsOf(decor);
        // A category card shows its tip's picture from the stand-in through the app's image loader;
        // the banner's picture fills the banner (not a strip the placeholder's height).
        assertTrue("category card picture", Screens.waitFor(() -> find(decor, ImageView.class).stream().anyMatch(v ->
                v.getId() == R.id.home_content_image && v.isShown() && v.getDrawable() instanceof BitmapDrawable), 20000));
        View banner = AppHost.find(decor, "iv_banner_card");
        // The height must exceed a quarter of the width. For example, a 1200 px wide banner needs
        // more than 300 px of height.
        assertTrue("banner picture size", banner.getHeight() * 4 > banner.getWidth());
        // A scene card tells a screen reader its title and tip count.
        View card = Screens.findText(decor, "Messages");
        // The loop climbs from the title text to its card, which holds the description. If no
        // ancestor has this id, it fails with a cast error at the window root.
        while (card.getId() != R.id.home_layout) {
            card = (View) card.getParent();
        }
        // The expected text includes the tip count of the server's "Messages" scene.
        assertEquals("Messages, 2 tips", card.getContentDescription().toString());

        // The subject row's "more" shows the stand-in's count of subjects; a tap opens the list.
        assertTrue("more", Screens.waitFor(() -> AppHost.find(decor, "real_more") != null && AppHost.find(decor, "real_more").isShown(), 20000));
        // The "5" shown must equal the number of subjects the server has.
        assertEquals("5", ((TextView) AppHost.find(decor, "real_more")).getText().toString());
        assertTrue(AppHost.tap(AppHost.find(decor, "real_more")));
        // This only checks the queued intent. The list is never started, so the main screen stays
        // in front for the next taps.
        assertEquals(RecommendSubjectsActivity.class.getName(), Screens.nextStarted(activity).getComponent().getClassName());

        // The recommended subject row shows the first stand-in subject; its card opens the subject's
        // page, at its full address.
        assertTrue(AppHost.tap(AppHost.standInTexts(decor).stream()
                .filter(t -> t.getText().toString().equals("Five steps to sharper photos")).findFirst().get()));
        Intent subject = Screens.nextStarted(activity);
        assertEquals("com.vivo.Tips.activity.WebDetailActivity", subject.getComponent().getClassName());
        // A result of 0 would mean the extra is absent.
        assertEquals(201, subject.getIntExtra("subject_id", 0));
        assertEquals("https://tips.example/res/page/subject/201.html", subject.getStringExtra("jump_h5_url"));

        // The "Camera" scene card opens the detail screen with the camera tips (stand-in data:
        // tip 1 "Grid lines", tip 2 "Burst shots" with a video).
        assertTrue(AppHost.tap(AppHost.standInTexts(decor).stream()
                .filter(t -> t.getText().toString().equals("Camera")).findFirst().get()));
        Intent next = Screens.nextStarted(activity);
        assertNotNull("detail intent", next);
        // Robolectric does not start the detail screen itself, so it is started by hand from the
        // queued intent.
        ActivityController<? extends Activity> detail = AppHost.start(next);
        View detailDecor = detail.get().getWindow().getDecorView();
        assertTrue("detail shows the item", Screens.waitFor(() -> AppHost.textsOf(detailDecor).contains("Camera")
                && AppHost.textsOf(detailDecor).contains("Grid lines"), 20000));

        // Swiping to the video tip plays its video through the player stand-in.
        find(detailDecor, ViewPager2.class).get(0).setCurrentItem(1);
        // An AtomicReference holds the player, because the lambda cannot assign a local variable.
        AtomicReference<UnitedPlayer> player = new AtomicReference<>();
        assertTrue("video tip plays", Screens.waitFor(() -> {
            for (TipVideoPlayerView v : find(detailDecor, TipVideoPlayerView.class)) {
                if (v.getPlayer() != null && v.getPlayer().isPlaying()) {
                    player.set(v.getPlayer());
                }
            }
            return player.get() != null;
        }, 20000));
        // The title is matched by its ending only, so the server's host and port do not matter.
        assertTrue(player.get().getPlayingVideoTitle(), player.get().getPlayingVideoTitle().endsWith("video/tip_2.mp4"));
        detail.pause().stop().destroy();

        // A word typed into the tricks tab's search box draws the tips it finds; emptied, they go.
        EditText box = find(AppHost.find(decor, "home_search_view"), EditText.class).get(0);
        // The box must lie inside the visible window, not only be laid out.
        assertTrue("search box on screen", box.getGlobalVisibleRect(new Rect()));
        AppHost.tap(box);
        box.setText("burst");
        assertTrue("typed search row", Screens.waitFor(() -> Screens.findText(decor, "Burst shots") != null
                && Screens.findText(decor, "Burst shots").getGlobalVisibleRect(new Rect()), 20000));
        box.setText("");
        Screens.idle();

        // Tapping the OS tab shows its own stand-in items in place of the tricks tab's.
        AppHost.tap(AppHost.find(decor, "tips_os_tab"));
        // The OS tab passes only when none of its item texts appear in the tricks tab snapshot.
        assertTrue("OS tab items", Screens.waitFor(() -> !AppHost.standInTexts(decor).isEmpty()
                && AppHost.standInTexts(decor).stream().noneMatch(t -> tricksItems.contains(t.getText().toString())), 20000));

        // The first OS card plays its video (stand-in tip 8) in place; a tap on its title pauses it,
        // another plays it again.
        assertTrue("OS card video plays", Screens.waitFor(() -> CardPlayerManager.getInstance().isPlaying(), 20000));
        // CardPlayerManager is reached through getInstance, so its playing state is read without a
        // reference to the card.
        assertTrue(CardPlayerManager.getInstance().getCardPlayer().getPlayer().getPlayingVideoTitle().endsWith("video/tip_8.mp4"));
        View osTitle = AppHost.standInTexts(decor).stream().filter(t -> t.getText().toString().equals("Eye comfort")).findFirst().get();
        assertTrue(AppHost.tap(osTitle));
        // This is checked right after the tap, with no wait, so the pause must happen within the
        // tap itself.
        assertFalse(CardPlayerManager.getInstance().isPlaying());
        assertTrue(AppHost.tap(osTitle));
        assertTrue("OS card title plays", Screens.waitFor(() -> CardPlayerManager.getInstance().isPlaying(), 20000));
        // The OS card shows its picture; its play-failure text stays hidden.
        assertTrue("OS card picture", Screens.waitFor(() -> find(decor, ImageView.class).stream().anyMatch(v ->
                v.getId() == R.id.card_thumb && v.isShown() && v.getDrawable() instanceof BitmapDrawable), 20000));
        assertFalse(AppHost.textsOf(decor).contains(app.getString(R.string.load_fail_error_refresh)));
    }

    /**
     * The search is depth-first, parent before children, and includes the root when it matches. A
     * view that is not a group yields at most itself.
     */
    private static <T> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }
}
