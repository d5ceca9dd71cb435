/** Stand-in for the maker's IPC library: where its usage events are reported. */
package com.vivo.aiarch.easyipc.report;

import android.app.Application;

import java.util.Map;

public interface Reporter {

    void init(Application application);

    void report(String eventId, Map<String, String> params);
}
