package com.vivo.Tips.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The face-to-face page shows the subject it is opened with. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PMFaceToFaceActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(false);

    @Test
    public void showsTheSubject() throws Exception {
        // Nothing in the app opens it; the extras are the ones it reads (title, content_id, cfrom).
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PMFaceToFaceActivity.class);
        intent.putExtra("title", "Product managers");
        intent.putExtra("content_id", 202);
        intent.putExtra("cfrom", "push");
        // content_id 202 selects the subject. title and cfrom are the other extras the screen
        // reads.
        PMFaceToFaceActivity activity = Screens.start(PMFaceToFaceActivity.class, intent).get();

        assertNotNull(Screens.waitForText(activity, "A full day on one charge"));
        // Only subject 202 appears, and no other article from the list.
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "Five steps to sharper photos"));
        // Its page is the one the web view loads.
        assertTrue(String.valueOf(Screens.texts(activity)), Screens.shows(activity, "web:https://tips.example/res/page/subject/202.html"));

        // The read count stays the item's own (980) once the server's counts for PM items arrive.
        Field statTask = PMFaceToFaceActivity.class.getDeclaredField("articleStatTask");
        // articleStatTask is private, so it is read by reflection. Waiting for both readCounts and
        // the finished task ensures the server's counts have arrived before the shown count is
        // checked.
        statTask.setAccessible(true);
        assertTrue(Screens.waitFor(() -> activity.readCounts != null
                && finished((AsyncTask<?, ?, ?>) read(statTask, activity)), 20000));
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "980"));
    }

    private static boolean finished(AsyncTask<?, ?, ?> task) {
        // A task that does not exist yet counts as unfinished, so the wait keeps polling.
        return task != null && task.getStatus() == AsyncTask.Status.FINISHED;
    }

    private static Object read(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            // Access was granted before the call, so this only turns the checked exception into a
            // test failure.
            throw new AssertionError(e);
        }
    }
}
