/*
 * Drives the search screen under Robolectric through whole user flows, checking both what is shown
 * and what is stored. The Screens.StandIn rule wraps every test. Each test starts SearchActivity
 * through Screens.start with an int "cfrom" extra of 3, waits for the popular words, then acts on
 * real views. The tap helper finds a shown TextView whose text matches exactly, using find. It
 * then climbs to the nearest view with a click listener, or hands the click to an enclosing
 * AdapterView, and idles afterwards. editText digs the inner EditText out of the TSearchView so
 * the search key can be fired on it directly.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;
import com.vivo.Tips.view.historyrecord.TSearchView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.history.SearchHistory;

/**
 * The search screen as the category screen's search button opens it: the stand-in's popular words
 * show, a tapped word finds the stand-in's items, a tapped item opens its screen, and an emptied
 * search word goes back to the words with the searched word in the history; the search key on a
 * word of spaces searches nothing and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The rule wraps each test in this class, and the words, items and pictures asserted below
     * come from the data it provides.
     */
    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void wordFindsItemsAndEmptyWordShowsHistory() throws Exception {
        // As SystemFunActivity's search button builds it: SearchActivity.startWithBundle(ctx, 3, ..).
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class);
        intent.putExtra("cfrom", 3);
        SearchActivity activity = Screens.start(SearchActivity.class, intent).get();
        assertFalse(activity.isFinishing());
        // The popular words are not checked right after start but through Screens.waitFor, so the
        // test passes once "split screen" becomes shown text within the given limit.
        assertTrue("popular words from the stand-in", Screens.waitFor(() -> Screens.shows(activity, "split screen"), 20000));

        // The match is exact and case-sensitive, so only the lower-case popular word "battery" is
        // tapped, not a title that merely contains it.
        assertTrue(tap(activity.getWindow().getDecorView(), "battery"));
        assertTrue("items found by the word",
                Screens.waitFor(() -> Screens.shows(activity, "Battery usage list"), 20000));
        assertTrue(Screens.shows(activity, "A full day on one charge"));
        // The absence of an unrelated item shows the results are filtered by the word rather than
        // listing everything.
        assertFalse(Screens.shows(activity, "Grid lines"));
        // The matched word in the row is drawn in the system's theme colour, readable on white.
        Spanned title = (Spanned) Screens.findText(activity.findViewById(R.id.search_result_view), "Battery usage list").getText();
        // Only colour spans overlapping the first 7 characters ("Battery".length()) are collected,
        // so exactly one span there means the matched word is marked once.
        ForegroundColorSpan[] marks = title.getSpans(0, "Battery".length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertNotEquals(Color.WHITE, marks[0].getForegroundColor());
        // The found item's picture from the stand-in replaces the placeholder.
        ImageView icon = activity.findViewById(R.id.search_result_view).findViewById(R.id.img_search_result_item_icon);
        // Robolectric records which resource a drawable was created from. The condition turns true
        // only when the drawable is non-null and no longer made from no_icon_default, which means
        // the loaded picture has replaced it. The null check must come first, because shadowOf
        // needs a drawable.
        assertTrue("the item's picture", Screens.waitFor(() -> icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.no_icon_default, 20000));

        // If the row's text view has no listener and sits in an AdapterView, tap sends
        // performItemClick with the row's position and id instead of performClick.
        assertTrue(tap(activity.findViewById(R.id.search_result_view), "Battery usage list"));
        // getNextStartedActivity removes the intent it returns, so it reports only the start
        // caused by the tap above.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TipsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("tipsId", -1));

        // An empty word hides the results and shows the words again, now with the history.
        ((TSearchView) activity.findViewById(R.id.searchview)).setSearchText("");
        // The visibility checks come after Screens.idle, so the effects of the emptied text are in
        // place before they are read.
        Screens.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.records_view).getVisibility());
        assertTrue(Screens.shows(activity, "split screen"));
        TextView record = activity.findViewById(R.id.records_view).findViewById(R.id.record_item_view);
        // findViewById returns the first record row, and only one search was made, so that row
        // must hold the tapped word exactly as tapped.
        assertEquals("battery", record.getText().toString());
    }

    @Test
    public void searchKeyOnSpacesSearchesNothingAndStoresNoWord() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class);
        intent.putExtra("cfrom", 3);
        SearchActivity activity = Screens.start(SearchActivity.class, intent).get();
        assertTrue(Screens.waitFor(() -> Screens.shows(activity, "split screen"), 20000));

        TSearchView search = activity.findViewById(R.id.searchview);
        search.setSearchText("   ");
        // Fires the search action on the inner EditText, as the keyboard would; if editText found
        // none, this call would throw.
        editText(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_view).getVisibility());
        assertTrue(Screens.shows(activity, "split screen"));
        // Whitespace-only input must leave the history store empty, not just leave the results
        // hidden.
        assertTrue(SearchHistory.getHistory(activity).isEmpty());
    }

    @Test
    public void historyRowIsNotCutOff() throws Exception {
        // History is seeded before the activity starts, so the records view is built with one row
        // on launch.
        SearchHistory.addHistory(ApplicationProvider.getApplicationContext(), "battery", false);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class);
        intent.putExtra("cfrom", 3);
        SearchActivity activity = Screens.start(SearchActivity.class, intent).get();
        assertTrue(Screens.waitFor(() -> Screens.shows(activity, "battery"), 20000));

        // The record row sits below the top padding and must fit inside the measured height.
        ViewGroup records = activity.findViewById(R.id.records_container);
        // The last child is the history row, the one at risk of being clipped.
        View row = records.getChildAt(records.getChildCount() - 1);
        // For example, a row bottom of 120 with a bottom padding of 24 needs a container height of
        // at least 144.
        assertTrue(row.getBottom() + records.getPaddingBottom() <= records.getHeight());
    }

    /**
     * Searches depth-first: it returns v itself when it is an EditText, otherwise the first
     * EditText found among the children in index order, or null. The loop condition re-checks the
     * instanceof test, so a leaf view ends the loop at once.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text view with that text (or its nearest clickable parent). */
    private static boolean tap(View root, String text) {
        View v = find(root, text);
        // The climb stops at the first view with a click listener, or at the top view whose parent
        // is not a View.
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            // Item rows in an AdapterView get their clicks through the list's item-click handling,
            // so the click is sent with the row's position and id.
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                boolean done = list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                Screens.idle();
                return done;
            }
            v = (View) v.getParent();
        }
        // If no listener was found, performClick runs on the topmost view reached, and its result
        // decides the return value. When nothing matched, the result is false.
        boolean done = v != null && v.performClick();
        Screens.idle();
        return done;
    }

    private static View find(View v, String text) {
        // isShown is false when this view or any ancestor is not visible, so text inside a GONE
        // container is never matched.
        if (!v.isShown()) {
            return null;
        }
        // Whole-text equality: "battery" does not match "Battery usage list".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
