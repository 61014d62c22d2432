package app.listener2;

/**
 * Receives the outcome of a request sent through RequestClient.
 */
public interface ResultListener {
    void onResult(int code, String body);
}
