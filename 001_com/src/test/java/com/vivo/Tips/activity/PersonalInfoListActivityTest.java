/*
 * Opens PersonalInfoListActivity with no extras and checks four of its entry strings twice: among
 * the shown texts, and inside the content description of the scroll_view container.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The personal-information list, opened from the about screen's row: its entries are on screen and read out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PersonalInfoListActivityTest {

    @Test
    public void showsTheList() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity screen = Screens.start(PersonalInfoListActivity.class, new Intent(app, PersonalInfoListActivity.class)).get();
        // The description is read once; each checked string must appear as a substring of it.
        CharSequence spoken = screen.findViewById(R.id.scroll_view).getContentDescription();
        // Only descriptions 0, 1, 4 and 8 are checked, not every entry.
        for (int id : new int[]{R.string.account_desc_0, R.string.account_desc_1, R.string.account_desc_4, R.string.account_desc_8}) {
            assertTrue(Screens.texts(screen).toString(), Screens.shows(screen, app.getString(id)));
            assertTrue(spoken.toString().contains(app.getString(id)));
        }
    }
}
