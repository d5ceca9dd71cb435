package app.responsive2;

import android.content.Context;

public interface DeviceInfoListener{

    /**
     * 设备信息改变，各业务在此接口回调设备尺寸信息
     * @param deviceInfo 设备信息（宽度、高度、横竖屏、分屏状态等）
     */
    void onDeviceInfoChanged(DeviceInfo deviceInfo);

    /**
     * 直接通过Context获取最新的设备信息
     * @param context 上下文
     * @return 设备信息
     */
    default DeviceInfo getDeviceInfo2(Context context) {
        // Non-Activity contexts return the cached info without recomputing it, and it may be null.
        return DisplayManager.getInstance().getDeviceInfo(context);
    }
}
