/*
 * Drives an ImageView through a load: on start, failure or clear it drops the current resource and
 * shows the given placeholder or error drawable, and on success it hands the resource to the
 * subclass's setResource. The anim field holds the current resource when that resource is
 * Animatable. Loading a resource starts it, clearing stops it, and the lifecycle onStart and
 * onStop calls restart or pause it.
 */
package app.image;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import app.filter.Filter;

public abstract class ImageViewTarget extends ViewTarget implements app.filter.Filter.Candidate
{
	public Animatable anim;

	public ImageViewTarget(ImageView view)
	{
		super(view);
	}

	@Override
	public void onLoadStarted(Drawable placeholder)
	{
		super.onLoadStarted(placeholder);
		// The resource is dropped before the placeholder is shown, because setResource(null) also
		// empties the view and would wipe a placeholder set earlier.
		applyResource(null);
		setDrawable(placeholder);
	}
	
	@Override
	public void onResourceReady(Object resource, Filter filter)
	{
		// When a filter accepts the resource, only startAnimation runs, so setResource is not
		// called on that path.
		if (filter == null || !filter.accepts(resource, this))
		{
			applyResource(resource);
		} else
		{
			startAnimation(resource);
		}
	}
	
	public void setDrawable(Drawable drawable)
	{
		((ImageView) view).setImageDrawable(drawable);
	}

	@Override
	public void onLoadFailed(Drawable errorDrawable)
	{
		super.onLoadFailed(errorDrawable);
		applyResource(null);
		setDrawable(errorDrawable);
	}

	@Override
	public void onLoadCleared(Drawable placeholder)
    {
        super.onLoadCleared(placeholder);
        // The running animation is stopped before applyResource(null) nulls anim, so it is not
        // left running with no reference to it.
        if (anim != null) {
            anim.stop();
        }
        applyResource(null);
        setDrawable(placeholder);
    }

	public final void applyResource(Object resource)
	{
		setResource(resource);
		startAnimation(resource);
	}
	
	/**
	 * A non-Animatable resource, including null, clears anim, which makes onStart and onStop do
	 * nothing.
	 */
	public final void startAnimation(Object resource)
	{
		if (resource instanceof Animatable)
		{
			anim = (Animatable) resource;
			anim.start();
		} else
		{
			anim = null;
		}
	}
	
	public abstract void setResource(Object resource);

	@Override
	public void onStart()
	{
		if (anim != null)
		{
			anim.start();
		}
	}

	@Override
	public void onStop()
	{
		if (anim != null)
		{
			anim.stop();
		}
	}
}
