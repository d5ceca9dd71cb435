/*
 * Binder receiver for commands: Stub.onTransact accepts transaction 1, checks the interface token,
 * rebuilds the command name and an optional Bundle, and hands both to onCommand, which a subclass
 * implements.
 */
package account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CommandCallBack extends IInterface {
    void onCommand(String str, Bundle bundle);

    /**
     * 存根（实现类）
     */
    public abstract static class Stub extends Binder implements CommandCallBack {
        private static final String DESCRIPTOR = "com.evmerel.account.aidl.CommandCallBack";

        /**
         * 构造函数（构造时注册对象）
         **/
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                // This code asks only for the descriptor, so the reply is written without an
                // interface check.
                if (i == 1598968902) {
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                }
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel.enforceInterface(DESCRIPTOR);
            // A leading int of 0 means the sender passed null, so no Bundle is read; otherwise the
            // Bundle follows it in the parcel.
            onCommand(parcel.readString(), parcel.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(parcel) : null);
            parcel2.writeNoException();
            return true;
        }
    }
}
