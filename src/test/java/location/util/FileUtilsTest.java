package location.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsTest {
    @Test
    public void cleanExpiredDeletesFilesOlderThanTheLifetimeOnly() throws Exception {
        long day = 24 * 60 * 60 * 1000L;
        File dir = Files.createTempDirectory("cache").toFile();
        File old = new File(dir, "old.dat");
        File fresh = new File(dir, "fresh.dat");
        assertTrue(old.createNewFile() && fresh.createNewFile());
        assertTrue(old.setLastModified(System.currentTimeMillis() - 31 * day));

        FileUtils.cleanExpired(dir, 30 * day);

        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }
}
