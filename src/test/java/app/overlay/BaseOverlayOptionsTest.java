package app.overlay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseOverlayOptionsTest {

    @Test
    public void subclassStartsFromDefaultsAndKeepsExtras() {
        BaseOverlayOptions options = new BaseOverlayOptions() {
        };
        options.putExtra("k", 7);
        assertEquals(7, options.getIntExtra("k", 0));
        assertEquals(-1, options.getPriority());
    }
}
