package http;

import app.device.AppContext;
import app.net.HttpClient;
import app.net.HttpResponse;
import app.net.RequestParams;

/**
 * Sends a GET through the SDK's registered HTTP client and reports status 1 with the body for a
 * 2xx answer, else 0 with the HTTP code and error.
 */
public class RequestManager {
    public static final RequestManager INSTANCE = new RequestManager();

    public interface Callback {
        void onResult(int status, int code, String body, Throwable throwable);
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void send(RequestParams params, final Callback callback) {
        HttpClient client = AppContext.getHttpClient();
        if (client == null) {
            callback.onResult(0, -1, null, null);
            return;
        }
        client.get(params, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response, RequestParams request) {
                boolean ok = response != null && response.statusCode / 100 == 2 && response.data != null;
                callback.onResult(ok ? 1 : 0, response == null ? -1 : response.statusCode,
                        ok ? new String(response.data) : null, response == null ? null : response.error);
            }
        });
    }
}
