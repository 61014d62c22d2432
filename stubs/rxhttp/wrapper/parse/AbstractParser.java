package rxhttp.wrapper.parse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Replacement for RxHttp's AbstractParser (not served). mType is the asked type; the no-argument
 * constructor reads it from the type argument of an anonymous subclass ({@code new SimpleParser<X>() {}}).
 */
public abstract class AbstractParser<T> implements Parser<T> {

    protected Type mType;

    public AbstractParser() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }
}
