/*
 * Value object describing an activity's window as DisplayManager computes it. It carries size, a
 * percentage share of the real display, a portrait or landscape layout flag, a split or freeform
 * state code and a device type string. A mutable hover state is set on it after construction.
 */
package app.responsive2;

import android.view.Display;

import java.util.Objects;

import app.hover.HoverState;

public class DeviceInfo {

    // 屏幕实际占屏比
    public final int proportion;
    // 横竖屏状态
    public final int rotation;
    // 设备宽
    public final int width;
    // 设备高
    public final int height;
    // 设备状态：单屏、多屏等
    public final int responsiveState;
    // 设备实例
    public final Display display;

    public final String deviceType;

    /**
     * The only mutable field. DisplayManager and the factories set it after the rest has been
     * computed.
     */
    public HoverState hoverState;

    public DeviceInfo(Display display, int proportion, int rotation,
                      int width, int height, int responsiveState, String type) {
        this.display = display;
        this.proportion = proportion;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
        this.responsiveState = responsiveState;
        this.deviceType = type;
    }

    public int getResponsiveState() {
        return responsiveState;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getHeight() {
        return height;
    }

    public HoverState getHoverState() {
        return hoverState;
    }

    /**
     * Returns 2 when a hover state is present and reports hover. Otherwise it returns 1, including
     * when no hover state was set.
     */
    public int getDisplayMode() {
        if (hoverState != null && hoverState.isHover()) {
            return 2;
        }
        return 1;
    }

    /**
     * Equality ignores display, responsiveState and hoverState. DisplayManager.updateDeviceInfo
     * therefore treats infos differing only in those as unchanged and sends no notification.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual;
        if (this == obj) {
            isEqual = true;
        } else if (obj == null || DeviceInfo.class != obj.getClass()) {
            isEqual = false;
        } else {
            DeviceInfo other = (DeviceInfo) obj;
            isEqual = (proportion == other.proportion
                    && rotation == other.rotation
                    && width == other.width
                    && height == other.height && deviceType == other.deviceType);
        }
        return isEqual;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public void setHoverState(HoverState state) {
        hoverState = state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(proportion, rotation, width, height, responsiveState);
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "proportion=" + proportion +
                ", rotation=" + rotation +
                ", width=" + width +
                ", height=" + height +
                ", responsiveState=" + responsiveState +
                ", deviceType=" + deviceType +
                ", hoverState=" + hoverState +
                '}';
    }
}
