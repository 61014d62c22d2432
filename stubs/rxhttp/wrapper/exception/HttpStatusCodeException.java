package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

/**
 * Replacement for RxHttp's HttpStatusCodeException (not served): the HTTP status was not 2xx.
 * getLocalizedMessage() gives the status code.
 */
public class HttpStatusCodeException extends IOException {

    private final int statusCode;

    public HttpStatusCodeException(Response response) {
        super(response.code() + " " + response.message() + " " + response.request().url());
        statusCode = response.code();
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(statusCode);
    }
}
