package com.vivo.Tips.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface: the notification travels as a JSON string, and each call can fail across
 * processes with RemoteException.
 */
public interface ITipsPluginNotiService extends IInterface
{
    public void postPluginNoti(String jsonNoti) throws RemoteException;
}
