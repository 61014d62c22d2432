// Stand-in for Alibaba's network SDK finish event (channel.ipc, not served): status code, message and
// the request's session statistics.
package channel.ipc;

import session.Session;

public class RequestInfo {
    private final int code;
    private final String name;
    private final Session target;

    public RequestInfo(int code, String name, Session target) {
        this.code = code;
        this.name = name;
        this.target = target;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Session getTarget() {
        return target;
    }
}
