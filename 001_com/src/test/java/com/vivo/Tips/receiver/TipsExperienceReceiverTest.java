/*
 * Checks that the input-method experience broadcast opens its tip dialog only when its extra names
 * the input method that secure settings hold as the current one. Each send drains the main looper
 * so the receiver has finished before ShadowDialog is queried.
 */
package com.vivo.Tips.receiver;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TipsExperienceReceiverTest {
    private static void send(Context context, String method) {
        context.sendBroadcast(new Intent("com.vivo.Tips.INPUTMETHOD_EXPERIENCE").putExtra("defaultMethod", method));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tipDialogOpensOnlyForTheCurrentInputMethod() {
        Context context = ApplicationProvider.getApplicationContext();
        // This becomes the current input method in the test's settings, and both sends are
        // compared against it.
        Settings.Secure.putString(context.getContentResolver(), "default_input_method", "com.example.ime/.Ime");

        send(context, "com.other.ime/.Ime");
        // No dialog has been created yet, so a mismatched method must leave the latest dialog
        // null, not just hidden.
        assertNull(ShadowDialog.getLatestDialog());
        send(context, "com.example.ime/.Ime");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
