/** Stand-in for the maker's tracking SDK: the tracker's set-up. */
package com.vivo.vcode.interf;

import android.content.Context;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodeimpl.identifier.IIdentifier;

public interface ITrackerConfig {

    void init(Context context, boolean testMode, IIdentifier identifier);

    void initByComponent(Context context, boolean testMode, ModuleInfo moduleInfo);

    Context getContext();
}
