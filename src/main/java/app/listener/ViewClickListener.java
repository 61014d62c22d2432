/*
 * Callback with one method taking the View that was clicked.
 */
package app.listener;

import android.view.View;

public interface ViewClickListener {

  public abstract void onViewClick(View view);
}
