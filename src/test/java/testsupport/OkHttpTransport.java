package testsupport;

import java.io.IOException;
import java.util.Map;

import app.net.HttpClient;
import app.net.HttpResponse;
import app.net.RequestParams;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP transport a caller hands the SDK through ClientOption.protocol, on OkHttp. Every request
 * goes to baseUrl (this machine), keeping the SDK's path and query.
 */
public class OkHttpTransport implements HttpClient {
    public final OkHttpClient client = new OkHttpClient();
    public final HttpUrl baseUrl;

    public OkHttpTransport(HttpUrl baseUrl) {
        this.baseUrl = baseUrl;
    }

    private HttpResponse call(RequestParams params, boolean post) {
        HttpUrl url = HttpUrl.get(params.url).newBuilder()
                .scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
        Request.Builder rb = new Request.Builder().url(url);
        for (Object e : params.params.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            rb.header(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        if (post) {
            rb.post(RequestBody.create(params.body == null ? new byte[0] : params.body, MediaType.get("application/octet-stream")));
        }
        HttpResponse out = new HttpResponse();
        try (Response r = client.newCall(rb.build()).execute()) {
            out.statusCode = r.code();
            out.headers = r.headers().toMultimap();
            out.data = r.body() == null ? null : r.body().bytes();
            out.content = out.data == null ? null : new java.io.ByteArrayInputStream(out.data);
        } catch (IOException e) {
            out.error = e;
        }
        return out;
    }

    @Override
    public void cancelRequest(RequestParams requestParams) {
    }

    @Override
    public HttpResponse get(RequestParams requestParams) {
        return call(requestParams, false);
    }

    @Override
    public void get(RequestParams requestParams, ResponseCallback callback) {
        callback.onResponse(get(requestParams), requestParams);
    }

    @Override
    public HttpResponse post(RequestParams requestParams) {
        return call(requestParams, true);
    }

    @Override
    public void post(RequestParams requestParams, ResponseCallback callback) {
        callback.onResponse(post(requestParams), requestParams);
    }
}
