package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;
import rxhttp.wrapper.utils.Converter;

/** Replacement for RxHttp's SimpleParser (not served): the whole body as mType. */
public class SimpleParser<T> extends AbstractParser<T> {

    protected SimpleParser() {
        super();
    }

    @Override
    public T onParse(Response response) throws IOException {
        return Converter.convert(response, mType);
    }
}
