/*
 * Abstract font-load callback. Success passes the typeface and whether it loaded synchronously;
 * failure passes a reason code.
 */
package app.text;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

public abstract class FontCallback{

    public abstract void onFontRetrieved(@NonNull Typeface typeface, boolean fontLoadedSynchronously);

    public abstract void onFontRetrievalFailed(int reason);

}
