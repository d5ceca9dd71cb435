package com.vivo.Tips.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsPluginNotiServiceTest {
    @Test
    public void bindsOnlyWithItsAction() {
        TipsPluginNotiService service = Robolectric.buildService(TipsPluginNotiService.class).create().get();
        assertNotNull(service.onBind(new Intent("com.vivo.Tips.action.BIND_PLUGIN_NOTI_SERVICE")));
        assertNull(service.onBind(new Intent("other")));
    }
}
