/*
 * HTTP transport with blocking get and post that return an HttpResponse, plus callback variants.
 * FileDownloader treats a null return from get as no response.
 */
package app.net;

public interface HttpClient {
    void cancelRequest(RequestParams requestParams);

    HttpResponse get(RequestParams requestParams);

    void get(RequestParams requestParams, ResponseCallback responseCallback);

    HttpResponse post(RequestParams requestParams);

    void post(RequestParams requestParams, ResponseCallback responseCallback);

    public interface ResponseCallback {
        void onResponse(HttpResponse httpResponse, RequestParams requestParams);
    }
}
