package app.carstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameParserTest {

    @Test
    public void uuidListEntriesAreKeptUpToTheLastByte() {
        FrameParser parsed = FrameParser.parse(new byte[]{5, 0x03, 0x0D, 0x18, 0x0F, 0x18});
        assertEquals(2, parsed.frames.size());
        assertArrayEquals(new byte[]{0x0D, 0x18}, (byte[]) parsed.frames.get(0));
        assertArrayEquals(new byte[]{0x0F, 0x18}, (byte[]) parsed.frames.get(1));
    }
}
