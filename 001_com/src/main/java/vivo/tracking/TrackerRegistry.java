/*
 * Holds process-wide tracking service instances in static fields. init creates or replaces all
 * four from the given context. The getters just return the fields, so they return null until init
 * has run.
 */
package vivo.tracking;

import android.content.Context;

import com.vivo.vcode.interf.ITracker;
import com.vivo.vcode.interf.ITrackerConfig;
import com.vivo.vcode.interf.config.IModuleConfig;
import com.vivo.vcode.interf.net.INetworkTraffic;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.config.ModuleConfigManager;
import com.vivo.vcodeimpl.event.quality.QualityManager;

public abstract class TrackerRegistry {
    private static final String TAG = RuleUtil.genTag(TrackerRegistry.class);
    private static INetworkTraffic networkTraffic;
    private static IModuleConfig moduleConfig;
    private static ITrackerConfig trackerConfig;
    private static ITracker tracker;

    public static INetworkTraffic getNetworkTraffic(){
        return networkTraffic;
    }

    public static void init(Context ctx) {
        // Each call builds new tracker and config objects, so references obtained before a second
        // init keep the old instances.
        tracker = new TrackerImpl();
        trackerConfig = new TrackerConfigImpl(ctx);
        // Network traffic is served by the shared quality statistics instance, not a new
        // object.
        networkTraffic = QualityManager.getInstance();
        moduleConfig = new ModuleConfigManager();
    }

    public static ITrackerConfig getTrackerConfig() {
        return trackerConfig;
    }

    public static ITracker getTracker() {
        return tracker;
    }
}
