package app.text;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

/** A {@link FontCallback} that passes the retrieved typeface, or the fallback one, to a consumer unless cancelled. */
public final class TypefaceCallback extends FontCallback {
    /** An interface that provides access to the new typeface that was fetched. */
    public interface TypefaceConsumer {
        void accept(@NonNull Typeface typeface);
    }

    /**
     * Fallback handed to the consumer when retrieval fails.
     */
    @NonNull public final Typeface typeface;
    @NonNull public final TypefaceConsumer consumer;
    public boolean cancelled;

    public TypefaceCallback(@NonNull TypefaceConsumer consumer, @NonNull Typeface typeface) {
        this.typeface = typeface;
        this.consumer = consumer;
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontLoadedSynchronously) {
        notifyConsumer(typeface);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // Failure still notifies the consumer, with the fallback typeface. The reason is dropped.
        notifyConsumer(typeface);
    }

    public void cancel() {
        cancelled = true;
    }

    public final void notifyConsumer(@NonNull Typeface typeface) {
        // After cancel, success and failure results are both dropped silently.
        if (cancelled) {
            return;
        }
        consumer.accept(typeface);
    }
}
