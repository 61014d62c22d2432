package app.network;

import java.io.File;

import rxhttp.wrapper.param.Param;

/** A form POST request of HttpClient; adding a file makes it a multipart upload. */
public class HttpParamRequest extends HttpClient {

    HttpParamRequest(Param param) {
        super(param);
    }

    @Override
    public HttpParamRequest add(String key, Object value) {
        return (HttpParamRequest) super.add(key, value);
    }

    public HttpParamRequest addFile(String key, File file) {
        param.addFile(key, file);
        return this;
    }
}
