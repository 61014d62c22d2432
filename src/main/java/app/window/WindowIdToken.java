/*
 * Wraps a view's WindowId so tokens are equal and hash alike exactly when their window ids are
 * equal, letting different views of one window match.
 */
package app.window;

import android.view.View;
import android.view.WindowId;

public class WindowIdToken implements WindowToken {

    public final WindowId windowId;

    public WindowIdToken(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object obj) {
        return ((obj instanceof WindowIdToken) && ((WindowIdToken) obj).windowId.equals(windowId));
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }

}
