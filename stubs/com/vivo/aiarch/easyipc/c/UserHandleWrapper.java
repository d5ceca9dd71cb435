/** Stand-in for the maker's IPC library: reads the user id of a UserHandle (a hidden method, by reflection). */
package com.vivo.aiarch.easyipc.c;

import android.os.Process;
import android.os.UserHandle;

public class UserHandleWrapper {

    private final UserHandle userHandle;

    public UserHandleWrapper(UserHandle userHandle) {
        this.userHandle = userHandle;
    }

    /** The user id; this process's user when the handle is null or can't be read. */
    public int getIdentifier() {
        UserHandle handle = userHandle != null ? userHandle : Process.myUserHandle();
        try {
            Object id = UserHandle.class.getMethod("getIdentifier").invoke(handle);
            return id instanceof Integer ? (Integer) id : Process.myUid() / 100000;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return Process.myUid() / 100000;
        }
    }
}
