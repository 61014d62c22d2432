package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Replacement for RxHttp's annotation (not served): marks a response parser and the wrapper types it serves. */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Parser {
    String name();

    Class<?>[] wrappers() default {};
}
