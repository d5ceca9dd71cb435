/*
 * Binder contract of the smart notification service: the nested Stub unpacks each incoming
 * transaction, calls the matching abstract method and writes a no-exception marker and the boolean
 * result into the reply. A service extends Stub and implements the five methods; callers must
 * write the interface token and the arguments in the order each case reads them.
 */
package notification;

/**
 * Binder interface of the smart notification service: other processes ask it to show a
 * notification for one of their pages and query whether smart notifications are on.
 */
public interface ISmartNotification extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements notification.ISmartNotification {
        /**
         * Interface token: checked against the incoming data on every call transaction and
         * returned for the interface query, so caller and Stub must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "notification.ISmartNotification";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in method order, and a caller must send the
         * same code for each method, so inserting or reordering entries changes what every later
         * code calls.
         */
        static final int TRANSACTION_showResponseNotification = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_showLocalNotification = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_showNotification = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_hasAwarenessData = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isSmartNotificationEnabled = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR, so a lookup in the
            // same process gets the object itself rather than a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only user call codes carry the token; system codes such as the interface query are
            // handled without it, and a token mismatch throws before any argument is read.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_showResponseNotification: {
                    // Arguments are read in declared order: response, page name, package name,
                    // then frequency.
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    boolean _result = this.showResponseNotification(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_showLocalNotification: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    int _arg4 = data.readInt();
                    boolean _result = this.showLocalNotification(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_showNotification: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    boolean _result = this.showNotification(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_hasAwarenessData: {
                    boolean _result = this.hasAwarenessData();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isSmartNotificationEnabled: {
                    boolean _result = this.isSmartNotificationEnabled();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Other codes go to Binder's own handling, which covers its system transactions.
            return super.onTransact(code, data, reply, flags);
        }
    }

    boolean showResponseNotification(java.lang.String response, java.lang.String appPageName, java.lang.String pkgName, int frequency) throws android.os.RemoteException;

    boolean showLocalNotification(java.lang.String channel, java.lang.String content, java.lang.String appPageName, java.lang.String pkgName, int frequency) throws android.os.RemoteException;

    boolean showNotification(java.lang.String appPageName, java.lang.String pkgName, int frequency) throws android.os.RemoteException;

    boolean hasAwarenessData() throws android.os.RemoteException;

    boolean isSmartNotificationEnabled() throws android.os.RemoteException;
}
