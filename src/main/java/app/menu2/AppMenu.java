package app.menu2;

import android.view.Menu;

/**
 * Adds nothing to android.view.Menu, so implementers owe only Menu's methods.
 */
public interface AppMenu extends Menu {
}
