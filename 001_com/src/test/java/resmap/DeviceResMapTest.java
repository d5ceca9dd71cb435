/*
 * Checks that DeviceResMap.refreshThemeState drops mappings resolved for an earlier screen
 * configuration. Under an 800dp-wide qualifier, getMapId2 maps the "base" colour ID to its
 * "base_4_pad" variant. After the qualifiers switch to a 411dp-wide screen and the map is
 * refreshed, the same lookup must return the base ID unchanged.
 */
package resmap;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Device resource mapping when the screen the app runs on changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w800dp-h1280dp")
public class DeviceResMapTest {

    /**
     * IDs used only inside this test; the stubbed Resources below maps them to and from entry
     * names.
     */
    private static final int BASE = 0x7f0a0001;
    private static final int PAD = 0x7f0a0002;

    @Test
    public void refreshDropsMappingsMadeForTheEarlierScreen() {
        Context context = ApplicationProvider.getApplicationContext();
        Resources app = context.getResources();
        // A colour "base" with a tablet variant "base_4_pad"
        Resources res = new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public String getResourceEntryName(int resId) {
                return resId == BASE ? "base" : "base_4_pad";
            }

            @Override
            public String getResourceTypeName(int resId) {
                return "color";
            }

            @Override
            public String getResourcePackageName(int resId) {
                return context.getPackageName();
            }

            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                // Any name other than the two gives 0, the value getIdentifier returns when
                // nothing matches.
                return "base".equals(name) ? BASE : "base_4_pad".equals(name) ? PAD : 0;
            }
        };
        DeviceResMap map = new DeviceResMap(context);
        assertEquals(PAD, map.getMapId2(res, BASE));

        // The map is refreshed explicitly after the qualifier switch, and the assertion below
        // expects the earlier PAD result not to survive it.
        RuntimeEnvironment.setQualifiers("sw411dp-w411dp-h891dp");
        map.refreshThemeState(context);

        assertEquals(BASE, map.getMapId2(res, BASE));
    }
}
