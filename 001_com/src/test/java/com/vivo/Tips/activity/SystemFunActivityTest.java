package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The system functions screen lists the categories and the tips of the one picked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SystemFunActivityTest {

    /**
     * As a JUnit rule it is set up before the activity below is started and torn down after each
     * test.
     */
    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(false);

    @Test
    public void switchesCategoryAndOpensTip() throws Exception {
        // As HomeFragment builds it for the first culture card.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SystemFunActivity.class);
        intent.putExtra("title", "System functions");
        // get() returns the created activity. The title extra is set because HomeFragment passes
        // it for this card.
        SystemFunActivity activity = Screens.start(SystemFunActivity.class, intent).get();

        assertNotNull(Screens.waitForText(activity, "Grid lines"));
        // The category's header picture loads and its introduction shows over it.
        assertNotNull(Screens.waitForText(activity, "Taking better pictures and videos"));
        // Looked up directly, not waited for: by the time the first category's texts have
        // appeared, the category rows are expected to be drawn.
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Battery"));

        Screens.tapRow(activity, "Battery");
        assertNotNull(Screens.waitForText(activity, "Power saving mode"));

        Screens.tapRow(activity, "Power saving mode");
        Intent next = Screens.nextStarted(activity);
        assertNotNull(next);
        // 102 is the Battery category just picked. Defaults of -1 make a missing extra fail
        // instead of matching.
        assertEquals(102, next.getIntExtra("categoryId", -1));
        assertEquals(3, next.getIntExtra("tipsId", -1));
        assertEquals("system_fun", next.getStringExtra("cfrom"));
    }
}
