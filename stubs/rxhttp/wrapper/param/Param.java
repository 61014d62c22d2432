package rxhttp.wrapper.param;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Replacement for RxHttp's Param (not served): one request's method, URL, parameters, files and headers.
 * A GET sends the parameters as the query; a POST sends them as a form, or as a multipart form once a
 * file is added. The cache key is the URL with all parameters as its query.
 */
public class Param {

    private final String method;
    private final String url;
    private final List<String[]> params = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();

    public Param(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Param add(String key, Object value) {
        params.add(new String[]{key, String.valueOf(value)});
        return this;
    }

    public Param addFile(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    public Param addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    private HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (String[] p : params) {
            builder.addQueryParameter(p[0], p[1]);
        }
        return builder.build();
    }

    public String getCacheKey() {
        return urlWithParams().toString();
    }

    public Request buildRequest() {
        Request.Builder builder = new Request.Builder().headers(headers.build());
        if ("GET".equals(method)) {
            return builder.url(urlWithParams()).get().build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : params) {
                multipart.addFormDataPart(p[0], p[1]);
            }
            for (Object[] f : files) {
                File file = (File) f[1];
                multipart.addFormDataPart((String) f[0], file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")));
            }
            body = multipart.build();
        }
        return builder.url(url).method(method, body).build();
    }
}
