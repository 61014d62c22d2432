/*
 * Draws each cell as three concentric filled circles with one Paint that this renderer owns. The
 * circles are an outer disc in the hit or error colour, a fill-colour disc inset by the line
 * width, and a centre dot in the outer colour. The Paint comes lazily from PaintProvider, but the
 * constructor forces it at once so that the fill style is set before any draw.
 */
package patternlock;

import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public class DefaultCellRenderer implements CellRenderer {
    public final Lazy paint$delegate;
    public final CellStyleDecorator style;

    public DefaultCellRenderer(CellStyleDecorator cellStyleDecorator) {
        Intrinsics.checkNotNullParameter(cellStyleDecorator, "styleDecorator");
        this.style = cellStyleDecorator;
        this.paint$delegate = LazyKt.lazy(PaintProvider.INSTANCE);
        // getPaint here creates the Paint during construction. draw never changes the style, so
        // all three circles are filled.
        getPaint().setStyle(Paint.Style.FILL);
    }

    private final int getBase(boolean z) {
        // true selects the error colour and false the hit colour. The normal colour is never used
        // by this renderer.
        return z ? this.style.getErrorColor() : this.style.getHitColor();
    }

    private final Paint getPaint() {
        return (Paint) this.paint$delegate.getValue();
    }

    @Override
    public void draw(Canvas canvas, CellBean cellBean, boolean error) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(cellBean, "cellBean");
        int saveCount = canvas.save();
        getPaint().setColor(getBase(error));
        canvas.drawCircle(cellBean.getX(), cellBean.getY(), cellBean.getRadius(), getPaint());
        getPaint().setColor(this.style.getFillColor());
        // Painting over the outer disc leaves a ring exactly lineWidth wide. For example, radius
        // 30 and lineWidth 3 leave a ring from 27 to 30. A lineWidth at or above the radius gives
        // this circle a zero or negative radius.
        canvas.drawCircle(cellBean.getX(), cellBean.getY(), cellBean.getRadius() - this.style.getLineWidth(), getPaint());
        getPaint().setColor(getBase(error));
        // The dot radius is one fifth of the cell radius, so radius 30 gives a dot of radius 6.
        canvas.drawCircle(cellBean.getX(), cellBean.getY(), cellBean.getRadius() / 5.0f, getPaint());
        canvas.restoreToCount(saveCount);
    }
}
