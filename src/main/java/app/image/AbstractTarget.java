/*
 * Supplies empty load-start, load-failed, load-cleared and destroy callbacks, so a Target subclass
 * overrides only the ones it needs.
 */
package app.image;

import android.graphics.drawable.Drawable;

public abstract class AbstractTarget implements Target
{
	@Override
	public void onLoadStarted(Drawable placeholder)
	{
	}
	
	@Override
	public void onLoadFailed(Drawable errorDrawable)
	{
	}
	
	@Override
	public void onLoadCleared(Drawable placeholder)
	{
	}
	
	@Override
	public void onDestroy()
	{
	}
}
