/*
 * A Binder interface with one call, postPluginNoti, that carries a JSON string to a service. Stub
 * is the service side: subclasses implement postPluginNoti, and onTransact unpacks the string and
 * calls it. Proxy is the client side, packing the string into a Parcel and sending it over the
 * binder. asInterface picks between the two, and both sides must agree on the descriptor string
 * and transaction code.
 */
package com.vivo.Tips.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ITipsPluginNotiService extends IInterface
{
    public static abstract class Stub extends android.os.Binder implements com.vivo.Tips.aidl.ITipsPluginNotiService
    {
        private static final java.lang.String DESCRIPTOR = "com.vivo.Tips.aidl.ITipsPluginNotiService";

        static final int TRANSACTION_postPluginNoti = android.os.IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object itself when queryLocalInterface finds it in this process, so no
         * parceling happens; otherwise it wraps the remote binder in a Proxy. A null binder gives
         * null.
         */
        public static com.vivo.Tips.aidl.ITipsPluginNotiService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.vivo.Tips.aidl.ITipsPluginNotiService) {
                return (com.vivo.Tips.aidl.ITipsPluginNotiService) iin;
            }
            return new com.vivo.Tips.aidl.ITipsPluginNotiService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // enforceInterface checks the token the Proxy wrote with writeInterfaceToken and
            // throws on a mismatch; codes outside the call range, such as INTERFACE_TRANSACTION,
            // skip the check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_postPluginNoti: {
                    java.lang.String _arg0 = data.readString();
                    this.postPluginNoti(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.vivo.Tips.aidl.ITipsPluginNotiService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void postPluginNoti(java.lang.String jsonNoti) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jsonNoti);
                    // Flags 0 make this a blocking two-way call. readException rethrows an
                    // exception the service wrote into the reply, and the finally block recycles
                    // both parcels even if transact throws.
                    mRemote.transact(Stub.TRANSACTION_postPluginNoti, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void postPluginNoti(String jsonNoti) throws RemoteException;
}
