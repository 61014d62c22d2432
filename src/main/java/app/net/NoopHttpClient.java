/*
 * HttpClient that does no I/O: blocking calls return null and callback variants never call back.
 * With it, FileDownloader always reports result 4.
 */
package app.net;

public class NoopHttpClient implements HttpClient {
    @Override
    public HttpResponse get(RequestParams requestParams) {
        return null;
    }

    @Override
    public void get(RequestParams requestParams, ResponseCallback responseCallback) {
    }

    @Override
    public void post(RequestParams requestParams, ResponseCallback responseCallback) {
    }

    @Override
    public HttpResponse post(RequestParams requestParams) {
        return null;
    }

    @Override
    public void cancelRequest(RequestParams requestParams) {
    }
}
