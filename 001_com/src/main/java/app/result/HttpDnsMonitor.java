/*
 * Forwards HttpDns collector events to an analytics tracker: init registers the tracker's module
 * configuration against the application instance, and each onEvent call logs the event text and
 * reports it as one single event.
 */
package app.result;

import android.content.Context;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.httpdns.BaseCollector;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;

import java.util.HashMap;

public class HttpDnsMonitor extends BaseCollector {
  @Override
  public void init(Context context) {
    TrackerConfig.initByComponent(TipsApplication.getInstance(), false,
      new ModuleInfo("S690", String.valueOf(2521), "2.5.2.1", "null", 1));
  }

  @Override
  public void onEvent(String event) {
    LogUtils2.logVerbose("HttpDns monitor:", "monitor event data:" + event);
    // Each event text is stored under the single key monitor; a null event is kept as a null
    // value.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("monitor", event);
    Tracker.onSingleEvent(
      new SingleEvent("S690", "S690|10001", System.currentTimeMillis(), 0L, params));
  }
}
