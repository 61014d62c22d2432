package app.network;

import rxhttp.wrapper.param.Param;

/** A GET request of HttpClient: the added parameters go in the query. */
public class NoBodyRequest extends HttpClient {

    NoBodyRequest(Param param) {
        super(param);
    }

    @Override
    public NoBodyRequest add(String key, Object value) {
        return (NoBodyRequest) super.add(key, value);
    }
}
