/*
 * Inflates VGridConstraintLayout by class name with an empty attribute set, the same path a layout
 * file takes. It then checks that a grid container exists and that a configuration change is
 * handled without an exception.
 */
package com.torviria.widget.responsive;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The grid constraint layout built the way a layout file builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class VGridConstraintLayoutTest {

    @Test
    public void inflatesWithItsGridAndTakesAConfigurationChange() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        VGridConstraintLayout layout = (VGridConstraintLayout) LayoutInflater.from(context)
                .createView(VGridConstraintLayout.class.getName(), null, Robolectric.buildAttributeSet().build());

        assertNotNull(layout.getGridContainer());
        // The current configuration is passed back unchanged, so the test only requires that
        // handling it throws nothing.
        layout.onConfigurationChanged(context.getResources().getConfiguration());
    }
}
