/*
 * Reads a block of text header lines from an okio BufferedSource into okhttp Headers, stopping at
 * the first empty line. All readLine calls on one instance draw on a single budget of 262144,
 * which is the line limit passed to okio. The Companion has no members.
 */
package app.header;

import okio.BufferedSource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;

import okhttp3.Headers;

/**
 * 头部读取
 * <ul>
 *     <li>1、应用功能：读取标头
 * </ul>
 */
public final class HeaderReader {
    public static final Companion COMPANION = new Companion(null);
    public final BufferedSource source;
    /**
     * The remaining read budget, shared across calls and reduced by each line read.
     */
    public long remaining = 262144;

    public HeaderReader(BufferedSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    public final String readLine() throws IOException {
        // readUtf8LineStrict throws EOFException if no line terminator appears within the budget
        // or the source ends.
        String line = this.source.readUtf8LineStrict(this.remaining);
        // Subtracts the line's char count without its terminator; for example "Host: a" takes 7
        // from 262144, leaving 262137.
        this.remaining -= (long) line.length();
        return line;
    }

    public final Headers readHeaders() throws IOException {
        Headers.Builder builder = new Headers.Builder();
        while (true) {
            String line = readLine();
            // An empty line ends the block, so the header lines collected so far are returned.
            if (line.length() == 0) {
                return builder.build();
            }
            // Headers.Builder.add splits the line at the colon and throws IllegalArgumentException
            // if there is no colon.
            builder.add(line);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
