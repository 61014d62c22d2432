/*
 * A zero-argument Kotlin function. Each invoke builds a new Paint through PatternTheme, so every
 * lazy holder that shares INSTANCE still gets its own Paint.
 */
package patternlock;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily supplies the paint used by DefaultCellRenderer.
public final class PaintProvider extends Lambda implements Function0 {
    public static final PaintProvider INSTANCE = new PaintProvider();

    public PaintProvider() {
        // An arity of 0 matches the Function0 contract.
        super(0);
    }

    @Override
    public final Paint invoke() {
        return PatternTheme.INSTANCE.createPaint();
    }
}
