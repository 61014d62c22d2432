/*
 * Callback that reports a state change as two boolean flags in one call.
 */
package app.events;

public interface StateListener {
    void onStateChanged(boolean first, boolean second);
}
