package app.net.stream;

import anetwork.channel.aidl.ParcelableInputStream;
import channel.ipc.DispatchCallback;
import channel.ipc.ProgressCallback;
import channel.ipc.RequestInfo;
import channel.ipc.ResponseCallback;
import remote.connection.ResponseHeaders;

/**
 * Hands a network event to the callback of the listener that handles it: 1 finished (RequestInfo),
 * 2 body stream ready (ParcelableInputStream), 4 status and headers (ResponseHeaders).
 */
public class EventDispatcher {
    public final Object listener;
    public final Object context;

    public EventDispatcher(Object listener, Object context) {
        this.listener = listener;
        this.context = context;
    }

    public static void dispatchEvent(EventDispatcher owner, byte event, Object payload) {
        Object l = owner.listener;
        if (event == 1 && l instanceof ResponseCallback) {
            ((ResponseCallback) l).onResponse((RequestInfo) payload, owner.context);
        } else if (event == 2 && l instanceof ProgressCallback) {
            ((ProgressCallback) l).onProgress((ParcelableInputStream) payload, owner.context);
        } else if (event == 4 && l instanceof DispatchCallback) {
            ResponseHeaders headers = (ResponseHeaders) payload;
            ((DispatchCallback) l).dispatch(headers.code, headers.headers, owner.context);
        }
    }
}
