/*
 * Client-side contract for sending commands to a remote service. asInterface turns a raw IBinder
 * into a CommandService: the local object when the binder lives in this process, otherwise a
 * Proxy2. The proxy marshals each call into a Parcel, sends it with transact and reads back any
 * exception. A callback is registered under a string key, and its binder travels to the service
 * with that call.
 */
package account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CommandService extends IInterface {
    void registerCallBack(String str, CommandCallBack commandCallBack) throws RemoteException;

    void sendCommand(String str, Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements CommandService {
        private static final String DESCRIPTOR = "com.evmerel.account.aidl.CommandServiceAIDL";

        public static CommandService asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A same-process binder returns the implementation itself, which skips parceling.
            if (queryLocalInterface != null && (queryLocalInterface instanceof CommandService)) {
                return (CommandService) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static CommandService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements CommandService {
            /**
             * Shared fallback, used only when transact returns false and this field is non-null.
             */
            public static CommandService sDefaultImpl;
            public IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void registerCallBack(String str, CommandCallBack commandCallBack) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(str);
                    // A null callback is sent as a null binder rather than skipped, which keeps
                    // the argument order intact.
                    obtain.writeStrongBinder(commandCallBack != null ? commandCallBack.asBinder() : null);
                    // If the remote side does not handle code 1 and a default implementation
                    // exists, the call is retried on it; otherwise readException rethrows any
                    // exception the service reported.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        getDefaultImpl().registerCallBack(str, commandCallBack);
                    }
                } finally {
                    // Both parcels come from a pool and go back in the finally block, even when
                    // transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void sendCommand(String str, Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(str);
                    // Writes a presence flag, either 1 followed by the Bundle or a lone 0,
                    // matching a receiver that checks the flag before reading.
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 3 must match the service's numbering for sendCommand.
                    if (this.mRemote.transact(3, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        getDefaultImpl().sendCommand(str, bundle);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
