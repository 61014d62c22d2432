// Stand-in for Alibaba's network SDK stream interface (anetwork.channel.aidl, not served): the calls a
// response body stream answers across processes; Stub is the Binder-side base.
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ParcelableInputStream extends IInterface {
    int available() throws RemoteException;

    void close() throws RemoteException;

    int length() throws RemoteException;

    int read(byte[] buffer) throws RemoteException;

    int readByte() throws RemoteException;

    int readBytes(byte[] dst, int offset, int count) throws RemoteException;

    long skip(int count) throws RemoteException;

    abstract class Stub extends Binder implements ParcelableInputStream {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
