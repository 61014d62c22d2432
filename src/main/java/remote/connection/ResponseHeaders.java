package remote.connection;

import java.util.Map;

/**
 * A response's status code with its header fields.
 */
public class ResponseHeaders {
    public final int code;
    public final Map headers;

    public ResponseHeaders(int code, Map headers) {
        this.code = code;
        this.headers = headers;
    }
}
