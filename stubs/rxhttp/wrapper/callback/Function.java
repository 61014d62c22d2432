package rxhttp.wrapper.callback;

/** Replacement for RxHttp's callback type (not served): maps a value, may throw. */
public interface Function<T, R> {
    R apply(T t) throws Exception;
}
