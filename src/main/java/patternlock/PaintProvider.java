package patternlock;

import android.graphics.Paint;

import app.action.l_2;
import f7.IIl_2;

// Lazily supplies the paint used by DefaultCellRenderer.
public final class PaintProvider extends IIl_2 implements l_2 {
    public static final PaintProvider INSTANCE = new PaintProvider();

    public PaintProvider() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        // Each call builds a new Paint; the renderer's delegate controls how often this runs.
        return PatternTheme.INSTANCE.createPaint();
    }
}
