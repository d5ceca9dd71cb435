/*
 * Shows a FeedbackDialog on a Robolectric activity, types into its input field, clicks submit, and
 * checks that the positive listener, which reads getInputText at click time, sees the typed text.
 */
package tips.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.vivo.Tips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The feedback sheet's submit step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FeedbackDialogTest {

    @Test
    public void submitListenerReadsTheTypedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Animations off, so the sheet closes at once on submit
        Settings.Global.putString(activity.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, "0");
        FeedbackDialog dialog = new FeedbackDialog(activity);
        String[] heard = new String[1];
        // A one-element array lets the lambda store a result the test can read, since captured
        // locals must be effectively final.
        dialog.setPositiveListener(v -> heard[0] = dialog.getInputText());
        dialog.show();
        // Runs whatever show posted to the main looper before any view is looked up or touched.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) dialog.findViewById(R.id.input_edit)).setText("Too dark to read");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.submit).performClick();

        assertEquals("Too dark to read", heard[0]);
    }
}
