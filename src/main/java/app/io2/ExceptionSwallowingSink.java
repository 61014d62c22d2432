/*
 * Wraps an okio Sink so that IO failures are not thrown to the caller. The first IOException from
 * write, flush or close sets failed and is passed to onException, so the callback runs at most
 * once. After that, writes consume and discard their bytes and flush returns at once. close still
 * tries the delegate but reports an error only if none was reported before.
 */
package app.io2;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;
import app.action.UnaryAction;

import java.io.IOException;

public class ExceptionSwallowingSink extends ForwardingSink {
    public boolean failed;
    public final UnaryAction onException;

    public ExceptionSwallowingSink(Sink delegate, UnaryAction onException) {
        super(delegate);
        this.onException = onException;
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (final IOException e) {
            if (failed) return;
            failed = true;
            this.onException.invoke(e);
        }
    }

    @Override
    public void flush() {
        if (failed) return;
        try {
            super.flush();
        } catch (final IOException e) {
            failed = true;
            this.onException.invoke(e);
        }
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // 出错后丢弃后续写入的数据
        if (this.failed) {
            // Skipping drains the caller's buffer as a real write would, so the caller's byte
            // accounting stays the same after a failure.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (final IOException e) {
            this.failed = true;
            this.onException.invoke(e);
        }
    }
}
