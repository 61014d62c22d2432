package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

/** Replacement for RxHttp's parser type (not served): turns an OkHttp response into a value. */
public interface Parser<T> {
    T onParse(Response response) throws IOException;
}
