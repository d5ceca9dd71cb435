/*
 * Lazily created singleton that initializes SettingsHelper with the application context once and
 * answers isAvailable from its enabled state; TipPresenter uses it to pick between two intents.
 */
package app.tips;

import com.vivo.Tips.TipsApplication;
import client.SettingsHelper;

public final class DeviceStateHelper {
    private SettingsHelper helper;

    private DeviceStateHelper() {
        helper = SettingsHelper.getInstance();
        helper.init(TipsApplication.getInstance().getApplicationContext());
    }

    public static DeviceStateHelper getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isAvailable() {
        return helper.isEnabled();
    }

    private abstract static class SingletonHolder {
        public static final DeviceStateHelper instance = new DeviceStateHelper();
    }
}
