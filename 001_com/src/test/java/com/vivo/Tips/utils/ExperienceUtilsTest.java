/*
 * Checks two ways a tip's try-it action leaves the app, each on a fresh Robolectric activity whose
 * shadow records the started intent. The first puts the tip's picture in the image loader's disk
 * cache under its URL, then expects the type "0" action to be available and to launch a platform
 * edit intent whose data is a content URI of the app's file provider with read permission granted.
 * The second expects a local APK path to start an install intent through the same provider.
 */
package com.vivo.Tips.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.Tips.data.entry.IntentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import app.imageloader.ImageLoaderHelper;

/**
 * A tip's try-it button whose intent edits the tip's picture in the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceUtilsTest {

    @Test
    public void galleryEditIsOfferedAndOpensTheCachedPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentInfo info = new IntentInfo();
        info.setType("0");
        info.setAction("com.vivo.Tips.EDIT");
        info.setPackageName("com.vivo.gallery");
        info.setFileUri("https://tips.example/pic/edit.jpg");
        // The picture is in the image cache of this run's application, as after the tip showed it.
        ImageLoader.getInstance().destroy();
        // ImageLoader is a process-wide singleton, so the destroy just before lets the helper
        // configure it again for this run's activity instead of keeping an earlier test's setup.
        ImageLoaderHelper.createLoader(activity).switchLoader(1);
        // The key is the info's own file URI, which the launch is expected to look up; the three
        // bytes are arbitrary because only the resulting intent is asserted.
        ImageLoader.getInstance().getDiskCache().save(info.getFileUri(), new ByteArrayInputStream(new byte[]{1, 2, 3}), null);

        // The type string passed here matches the one set on the info.
        assertTrue(ExperienceUtils.checkAvailableByType(activity, info, "0"));
        assertTrue(ExperienceUtils.launchByType(activity, info, "0"));
        // getNextStartedActivity removes and returns the intent the launch started; null here
        // would fail on the next line.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The info's custom action is expected to come out as the platform edit action.
        assertEquals("android.intent.action.EDIT", edit.getAction());
        assertEquals("com.vivo.gallery", edit.getPackage());
        // The https URL is not handed over: the gallery gets a provider content URI for the cached
        // file.
        assertEquals("com.vivo.Tips.FileProvider", edit.getData().getAuthority());
        assertTrue((edit.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void customAppPackageIsHandedToTheInstallerThroughTheFileProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The fourth argument is empty and the last is an APK path on the device; the expected
        // outcome is an install intent rather than a store page.
        ExperienceUtils.installOrOpenAppStore(activity, "1", "com.example.app", "", "/system/custom/app.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.vivo.Tips.FileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
