/*
 * Inflates VBottomSheet from a started activity with an empty attribute set, and requires
 * getResponsiveSubject to return that same activity instance.
 */
package com.torviria.widget.sheet;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bottom sheet built from an activity the way a layout file builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class VBottomSheetTest {

    @Test
    public void buildsFromItsActivityAndAnswersIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null prefix, createView takes the full class name and calls the class's (Context,
        // AttributeSet) constructor.
        VBottomSheet sheet = (VBottomSheet) LayoutInflater.from(activity)
                .createView(VBottomSheet.class.getName(), null, Robolectric.buildAttributeSet().build());

        assertSame(activity, sheet.getResponsiveSubject());
    }
}
