package app.io;

import java.nio.charset.Charset;

/**
 * The one charset LineReader reads.
 */
public final class CharsetUtil {
    public static final Charset SUPPORTED_CHARSET = Charset.forName("US-ASCII");
}
