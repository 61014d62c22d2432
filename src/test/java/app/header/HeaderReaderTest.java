package app.header;

import static org.junit.Assert.assertEquals;

import java.io.EOFException;

import okhttp3.Headers;
import okio.Buffer;

import org.junit.Test;

public class HeaderReaderTest {

    @Test
    public void readsHeadersUpToBlankLine() throws Exception {
        Buffer source = new Buffer().writeUtf8("Content-Type: text/plain\r\nX-Id: 7\r\n\r\nbody");
        HeaderReader reader = new HeaderReader(source);
        Headers headers = reader.readHeaders();
        assertEquals(2, headers.size());
        assertEquals("7", headers.get("X-Id"));
        assertEquals("body", source.readUtf8());
        assertEquals(262144 - 24 - 7, reader.remaining);
    }

    @Test(expected = EOFException.class)
    public void endBeforeBlankLineThrows() throws Exception {
        new HeaderReader(new Buffer().writeUtf8("A: 1\r\n")).readHeaders();
    }
}
