/*
 * Checks SequentialFrameView drawing and decoder threads, with native graphics so that drawn
 * pixels can be read back. One test sets two frame ids and one thread and expects a visible centre
 * pixel. The other attaches the view to an activity and reads its first decoder thread by
 * reflection. It then detaches the view and expects that thread to end within two seconds. Finally
 * it reattaches the view and again expects a visible pixel.
 */
package com.vivo.animationhelper.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The view that plays a sequence of image frames, decoded ahead on its own threads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SequentialFrameViewTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void drawsTheFirstFrameOnceFramesAndThreadsAreSet() {
        SequentialFrameView view = new SequentialFrameView(app, null);
        view.setFrameIds(new int[]{R.drawable.fan_default_image, R.drawable.fan_default_image});
        view.setThreadCount(1);

        assertNotEquals(0, alphaAtCentre(view));
    }

    @Test
    public void detachStopsTheDecoderThreadsAndReattachPlaysAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SequentialFrameView view = new SequentialFrameView(activity, null);
        view.setFrameIds(new int[]{R.drawable.fan_default_image, R.drawable.fan_default_image});
        view.setThreadCount(1);
        root.addView(view);
        // The thread object is kept before removal, so the test joins the thread that ran while
        // the view was attached, whatever the field holds afterwards.
        Thread decoder = ReflectionHelpers.<Thread[]>getField(view, "decoderThreads")[0];

        root.removeView(view);
        // join waits at most 2000 ms and returns either way, so isAlive then tells whether the
        // thread really ended.
        decoder.join(2000);
        assertFalse(decoder.isAlive());

        root.addView(view);
        assertNotEquals(0, alphaAtCentre(view));
    }

    /** Lays the view out at 100 by 100, draws it and reads the alpha of its centre pixel. */
    private static int alphaAtCentre(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 100, 100);
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // A view that drew nothing leaves the bitmap transparent, with alpha 0, so a non-zero
        // alpha shows that a frame was drawn.
        return Color.alpha(screen.getPixel(50, 50));
    }
}
