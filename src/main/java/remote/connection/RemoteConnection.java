/*
 * Defines a Binder interface for reading the outcome of one remote connection, with Stub as the
 * receiving side. Stub.onTransact maps each numeric transaction code to one method. For each code
 * it checks the caller's descriptor, calls the method, and writes the no-exception status before
 * the result. A subclass supplies the six methods. The Stub constructor registers the subclass
 * under the descriptor string, so in-process callers get the object itself.
 */
package remote.connection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

import session.Session;

public interface RemoteConnection extends IInterface {
    void cancel();

    int getStatusCode() throws RemoteException;

    String getErrorMessage() throws RemoteException;

    anetwork.channel.aidl.ParcelableInputStream getConnectionInfo() throws RemoteException;

    Session getSession();

    Map getHeaders() throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteConnection {
        public Stub() {
            this.attachInterface(this, "anetwork.channel.aidl.Connection");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch(code) {
                // This code replies with the descriptor alone, and unlike the other codes it skips
                // enforceInterface.
                case 1598968902:
                    reply.writeString("anetwork.channel.aidl.Connection");
                    return true;
                case 1:
                    // enforceInterface rejects a parcel written for a different descriptor before
                    // any method runs.
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    anetwork.channel.aidl.ParcelableInputStream connectionInfo = this.getConnectionInfo();
                    reply.writeNoException();
                    // A null stream is sent as a null binder, which the reader must handle.
                    reply.writeStrongBinder(connectionInfo != null ? connectionInfo.asBinder() : null);
                    return true;
                case 2:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    int statusCode = this.getStatusCode();
                    reply.writeNoException();
                    reply.writeInt(statusCode);
                    return true;
                case 3:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    String errorMessage = this.getErrorMessage();
                    reply.writeNoException();
                    reply.writeString(errorMessage);
                    return true;
                case 4:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    Map headers = this.getHeaders();
                    reply.writeNoException();
                    reply.writeMap(headers);
                    return true;
                case 5:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    Session session = this.getSession();
                    reply.writeNoException();
                    // A leading 1 or 0 tells the reader whether a serialized Session follows, so a
                    // null session costs only one int.
                    if(session != null) {
                        reply.writeInt(1);
                        reply.writeSerializable(session);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 6:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    // cancel produces no value, so only the no-exception status is written.
                    this.cancel();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
