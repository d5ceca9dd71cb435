package com.torviria.widget.sheet;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rounded sheet container's background around a blur attempt.
 */
@RunWith(RobolectricTestRunner.class)
public class VCustomRoundRectLayoutTest {

    @Test
    public void failedBlurRestoresTheCustomBackground() {
        VCustomRoundRectLayout layout = new VCustomRoundRectLayout(ApplicationProvider.getApplicationContext(), null);
        layout.setFollowSystemColor(false);
        layout.setBackground(new ColorDrawable(Color.RED));

        layout.applyBlurEffect();
        // What the blur callback does when the blur is not applied
        layout.applyBackground();

        assertEquals(Color.RED, ((ColorDrawable) layout.getBackground()).getColor());
    }
}
