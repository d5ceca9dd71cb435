/*
 * Drives the push test receiver with real broadcasts under Robolectric and reads the push manager
 * singleton's flags to check what each command type changes.
 */
package com.vivo.Tips.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestPushReceiverTest {
    /**
     * Puts the command in the type extra of the test-push action, then drains the main looper so
     * the registered receiver has run before the caller checks any state.
     */
    private static void send(Context context, String type) {
        context.sendBroadcast(new Intent("com.vivo.Tips.TEST_PUSH").putExtra("type", type));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindTurnsPushOnAndResetForgetsIt() {
        Context context = ApplicationProvider.getApplicationContext();
        PushManager manager = PushManager.getInstance(context);
        // Reset comes first so an enable state left in the shared singleton by another test cannot
        // leak in; initialize then readies it for commands.
        manager.reset();
        manager.initialize();

        send(context, "bind");
        assertTrue(manager.isEnablePush());
        send(context, "reset");
        assertFalse(manager.isEnablePush());
        // Reset clears only the enable flag: the test expects debug mode to stay set.
        assertTrue(manager.isDebugMode());
    }
}
