package app.io2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import okio.Buffer;
import okio.ForwardingSink;

public class ExceptionSwallowingSinkTest {

    @Test
    public void closeAfterAFailedWriteStillClosesTheDelegate() throws Exception {
        boolean[] closed = {false};
        ForwardingSink file = new ForwardingSink(new Buffer()) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                throw new IOException("disk full");
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        };
        List<Object> errors = new ArrayList<>();
        ExceptionSwallowingSink sink = new ExceptionSwallowingSink(file, e -> errors.add(e));
        sink.write(new Buffer().writeUtf8("abc"), 3);
        sink.close();
        assertTrue(closed[0]);
        assertEquals(1, errors.size());
    }
}
