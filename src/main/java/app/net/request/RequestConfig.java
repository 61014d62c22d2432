package app.net.request;

/**
 * The request settings a response stream and its future wait by.
 */
public class RequestConfig {
    public String requestId = "";
    public int readTimeout = 10000;
    public int connectTimeout = 10000;

    public int getWaitTimeout() {
        return connectTimeout + readTimeout;
    }
}
