/*
 * Callback taking a new width and height, an old width, and a View.
 */
package app.listener;

import android.view.View;

public interface LayoutChangeListener {

  public abstract void onLayoutChange(int width, int height, int oldWidth, View view);
}
