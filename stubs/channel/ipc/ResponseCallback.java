// Stand-in for Alibaba's network SDK callback (channel.ipc, not served).
package channel.ipc;

public interface ResponseCallback {
    void onResponse(RequestInfo info, Object context);
}
