/*
 * Shows loaded resources in an ImageView as drawables by casting each resource to Drawable.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageTarget extends ImageViewTarget
{
	public DrawableImageTarget(ImageView view)
	{
		super(view);
	}

	public void setDrawableResource(Drawable drawable)
	{
		((ImageView) view).setImageDrawable(drawable);
	}

	@Override
	public void setResource(Object resource)
	{
		// A non-Drawable resource throws ClassCastException here, while null passes the cast and
		// empties the view.
		setDrawableResource((Drawable) resource);
	}
}
