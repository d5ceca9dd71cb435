/** Stand-in for the maker's tracking SDK: the static entry the tracker is set up through. */
package com.vivo.vcode;

import android.content.Context;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.identifier.IIdentifier;

public class TrackerConfig {

    private TrackerConfig() {
    }

    public static void init(Context context, boolean testMode, IIdentifier identifier) {
        TrackerConfigImpl.obtain(context).init(context, testMode, identifier);
    }

    public static void initByComponent(Context context, boolean testMode, ModuleInfo moduleInfo) {
        TrackerConfigImpl.obtain(context).initByComponent(context, testMode, moduleInfo);
    }
}
