/*
 * Client-side contract for connecting to a remote account service. asInterface returns the local
 * implementation for a same-process binder, or wraps a remote one in Proxy2. The proxy marshals
 * connect and sendIntent into parcels, sends them with transact and rethrows exceptions the
 * service reports. connect passes two strings plus an AccountCallBack, whose binder lets the
 * service deliver results through that callback's Stub.
 */
package account.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ConnectService extends IInterface {
    void connect(String str, String str2, AccountCallBack accountCallBack) throws RemoteException;

    void sendIntent(Intent intent) throws RemoteException;

    public static abstract class Stub extends Binder implements ConnectService {
        private static final String DESCRIPTOR = "com.evmerel.account.aidl.ConnectServiceAIDL";

        public static ConnectService asInterface(IBinder iBinder) {
            // Null in gives null out, so callers must handle a missing service.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof ConnectService)) {
                return (ConnectService) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static ConnectService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements ConnectService {
            /**
             * Shared fallback, consulted only when transact returns false; it stays null unless
             * some code assigns it.
             */
            public static ConnectService sDefaultImpl;
            public IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void connect(String str, String str2, AccountCallBack accountCallBack) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    // Only the callback's binder is sent; for an AccountCallBack.Stub that binder
                    // is the Stub itself, so its onTransact receives the service's replies.
                    obtain.writeStrongBinder(accountCallBack != null ? accountCallBack.asBinder() : null);
                    // Transaction 1 is connect. On an unhandled code with a fallback present, the
                    // call is redirected; otherwise readException surfaces any remote exception.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        getDefaultImpl().connect(str, str2, accountCallBack);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void sendIntent(Intent intent) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    // Flag 1 is followed by the flattened Intent, while a lone 0 stands for null,
                    // so the reader knows whether an Intent follows.
                    if (intent != null) {
                        obtain.writeInt(1);
                        intent.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Transaction 2 is sendIntent on the service side.
                    if (this.mRemote.transact(2, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        getDefaultImpl().sendIntent(intent);
                    }
                } finally {
                    // Parcels are returned to the pool in reverse order of obtaining, even when
                    // the call throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
