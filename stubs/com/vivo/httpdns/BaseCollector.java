/** Stand-in for the maker's HTTP DNS SDK: receives the SDK's monitoring events. */
package com.vivo.httpdns;

import android.content.Context;

public abstract class BaseCollector {

    public abstract void init(Context context);

    public abstract void onEvent(String event);
}
