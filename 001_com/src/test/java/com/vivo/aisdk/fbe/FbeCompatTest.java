/*
 * Checks that FbeCompat.migrateData, run while the user is locked, leaves the aisdk_fbe_migrated
 * flag unset. The SDK holder gets the application, and an empty credential-protected shared_prefs
 * folder is created. The user is then reported as locked, and appInit receives the
 * device-protected context.
 */
package com.vivo.aisdk.fbe;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.UserManager;

import com.vivo.aisdk.SdkGlobalHolder;
import com.vivo.aisdk.support.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FbeCompatTest {

    @Test
    public void migrationWhileStorageLockedIsNotMarkedDone() {
        Application app = RuntimeEnvironment.getApplication();
        SdkGlobalHolder.getInstance().setApplication(app);
        Context deContext = app.createDeviceProtectedStorageContext();
        // Locked: the credential preference folder is there but lists none of its files.
        new File(ContextCompat.createCredentialProtectedContext(deContext).getDataDir(), "shared_prefs").mkdirs();
        shadowOf(app.getSystemService(UserManager.class)).setUserUnlocked(false);
        FbeCompat.appInit(deContext);

        FbeCompat.migrateData();

        // The second argument is readSp's default, so false also results when the flag was never
        // written.
        assertFalse(SPUtils.readSp("aisdk_fbe_migrated", false));
    }
}
