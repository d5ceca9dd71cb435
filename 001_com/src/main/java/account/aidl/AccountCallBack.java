/*
 * Receives account results on the Binder side. A remote caller sends a transaction code with
 * marshalled arguments, and Stub.onTransact checks the interface token, unpacks the arguments in
 * the order they were written and calls the matching abstract method, which a subclass implements.
 */
package account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountCallBack extends IInterface {
    void onResult(int i, String str, String str2);

    void onLoginResult(String str, String str2, String str3, boolean z);

    void onErrorResult(int i, String str, String str2);

    public static abstract class Stub extends Binder implements AccountCallBack {
        /**
         * Must equal the token the sending side writes, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.evmerel.account.aidl.IAccountCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes 1, 2 and 3 map to onLoginResult, onErrorResult and onResult, which is not the
            // interface's declaration order; any other code except the descriptor query falls
            // through to Binder's default handling.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 1598968902) {
                            parcel2.writeString(DESCRIPTOR);
                            return true;
                        }
                        return super.onTransact(i, parcel, parcel2, i2);
                    }
                    parcel.enforceInterface(DESCRIPTOR);
                    onResult(parcel.readInt(), parcel.readString(), parcel.readString());
                } else {
                    parcel.enforceInterface(DESCRIPTOR);
                    onErrorResult(parcel.readInt(), parcel.readString(), parcel.readString());
                }
            } else {
                parcel.enforceInterface(DESCRIPTOR);
                // The trailing int carries the boolean, with nonzero meaning true.
                onLoginResult(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
            }
            parcel2.writeNoException();
            return true;
        }
    }
}
