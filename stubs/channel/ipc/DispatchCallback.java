// Stand-in for Alibaba's network SDK callback (channel.ipc, not served).
package channel.ipc;

import java.util.Map;

public interface DispatchCallback {
    boolean dispatch(int code, Map headers, Object context);
}
