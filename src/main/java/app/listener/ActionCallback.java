/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package app.listener;

public interface ActionCallback {

    void onAction();
}
