/*
 * Each implementation binds a service for a given user and returns true only when the bind request
 * went through.
 */
package com.vivo.aiarch.easyipc.serviceconnect;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.UserHandle;

interface BindServiceStrategy {
    boolean bindServiceAsUser(Context context, Intent intent, ServiceConnection conn, int flags, Handler handler, UserHandle user);
}
