package rxhttp.wrapper.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Replacement for RxHttp's Converter (not served): reads the body as JSON of the given type with Gson. */
public class Converter {

    private static final Gson GSON = new Gson();

    public static <R> R convert(Response response, Type type) throws IOException {
        ResponseBody body = response.body();
        String json = body == null ? "" : body.string();
        if (type == String.class) {
            return (R) json;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
