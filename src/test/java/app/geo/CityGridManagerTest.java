package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import java.io.File;
import java.io.FileWriter;
import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityGridManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pointIsLookedUpInTheLoadedCityGrid() throws Exception {
        int size = 1000;
        int x = GeoUtils.lonToIndex(116.40, size), y = GeoUtils.latToIndex(39.90, size);
        int originX = x - 5, originY = y - 5;
        String cells = Base64.encodeToString(ByteBuffer.allocate(4).putInt(5 * 1000 + 5).array(), Base64.NO_WRAP);
        File file = tmp.newFile("grid.txt");
        try (FileWriter w = new FileWriter(file)) {
            w.write(size + "\nbeijing\n" + originX + "," + originY + "\n" + cells + "\n");
        }
        assertTrue(CityGridManager.loadGrid(file));
        assertTrue(CityGridManager.isInCity("beijing", 116.40, 39.90));
        assertFalse(CityGridManager.isInCity("beijing", 116.60, 39.90));
        assertFalse(CityGridManager.isInCity("shanghai", 116.40, 39.90));
    }

    @Test
    public void longitude180ProjectsToHalfTheWebMercatorWidth() {
        // 6378137 m x pi = 20037508.34 m, the edge of the standard Mercator grid.
        assertEquals(20037508, GeoUtils.lonToIndex(180, 1));
    }
}
