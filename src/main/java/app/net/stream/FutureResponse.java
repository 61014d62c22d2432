/*
 * Turns network callbacks into blocking getters for a remote caller. dispatch stores the code,
 * message and headers; onProgress stores the stream; onResponse stores the final code, message and
 * session, ends the stream and releases both latches. The getters wait on headersLatch or
 * streamLatch. setTask has to be called before a wait times out for the timeout to cancel the
 * running request.
 */
package app.net.stream;

import android.os.RemoteException;

import anet.channel.util.ErrorConstant;

import app.net.request.RequestConfig;
import session.Session;

import channel.ipc.DispatchCallback;
import channel.ipc.ProgressCallback;
import channel.ipc.RequestInfo;
import channel.ipc.ResponseCallback;

import remote.connection.RemoteConnection;
import java.util.concurrent.Future;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FutureResponse extends RemoteConnection.Stub implements ResponseCallback, ProgressCallback, DispatchCallback {

    public int statusCode;
    public String statusMessage;
    public Map responseHeaders;
    public Session headers;
    public ChunkedInputStream stream;
    /**
     * Released by dispatch or onResponse; statusCode, statusMessage and responseHeaders are read
     * only after it opens.
     */
    public CountDownLatch headersLatch = new CountDownLatch(1);
    /**
     * Released by onProgress or onResponse, so getConnectionInfo returns null when the response
     * finishes without a stream.
     */
    public CountDownLatch streamLatch = new CountDownLatch(1);
    public RequestConfig config;
    public Future task;

    public FutureResponse(RequestConfig request) {
        this.config = request;
    }

    @Override
    public Session getSession() {
        return this.headers;
    }

    public void setTask(Future task) {
        this.task = task;
    }

    /**
     * Returns the map stored by dispatch, which stays null when only onResponse released the
     * latch.
     */
    @Override
    public Map getHeaders() throws RemoteException {
        awaitLatch(this.headersLatch);
        return this.responseHeaders;
    }

    @Override
    public void onResponse(RequestInfo info, Object callbackContext) {
        this.statusCode = info.getCode();
        this.statusMessage = info.getName() != null ? info.getName() : ErrorConstant.getErrMsg(this.statusCode);
        this.headers = info.getTarget();
        // Marking EOF lets a reader blocked in the stream return -1 instead of waiting out its
        // timeout.
        ChunkedInputStream stream = this.stream;
        if (stream != null) {
            stream.markEof();
        }
        this.streamLatch.countDown();
        this.headersLatch.countDown();
    }

    @Override
    public void onProgress(anetwork.channel.aidl.ParcelableInputStream connectInfo, Object callbackContext) {
        // The cast throws for any stream that is not a ChunkedInputStream.
        this.stream = (ChunkedInputStream) connectInfo;
        this.streamLatch.countDown();
    }

    /**
     * Waits the configured timeout plus 1000 ms. On expiry it cancels the task with interruption
     * and throws a RemoteException; an interrupt also becomes a RemoteException.
     */
    public final void awaitLatch(CountDownLatch latch) throws RemoteException {
        try {
            if (!latch.await(this.config.getWaitTimeout() + 1000, TimeUnit.MILLISECONDS)) {
                if (this.task != null) {
                    this.task.cancel(true);
                }
                throw newRemoteException("wait time out");
            }
        } catch (InterruptedException e) {
            throw newRemoteException("thread interrupt");
        }
    }

    @Override
    public void cancel() {
        if (this.task != null) {
            this.task.cancel(true);
        }
    }

    @Override
    public int getStatusCode() throws RemoteException {
        awaitLatch(this.headersLatch);
        return this.statusCode;
    }

    @Override
    public String getErrorMessage() throws RemoteException {
        awaitLatch(this.headersLatch);
        return this.statusMessage;
    }

    @Override
    public boolean dispatch(int code, Map map, Object callbackContext) {
        this.statusCode = code;
        this.statusMessage = ErrorConstant.getErrMsg(this.statusCode);
        this.responseHeaders = map;
        this.headersLatch.countDown();
        return false;
    }

    @Override
    public anetwork.channel.aidl.ParcelableInputStream getConnectionInfo() throws RemoteException {
        awaitLatch(this.streamLatch);
        return this.stream;
    }

    public final RemoteException newRemoteException(String msg) {
        return new RemoteException(msg);
    }
}
