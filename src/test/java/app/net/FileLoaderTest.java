package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import core.Registry;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Answers 200 with the next queued body; a null body is a stream that breaks after 4 bytes. */
    static class Server implements HttpClient {
        final List<String> bodies = new ArrayList<>();

        public HttpResponse get(RequestParams p) {
            final String body = bodies.remove(0);
            HttpResponse r = new HttpResponse();
            r.statusCode = 200;
            r.headers = new HashMap();
            r.headers.put("ETag", Collections.singletonList("v" + (3 - bodies.size())));
            r.content = body != null ? new ByteArrayInputStream(body.getBytes()) : new InputStream() {
                int n;
                public int read() throws IOException {
                    if (n++ >= 4) throw new IOException("connection reset");
                    return 'x';
                }
            };
            return r;
        }

        public void cancelRequest(RequestParams p) {}
        public void get(RequestParams p, ResponseCallback c) {}
        public HttpResponse post(RequestParams p) { return null; }
        public void post(RequestParams p, ResponseCallback c) {}
    }

    @Test
    public void aDownloadBrokenMidStreamIsNotServedAsTheCachedFile() throws Exception {
        SdkRuntime.start();
        Server server = new Server();
        server.bodies.add("first");
        server.bodies.add(null);
        server.bodies.add("second");
        Registry.setCachedNetworkProxy(server);
        final List<String> ready = new ArrayList<>();
        final Semaphore done = new Semaphore(0);
        FileLoader loader = new FileLoader("t", tmp.getRoot().getAbsolutePath(), 24, Registry.getLooper()) {
            public void onFileReady(File file, boolean fromNetwork) {
                try {
                    ready.add(new String(Files.readAllBytes(file.toPath())));
                } catch (IOException e) {
                    ready.add(e.toString());
                }
            }

            public String getBaseUrl() {
                return "http://files.example";
            }
        };
        loader.downloader = new FileDownloader() {
            public void download(RequestParams p, String path, final CancellableCallback cb) {
                super.download(p, path, new FileCallback() {
                    public void onComplete(int result, int status, String etag, Throwable error) {
                        ((FileCallback) cb).onComplete(result, status, etag, error);
                        done.release();
                    }

                    public void onFailure(int result, int status, Throwable error) {}
                });
            }
        };

        loader.load("p", "f.bin");
        assertTrue(done.tryAcquire(5, TimeUnit.SECONDS));
        loader.cacheFile.setLastModified(System.currentTimeMillis() - 25 * 3600 * 1000L);
        loader.load("p", "f.bin");
        assertTrue(done.tryAcquire(5, TimeUnit.SECONDS));
        loader.load("p", "f.bin");
        done.tryAcquire(5, TimeUnit.SECONDS);

        assertEquals("second", ready.get(ready.size() - 1));
    }
}
