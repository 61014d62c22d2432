package session;

import java.io.Serializable;

/**
 * Statistics of one network session, sent across processes with the response.
 */
public class Session implements Serializable {
    public String host;
    public long sendBytes;
    public long receiveBytes;
    public long totalTime;
}
