package rxhttp.wrapper.entity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** Replacement for RxHttp's ParameterizedTypeImpl (not served): hands on to Gson's TypeToken. */
public class ParameterizedTypeImpl {

    public static Type get(Class<?> rawType, Type... actualTypeArguments) {
        return TypeToken.getParameterized(rawType, actualTypeArguments).getType();
    }
}
