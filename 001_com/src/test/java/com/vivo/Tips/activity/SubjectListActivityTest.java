package com.vivo.Tips.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The subject list of one label shows that label's subjects only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SubjectListActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(false);

    @Test
    public void listsTheSubjectsOfTheLabel() throws Exception {
        // Nothing in the app opens it; the extras are the ones it reads (labelName, labelId, cfrom).
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubjectListActivity.class);
        intent.putExtra("labelName", "Camera");
        // labelId and cfrom are ints here, while SubjectCatActivity is given cfrom as a string.
        intent.putExtra("labelId", 101);
        intent.putExtra("cfrom", 1);
        SubjectListActivity activity = Screens.start(SubjectListActivity.class, intent).get();

        // Runs the looper until the first subject shows, 20 seconds at most.
        assertNotNull(Screens.waitForText(activity, "Five steps to sharper photos"));
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Night photos without a tripod"));
        // A subject of another label must not be listed.
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "Two apps at once"));
    }
}
