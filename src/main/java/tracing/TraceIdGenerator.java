package tracing;

import java.util.UUID;

/**
 * Makes a new id for each traced request.
 */
public final class TraceIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
