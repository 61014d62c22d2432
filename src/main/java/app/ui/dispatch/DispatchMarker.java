/*
 * An empty interface that adds no methods to any type implementing it.
 */
package app.ui.dispatch;

public interface DispatchMarker {}
