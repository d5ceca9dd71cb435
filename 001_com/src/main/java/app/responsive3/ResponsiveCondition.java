/*
 * Holds one responsive rule and tests whether a device matches it. The status, device, OS and
 * model masks are bit sets: a device value passes only if all of its bits fall inside the mask.
 * The height and width bounds are inclusive limits. A mask or bound of zero or less means no
 * constraint. isResponsive combines every check, but only when at least one constraint is set.
 */
package app.responsive3;

import android.text.TextUtils;

import com.vivo.rxui.util.LogUtils;
import app.responsive2.DeviceInfo;

public class ResponsiveCondition {
    public int statusMask;
    public int deviceMask;
    public int osMask;
    public int modelMask;
    public int minHeight;
    public int maxHeight;
    public int minWidth;
    public int maxWidth;

    public ResponsiveCondition(int status, int device, int os, int model) {
        this.statusMask = status;
        this.deviceMask = device;
        this.osMask = os;
        this.modelMask = model;
    }

    /**
     * Maps a device type name to one bit; empty, null and unrecognised names all map to the phone
     * bit 1.
     */
    public static int parseDeviceType(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return 1;
        } else {
            byte mask;
            switch (deviceType) {
                case "phone":
                default:
                    mask = 1;
                    break;
                case "tablet":
                    mask = 2;
                    break;
                case "foldable":
                    mask = 4;
                    break;
                case "foldable_unfold":
                    mask = 8;
            }

            return mask;
        }
    }

    public int getModelMask() {
        return this.modelMask;
    }

    public boolean isDeviceTypeSupported(String deviceType) {
        boolean ret = true;
        // An unset mask or an empty type is accepted. Example: with mask 3, "tablet" gives 3 & 2 =
        // 2, a match, and "foldable" gives 3 & 4 = 0, a reject.
        if (this.deviceMask > 0 && !TextUtils.isEmpty(deviceType)) {
            int deviceTypeMask = parseDeviceType(deviceType);
            int deviceResponse = this.deviceMask & deviceTypeMask;
            if (LogUtils.isLogEnabled()) {
                LogUtils.logDebugIfEnabled("ResponsiveState", "isDeviceTypeResponse now : " + deviceTypeMask + " , support : " + this.deviceMask + " , ret : " + deviceResponse);
            }

            ret = deviceResponse == deviceTypeMask;
        }

        return ret;
    }

    public boolean isHeightInRange(int height) {
        boolean ret = true;
        // A non-positive height skips the test. Example: with minHeight 600 and maxHeight 0,
        // height 500 fails the lower bound and height 600 passes, since the bounds are inclusive.
        if ((this.minHeight > 0 || this.maxHeight > 0) && height > 0) {
            if (this.minHeight > 0 && height < this.minHeight) {
                ret = false;
            }

            if (this.maxHeight > 0 && height > this.maxHeight) {
                ret = false;
            }
        }

        return ret;
    }

    public boolean isResponsive(DeviceInfo deviceInfo) {
        // With no rule at all the result is false, not true. The OS check always uses code 2:
        // osMask 1 gives 1 & 2 = 0 and fails, while osMask 3 passes. The checks run in order and
        // stop at the first failure.
        return !this.hasAnyRule() ? false : this.isStatusSupported(deviceInfo.getResponsiveState()) && this.isDeviceTypeSupported(deviceInfo.getDeviceType()) && this.isOsSupported(2) && this.isModelSupported(deviceInfo.getDisplayMode()) && this.isHeightInRange(deviceInfo.getHeight()) && this.isWidthInRange(deviceInfo.getWidth());
    }

    public boolean hasAnyRule() {
        // Only positive values count, so negative values are treated as unset here, just as in the
        // individual checks.
        return this.statusMask > 0 || this.deviceMask > 0 || this.osMask > 0 || this.modelMask > 0 || this.minHeight > 0 || this.maxHeight > 0 || this.minWidth > 0 || this.maxWidth > 0;
    }

    public boolean isModelSupported(int type) {
        boolean ret = true;
        // Type 0 always passes, since mask & 0 is 0; a type with bits outside the mask fails. For
        // example, mask 1 and type 3 give 1, which is not 3.
        if (this.modelMask > 0) {
            int modelResponse = this.modelMask & type;
            if (LogUtils.isLogEnabled()) {
                LogUtils.logDebugIfEnabled("ResponsiveState", "isResponsiveModel now : " + type + " , support : " + this.modelMask + " , ret : " + modelResponse);
            }

            ret = modelResponse == type;
        }

        return ret;
    }

    public boolean isOsSupported(int osCode) {
        boolean ret = true;
        if (this.osMask > 0) {
            int osResponse = this.osMask & osCode;
            if (LogUtils.isLogEnabled()) {
                LogUtils.logDebugIfEnabled("ResponsiveState", "isResponsiveOs now : " + osCode + " , support : " + this.osMask + " , ret : " + osResponse);
            }

            ret = osResponse == osCode;
        }

        return ret;
    }

    public boolean isStatusSupported(int status) {
        boolean ret = true;
        // Same subset rule as the device check: status 6 passes against mask 7, but against mask 2
        // it gives 2 and fails.
        if (this.statusMask > 0) {
            int statusResponse = this.statusMask & status;
            if (LogUtils.isLogEnabled()) {
                LogUtils.logDebugIfEnabled("ResponsiveState", "isResponsiveStatus now : " + status + " , support : " + this.statusMask + " , ret : " + statusResponse);
            }

            ret = statusResponse == status;
        }

        return ret;
    }

    public boolean isWidthInRange(int width) {
        boolean ret = true;
        // Width follows the height rules: a non-positive width, or no bounds at all, passes.
        if ((this.minWidth > 0 || this.maxWidth > 0) && width > 0) {
            if (this.minWidth > 0 && width < this.minWidth) {
                ret = false;
            }

            if (this.maxWidth > 0 && width > this.maxWidth) {
                ret = false;
            }
        }

        return ret;
    }

    public void setDeviceMask(int deviceMask) {
        this.deviceMask = deviceMask;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setModelMask(int model) {
        this.modelMask = model;
    }

    public void setOsMask(int os) {
        this.osMask = os;
    }

    public void setStatusMask(int status) {
        this.statusMask = status;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("{");
        // Only set fields are printed. Every field after status starts with a comma, so with no
        // status the text starts "{, ".
        if (this.statusMask > 0) {
            sb.append(" status = ");
            sb.append(this.statusMask);
        }

        if (this.deviceMask > 0) {
            sb.append(", device = ");
            sb.append(this.deviceMask);
        }

        if (this.osMask > 0) {
            sb.append(", os = ");
            sb.append(this.osMask);
        }

        if (this.modelMask > 0) {
            sb.append(", model = ");
            sb.append(this.modelMask);
        }

        if (this.minHeight > 0) {
            sb.append(", minHeight = ");
            sb.append(this.minHeight);
        }

        if (this.maxHeight > 0) {
            sb.append(", maxHeight = ");
            sb.append(this.maxHeight);
        }

        if (this.minWidth > 0) {
            sb.append(", minWidth = ");
            sb.append(this.minWidth);
        }

        if (this.maxWidth > 0) {
            sb.append(", maxWidth = ");
            sb.append(this.maxWidth);
        }

        sb.append('}');
        String str = sb.toString();
        // Clearing the buffer after the copy does not affect the returned string.
        sb.setLength(0);
        return str;
    }
}
