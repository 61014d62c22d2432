package app.net.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.RemoteException;

import anet.channel.bytes.ByteArray;
import anetwork.channel.aidl.ParcelableInputStream;
import app.net.request.RequestConfig;
import channel.ipc.RequestInfo;
import remote.connection.ResponseHeaders;
import session.Session;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FutureResponseTest {

    @Test
    public void eventsFillTheResponseThatIsReadBack() throws Exception {
        FutureResponse response = new FutureResponse(new RequestConfig());
        EventDispatcher dispatcher = new EventDispatcher(response, null);
        ChunkedInputStream body = new ChunkedInputStream();
        new DispatchTask(dispatcher, (byte) 4, new ResponseHeaders(200, Collections.singletonMap("X-Id", "7"))).run();
        new DispatchTask(dispatcher, (byte) 2, body).run();
        ByteArray chunk = ByteArray.create(5);
        System.arraycopy("hello".getBytes(), 0, chunk.getBuffer(), 0, 5);
        body.append(chunk);
        Session session = new Session();
        new DispatchTask(dispatcher, (byte) 1, new RequestInfo(200, null, session)).run();

        assertEquals(200, response.getStatusCode());
        assertEquals("SUCCESS", response.getErrorMessage());
        assertEquals("7", response.getHeaders().get("X-Id"));
        assertSame(session, response.getSession());
        ParcelableInputStream in = response.getConnectionInfo();
        byte[] buf = new byte[8];
        assertEquals(5, in.read(buf));
        assertEquals("hello", new String(buf, 0, 5));
        assertEquals(-1, in.read(buf));
    }

    @Test
    public void bytesWithTheHighBitSetReadAsUnsignedValues() {
        ChunkedInputStream body = new ChunkedInputStream();
        ByteArray chunk = ByteArray.create(2);
        chunk.getBuffer()[0] = (byte) 0xFF;
        chunk.getBuffer()[1] = (byte) 0x80;
        body.append(chunk);
        body.markEof();
        assertEquals(0xFF, body.readByte());
        assertEquals(0x80, body.readByte());
        assertEquals(-1, body.readByte());
    }

    @Test(expected = RemoteException.class)
    public void waitingPastTheTimeoutThrows() throws Exception {
        RequestConfig config = new RequestConfig();
        config.connectTimeout = 0;
        config.readTimeout = -900;
        new FutureResponse(config).getStatusCode();
    }
}
