/*
 * Builds a FractionLinearLayout through LayoutInflater.createView with an empty attribute set, the
 * same reflective path layout inflation takes, and checks that getView returns the layout instance
 * itself.
 */
package com.vivo.rxui.view.Fraction;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The fraction linear layout built the way a layout file builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class FractionLinearLayoutTest {

    @Test
    public void inflatesAndProvidesItself() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A null prefix makes createView use the fully qualified class name exactly as given.
        FractionLinearLayout layout = (FractionLinearLayout) LayoutInflater.from(context)
                .createView(FractionLinearLayout.class.getName(), null, Robolectric.buildAttributeSet().build());

        assertSame(layout, layout.getView());
    }
}
