/*
 * Picks an ImageView target from the transcode class, and throws IllegalArgumentException for any
 * class it does not handle.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class TargetFactory
{
	public ViewTarget buildTarget(ImageView view, Class<?> transcodeClass)
	{
		if (Bitmap.class.equals(transcodeClass))
		{
			return new BitmapImageTarget(view);
		} 
		else if (Drawable.class.isAssignableFrom(transcodeClass))
		{
			// Any Drawable subtype, for example BitmapDrawable, ends up here. A null
			// transcodeClass throws NullPointerException at isAssignableFrom before it reaches the
			// throw below.
			return new DrawableImageTarget(view);
		} 
		throw new IllegalArgumentException("Unhandled class: " + transcodeClass
				+ ", try .as*(Class).transcode(ResourceTranscoder)");
	}
}
