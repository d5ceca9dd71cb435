/*
 * Server-side binder stub for a service that reports notification state, frozen state, a
 * notification Intent and a list of frozen apps. A concrete subclass supplies the four query
 * methods. onTransact decodes each call code, calls the matching method and writes a no-exception
 * header and then the result. Booleans travel as the ints 1 or 0, and Intents and lists use
 * ParcelHelper's null-marker format.
 */
package app.briviro;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface BriviRoService extends IInterface {
    List getFrozenApps();

    boolean isNotiEnabled();

    Intent getNotiIntent(boolean flag);

    boolean isFrozen();

    /**
     * The constructor registers the stub under the descriptor string, so local callers asking for
     * that descriptor get this object back.
     */
    public static abstract class Stub extends Binder implements BriviRoService {
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, "com.vivo.daemonService.tips.ITipsBriviRoService");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            // Codes from 1 to 16777215 must begin with the interface token, and a mismatched token
            // makes enforceInterface throw before any method runs.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.vivo.daemonService.tips.ITipsBriviRoService");
            }
            // 1598968902 is the binder interface descriptor query
            if (code == 1598968902) {
                String str = "com.vivo.daemonService.tips.ITipsBriviRoService";
                reply.writeString(str);
                return true;
            } else if (code == 1) {
                boolean notiEnabled = isNotiEnabled();
                reply.writeNoException();
                reply.writeInt(notiEnabled ? 1 : 0);
                return true;
            } else if (code == 2) {
                boolean frozen = isFrozen();
                reply.writeNoException();
                reply.writeInt(frozen ? 1 : 0);
                return true;
            } else if (code == 3) {
                // Any nonzero int from the caller becomes true, so 0 gives false and 5 gives true.
                Intent notiIntent = getNotiIntent(data.readInt() != 0);
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, notiIntent, 1);
                return true;
            } else if (code != 4) {
                return super.onTransact(code, data, reply, flag);
            } else {
                List apps = getFrozenApps();
                reply.writeNoException();
                ParcelHelper.writeParcelableList(reply, apps, 1);
                return true;
            }
        }
    }

    public static abstract class ParcelHelper {
        /**
         * Writes 1 and then the object's fields, or only 0 for null, so the reader checks the
         * leading int before unparceling.
         */
        private static void writeParcelable(Parcel parcel, Parcelable parcelable, int i) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, i);
                return;
            }
            parcel.writeInt(0);
        }

        /**
         * A null list is written as -1; otherwise the size comes first and then each element. A
         * list of two writes 2 followed by two marker-and-body entries, and every element must be
         * Parcelable or the cast throws.
         */
        private static void writeParcelableList(Parcel parcel, List list, int i) {
            if (list == null) {
                parcel.writeInt(-1);
                return;
            }
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                writeParcelable(parcel, (Parcelable) list.get(index), i);
            }
        }
    }
}
