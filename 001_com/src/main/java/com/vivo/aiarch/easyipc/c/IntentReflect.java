/*
 * Prepares an Intent for crossing to another process through its hidden prepareToLeaveProcess
 * method, and checks that a service Intent names its target.
 */
package com.vivo.aiarch.easyipc.c;

import android.content.Context;
import android.content.Intent;

import com.vivo.aiarch.easyipc.log.EasyLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IntentReflect {
    private final Intent intent;

    public IntentReflect(Intent intent) {
        this.intent = intent;
    }

    public void prepareToLeaveProcess() {
        try {
            Method prepareToLeaveProcess= Intent.class.getDeclaredMethod("prepareToLeaveProcess");
            prepareToLeaveProcess.setAccessible(true);
            // Failures here are only logged, so the caller goes on with an unprepared intent.
            prepareToLeaveProcess.invoke(intent);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            EasyLog.error("ReflectIntent prepareToLeaveProcess error : ", e);
        }
    }

    public void checkServiceIntent(Context context) {
        // An intent counts as explicit when either a component or a package is set.
        if (intent.getComponent() == null && intent.getPackage() == null) {
            // Apps targeting API level 21 or higher get an exception; older targets only get a
            // warning that carries caller info.
            if (context.getApplicationInfo().targetSdkVersion >= 21) {
                throw new IllegalArgumentException("Service Intent must be explicit: " + intent);
            } else {
                EasyLog.warn("Implicit intents with startService are not safe: " + intent + " " + CallerInfo.getCallers(2, 3));
            }
        }
    }
}
