package app.image;

import android.graphics.drawable.Drawable;

import app.filter.Filter;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.manager.LifecycleListener;

/**
 * Receives the callbacks of one image load and also exposes the view size and the current request.
 * As a LifecycleListener it also gets onStart, onStop and onDestroy. ImageViewTarget uses the
 * first two to resume and pause an Animatable resource, and AbstractTarget leaves onDestroy empty.
 * Placeholder and error drawables may be null; ImageViewTarget passes them straight to the view.
 */
public interface Target extends LifecycleListener {
	/**
	 * Called when a load is started.
	 *
	 * @param placeholder
	 *            A placeholder drawable to optionally show.
	 * @see #onLoadCleared(Drawable)
	 * @see #onResourceReady(Object, Filter)
	 * @see #onLoadFailed(Drawable)
	 */
	void onLoadStarted(Drawable placeholder);

	/**
     * Called when a load fails.
     *
     * @param errorDrawable
     *            The error {@link Drawable} to optionally show, or
     *            {@code null} if no error {@link Drawable} should be
     *            shown.
     *
     * @see #onLoadStarted(Drawable)
     * @see #onResourceReady(Object, Filter)
     * @see #onLoadCleared(Drawable)
     */
	void onLoadFailed(Drawable errorDrawable);

	/**
     * Called when a resource load succeeds.
     *
     * @param resource The loaded resource.
     * @param glideAnimation An optional {@link Filter}, may be {@code null}.
     * @see #onLoadStarted(Drawable)
     * @see #onLoadCleared(Drawable)
     * @see #onLoadFailed(Drawable)
     */
	void onResourceReady(Object resource, Filter glideAnimation);

	/**
     * Called when a load is cleared.
     *
     * @param placeholder
     *            A placeholder drawable to optionally show.
     * @see #onLoadStarted(Drawable)
     * @see #onLoadFailed(Drawable)
     * @see #onResourceReady(Object, Filter)
     */
	void onLoadCleared(Drawable placeholder);

	/**
     * Gets the size in pixels of the view or views this {@link Target}
     * wraps.
     *
     * @param cb
     *            The callback that will be called when the size is ready.
     */
	void getSize(SizeReadyCallback cb);

	/**
	 * Removes a callback passed to {@link #getSize(SizeReadyCallback)}.
	 *
	 * @param cb
	 *            The callback to remove.
	 */
	void removeCallback(SizeReadyCallback cb);

        /**
     * Sets the {@link Request} for the {@link Target}.
     *
     * @param request
     * 			  The {@link Request} to store.
     */
	void setRequest(Request request);

	/**
     * Returns the current {@link Request} associated with this {@link Target}.
     */
	Request getRequest();
}
