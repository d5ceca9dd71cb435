/*
 * Drives LaunchIntentHelper with a recall of type 2 for a package that is not installed, after a
 * matching entry has been placed in AppInfoUtils' static customAppInfos list. trigger() must
 * report success. The activity it starts must be a package install view: it has the
 * package-archive MIME type, a content URI under the app's file provider authority, and read
 * permission granted on that URI. The entry is removed in finally, so the static list is left as
 * it was found for later tests.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vivo.Tips.data.entry.CustomAppPackageInfo;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.mvvm.bean.IntentInfo;
import com.vivo.mvvm.bean.RecallInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A tip whose target app is missing and whose recall installs the custom package file.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchIntentHelperTest {

    @Test
    @SuppressWarnings("unchecked")
    public void installRecallHandsThePackageFileThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As after the scan of the custom app folder found the package's file.
        CustomAppPackageInfo custom = new CustomAppPackageInfo();
        custom.setAppPackage("com.example.missing");
        custom.setAppPath("/system/custom/app/missing.apk");
        // customAppInfos is private and static, so the entry goes in through reflection, and
        // get(null) reads the static field without an instance.
        Field field = AppInfoUtils.class.getDeclaredField("customAppInfos");
        field.setAccessible(true);
        List<CustomAppPackageInfo> customApps = (List<CustomAppPackageInfo>) field.get(null);
        customApps.add(custom);
        try {
            LaunchIntentHelper helper = new LaunchIntentHelper(app, new IntentInfo(),
                    new RecallInfo(2, "com.example.missing", "", ""));
            assertTrue(helper.trigger());
        } finally {
            customApps.remove(custom);
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.vivo.Tips.FileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
