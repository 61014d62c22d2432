/*
 * Shows loaded resources in an ImageView as bitmaps by casting each resource to Bitmap.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageTarget extends ImageViewTarget
{
	public BitmapImageTarget(ImageView view)
	{
		super(view);
	}
	
	public void setBitmap(Bitmap bitmap)
	{
		((ImageView) view).setImageBitmap(bitmap);
	}
	
	@Override
	public void setResource(Object resource)
	{
		// A null resource, which applyResource(null) sends on load start, failure and clear,
		// passes the cast and clears the image.
		setBitmap((Bitmap) resource);
	}
}
