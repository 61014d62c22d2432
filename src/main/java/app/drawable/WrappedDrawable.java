package app.drawable;

import android.graphics.drawable.Drawable;

/**
 * Implemented by Drawables that wrap another Drawable.
 */
public interface WrappedDrawable {
    /**
     * Returns the wrapped drawable.
     */
    public Drawable getWrappedDrawable();

    /** Sets the wrapped drawable. */
    public void setWrappedDrawable(Drawable drawable);
}
