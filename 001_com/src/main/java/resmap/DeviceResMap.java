/*
 * Replaces a resource with a variant whose name carries a device-form suffix, such as "_4_pad" on
 * tablets, chosen from the device type and the active display. The suffix is computed when the
 * instance is built and again each time refreshThemeState runs. That method also empties the
 * inherited caches and updates three static ConfigFlags. Mapping is turned off permanently on
 * common phones, and then the base class returns every id unchanged.
 */
package resmap;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Field;

import app.viewconfig.ConfigFlags;

public class DeviceResMap extends BaseResourceMapper {
    /**
     * Process-wide instance built by getInstance with double-checked locking; volatile makes other
     * threads see a fully built object.
     */
    private static volatile DeviceResMap instance = null;
    private String deviceSuffix;
    protected final boolean enabled;

    public DeviceResMap(Context context) {
        refreshThemeState(context);
        boolean mappingEnabled = true;
        if (VDeviceUtils.isCommonPhone()) {
            mappingEnabled = false;
        }
        this.enabled = mappingEnabled;
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static DeviceResMap getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceResMap.class) {
                if (instance == null) {
                    instance = new DeviceResMap(context);
                }
            }
        }
        return instance;
    }

    /**
     * Fold devices get "_4_fold" only on the cover screen, and flip devices get "_4_flip" only on
     * the secondary display. All other cases except pads get an empty suffix, so names map to
     * themselves. Any exception yields null.
     */
    private static String getDeviceSuffix(Context context) {
        try {
            if (VDeviceUtils.isFold()) {
                if (isFoldCoverScreen(context)) {
                    return "_4_fold";
                }
                return "";
            } else if (VDeviceUtils.isFlip()) {
                if (isFlipSecondaryDisplay(context)) {
                    return "_4_flip";
                }
                return "";
            } else if (VDeviceUtils.isPad()) {
                return "_4_pad";
            } else {
                return "";
            }
        } catch (Exception e) {
            VLogUtils.e("DeviceResMap", "getDeviceSuffix(), fail find FtDeviceInfo#getDeviceType() method", e);
            return null;
        }
    }

    private static boolean isFlipSecondaryDisplay(Context context) {
        if (Build.VERSION.SDK_INT < 30) {
            return false;
        }
        try {
            DisplayManager dm = (DisplayManager) context.getSystemService("display");
            // True only when the first display reported by DisplayManager has id 1; any failure,
            // including an empty display array, returns false.
            if (!VDeviceUtils.isFlip() || dm.getDisplays(null)[0].getDisplayId() != 1) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isFoldCoverScreen(Context context) {
        boolean isLocalSecondary;
        try {
            if (!VDeviceUtils.isFold()) {
                return false;
            }
            // Reads the hidden DisplayInfo.uniqueId of display 0 by reflection. Any reflection or
            // lookup failure returns false; otherwise the result is true unless the id equals
            // "local:secondary".
            Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(0);
            Field displayInfoField = display.getClass().getDeclaredField("mDisplayInfo");
            displayInfoField.setAccessible(true);
            Object displayInfo = displayInfoField.get(display);
            Field uniqueIdField = Class.forName("android.view.DisplayInfo").getDeclaredField("uniqueId");
            uniqueIdField.setAccessible(true);
            isLocalSecondary = "local:secondary".equals((String) uniqueIdField.get(displayInfo));
        } catch (Exception e) {
            return false;
        }
        return true ^ isLocalSecondary;
    }

    @Override // resmap.BaseResourceMapper
    protected boolean isEnabled() {
        return this.enabled;
    }

    @Override // resmap.BaseResourceMapper
    protected String toTargetName(String resourceName) {
        return resourceName + this.deviceSuffix;
    }

    /**
     * The base class caches are cleared here, so ids already resolved are mapped again with the
     * new suffix.
     */
    public void refreshThemeState(Context activity) {
        this.deviceSuffix = getDeviceSuffix(activity);
        this.mappedIds.clear();
        this.unmappedIds.clear();
        // These flags are static, so the values read from this context apply to every reader of
        // ConfigFlags.
        ConfigFlags.screenSizeEnabled = VNightModeUtils.isNightMode(activity);
        ConfigFlags.uiModeEnabled = VGlobalThemeUtils.isApplyGlobalTheme(activity);
        ConfigFlags.themeEnabled = VThemeIconUtils.isSystemColorModeEnable();
    }
}
