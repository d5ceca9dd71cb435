package com.vivo.Tips.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VivoAssistProviderTest {
    @Test
    public void componentConfigListsThePackageEntryPairs() {
        Robolectric.setupContentProvider(VivoAssistProvider.class, "com.vivo.Tips.assist");
        Context context = ApplicationProvider.getApplicationContext();
        Uri uri = Uri.parse("content://com.vivo.Tips.assist");

        Bundle result = context.getContentResolver().call(uri, "getComponentConfigSimple", null, null);
        ArrayList<ComponentName> components = result.getParcelableArrayList("config_component");
        String[] packages = context.getResources().getStringArray(R.array.vivo_assistant_system_tips_package);
        assertEquals(packages.length, components.size());
        assertEquals(packages[0], components.get(0).getPackageName());
        assertNull(context.getContentResolver().call(uri, "unknown", null, null));
    }
}
