/*
 * Declares a Binder interface with three calls: check whether a guide is available, start a guide,
 * and record an event. It also declares a Stub base class for the service side. Stub unpacks each
 * incoming Parcel by transaction code, hands the values to the abstract methods an implementation
 * fills in, then writes the reply. Caller and Stub must use the same descriptor string, the same
 * codes 1 to 3 and the same argument order.
 */
package app.helpguide;

public interface TipsHelpGuideAidl extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements app.helpguide.TipsHelpGuideAidl {
        public Stub() {
            // Registering under the descriptor lets a same-process caller get this object back
            // from queryLocalInterface, and gives INTERFACE_TRANSACTION its answer.
            this.attachInterface(this, "com.vivo.helpguide.ITipsHelpGuideAidl");
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = "com.vivo.helpguide.ITipsHelpGuideAidl";
            // Only user call codes carry the interface token, and enforceInterface throws a
            // SecurityException when that token differs from the descriptor.
            if (code >= android.os.Binder.FIRST_CALL_TRANSACTION && code <= android.os.Binder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    java.lang.String _arg4 = data.readString();
                    boolean _result = this.isGuideAvailable(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    // The boolean goes back as an int, 1 or 0, after the no-exception header that
                    // the caller reads first.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case 2: {
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    this.recordEvent(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    java.lang.String _arg4 = data.readString();
                    // Any nonzero int reads as true.
                    boolean _arg5 = 0 != data.readInt();
                    boolean _result = this.startGuide(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes other than 1 to 3 and INTERFACE_TRANSACTION fall through to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    boolean isGuideAvailable(int subId, java.lang.String from, java.lang.String controlId, java.lang.String clientVersion, java.lang.String clientType);

    boolean startGuide(int subId, java.lang.String from, java.lang.String controlId, java.lang.String clientVersion, java.lang.String clientType, boolean isNightModeEnabled);

    void recordEvent(int subId, java.lang.String from);
}
