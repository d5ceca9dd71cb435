/*
 * Subclasses choose a banner type from device info; BannerInitTask ignores the returned value.
 */
package banner;

import app.responsive2.DeviceInfo;
import com.vivo.rxui.view.banner.Banners;

public abstract class BannerTypeStrategy {
    public int defaultType = -1;

    abstract public int resolveType(Banners banners, DeviceInfo deviceInfo);
}
