package app.ui.context;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * The action-bar calls that ToolbarActionBar answers.
 */
public abstract class ActionBarBase {
    public abstract void setDisplayShowTitle(boolean show);

    public abstract void setWindowTitle(CharSequence title);

    public abstract boolean showOverflowMenu();

    public abstract int getDisplayOptions();

    public abstract void setHomeAsUpEnabled(boolean enabled);

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract boolean postMenuInvalidation();

    public abstract void cancelMenuInvalidation();

    public abstract boolean collapseActionView();

    public abstract void dispatchMenuVisibility(boolean visible);

    public abstract boolean closeOptionsMenu();

    public abstract Context getThemedContext();

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public abstract boolean handleKeyEvent(KeyEvent event);

    public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);
}
