/*
 * Checks that HoverModeAttrs tells its listeners only of changes to the response flag, and passes
 * back the view that was given to setResponse.
 */
package app.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hover response flag and the listeners told of its changes.
 */
@RunWith(RobolectricTestRunner.class)
public class HoverModeAttrsTest {

    @Test
    public void tellsListenersOfEachRealChange() {
        HoverModeAttrs attrs = new HoverModeAttrs();
        View view = new View(ApplicationProvider.getApplicationContext());
        List<Boolean> heard = new ArrayList<>();
        attrs.listeners.add((v, response) -> {
            assertSame(view, v);
            heard.add(response);
        });

        attrs.setResponse(view, true);
        // Setting true a second time is no change, so no listener is called. If it were heard, the
        // list would read true, true, false and the assertion would fail.
        attrs.setResponse(view, true);
        attrs.setResponse(view, false);

        assertEquals(Arrays.asList(true, false), heard);
    }
}
