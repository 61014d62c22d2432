/*
 * Adapts a Toolbar to the action bar role: display options, title and overflow calls pass through
 * a ToolbarWidgetWrapper, while menu content comes from the host Window.Callback. The constructor
 * wraps that callback in ToolbarWindowCallback and hands it to the wrapper, and toolbar item
 * clicks go back to it as onMenuItemSelected with feature id 0. getMenu installs the submenu and
 * panel callbacks the first time it runs. populateOptionsMenu rebuilds the menu through the
 * callback, either when called directly or from menuInvalidator once postMenuInvalidation posts it
 * for the next animation frame.
 */
package app.ui.context;

import androidx.appcompat.widget.DecorToolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import java.util.ArrayList;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.core.view.ViewCompat;

public class ToolbarActionBar extends ActionBarBase {
    public DecorToolbar toolbarDecor;
    public Window.Callback windowCallback;

    /**
     * Set by ToolbarWindowCallback after the first successful onPreparePanel, so the wrapper's
     * setMenuPrepared is called only once.
     */
    public boolean menuPrepared;
    /**
     * Last value passed to dispatchMenuVisibility; it starts false, so listeners hear only real
     * changes.
     */
    public boolean menuVisible;
    /**
     * Guards getMenu so the menu callbacks are installed on the wrapper only once.
     */
    public boolean menuInitialized;
    /**
     * Raw list; dispatchMenuVisibility casts each element to ActionBar.OnMenuVisibilityListener,
     * so any other type stored here throws ClassCastException when notified.
     */
    public ArrayList menuVisibilityListeners = new ArrayList();

    public final Runnable menuInvalidator = new Runnable() {
        @Override
        public void run() {
            populateOptionsMenu();
        }
    };
    public final Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return windowCallback.onMenuItemSelected(0, item);
        }
    };

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, Window.Callback windowCallback) {
        this.toolbarDecor = new ToolbarWidgetWrapper(toolbar, false);
        // The wrapped callback is the one stored and shared, so onPreparePanel calls from both
        // this class and the wrapper pass through the prepared-once check.
        this.windowCallback = new ToolbarWindowCallback(windowCallback);
        this.toolbarDecor.setWindowCallback(this.windowCallback);
        toolbar.setOnMenuItemClickListener(this.menuItemClickListener);
        this.toolbarDecor.setWindowTitle(title);
    }

    @Override
    public void setDisplayShowTitle(boolean b) {
        // Passes 8 as both value and mask, so only that bit changes: true sets it and false clears
        // it.
        this.updateDisplayOptions(b ? 8 : 0, 8);
    }

    @Override
    public void setWindowTitle(CharSequence title) {
        this.toolbarDecor.setWindowTitle(title);
    }

    @Override
    public boolean showOverflowMenu() {
        return this.toolbarDecor.showOverflowMenu();
    }

    @Override
    public int getDisplayOptions() {
        return this.toolbarDecor.getDisplayOptions();
    }



    @Override
    public void setHomeAsUpEnabled(boolean b) {
    }

    @Override
    public void setHomeButtonEnabled(boolean b) {
    }

    /**
     * Replaces only the bits selected by changeMask; e.g. current 0b1010, newValues 0b0001 and
     * mask 0b0011 give 0b1000 | 0b0001 = 0b1001.
     */
    public void updateDisplayOptions(int newValues, int changeMask) {
        int value = this.toolbarDecor.getDisplayOptions();
        value = value & ~changeMask | newValues & changeMask;
        this.toolbarDecor.setDisplayOptions(value);
    }




    @Override
    public boolean postMenuInvalidation() {
        // Removing any pending run first means repeated invalidations before the next frame
        // collapse into a single rebuild.
        this.toolbarDecor.getViewGroup().removeCallbacks(this.menuInvalidator);
        ViewCompat.postOnAnimation(this.toolbarDecor.getViewGroup(), this.menuInvalidator);
        return true;
    }

    @Override
    public void cancelMenuInvalidation() {
        this.toolbarDecor.getViewGroup().removeCallbacks(this.menuInvalidator);
    }

    public void populateOptionsMenu() {
        // getMenu also installs the menu callbacks on first use.
        Menu menu = this.getMenu();
        MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder)menu : null;
        if (menuBuilder != null) {
            // Item-change dispatch is paused while the menu is cleared and refilled, so observers
            // see one change; the finally block resumes it even if a callback throws.
            menuBuilder.stopDispatchingItemsChanged();
        }

        try {
            menu.clear();
            // If either creating or preparing the panel returns false, the menu is cleared again
            // so no half-built menu stays. The prepare call goes through ToolbarWindowCallback,
            // which may mark the menu prepared.
            if (!this.windowCallback.onCreatePanelMenu(0, menu) || !this.windowCallback.onPreparePanel(0, null, menu)) {
                menu.clear();
            }
        } finally {
            if (menuBuilder != null) {
                menuBuilder.startDispatchingItemsChanged();
            }

        }

    }

    @Override
    public boolean collapseActionView() {
        if (this.toolbarDecor.hasExpandedActionView()) {
            this.toolbarDecor.collapseActionView();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void dispatchMenuVisibility(boolean visible) {
        // Only a change notifies listeners; passing the current value does nothing.
        if (visible != this.menuVisible) {
            this.menuVisible = visible;
            int count = this.menuVisibilityListeners.size();
            for (int i = 0; i < count; i++) {
                ((androidx.appcompat.app.ActionBar.OnMenuVisibilityListener) this.menuVisibilityListeners.get(i)).onMenuVisibilityChanged(visible);
            }
        }

    }

    @Override
    public boolean closeOptionsMenu() {
        return this.toolbarDecor.hideOverflowMenu();
    }

    @Override
    public Context getThemedContext() {
        return this.toolbarDecor.getContext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Opens the overflow menu only when the action equals 1, yet every event is reported as
        // handled.
        if (event.getAction() == 1) {
            this.showOverflowMenu();
        }

        return true;
    }

    public Window.Callback getWindowCallback() {
        return this.windowCallback;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        Menu menu = this.getMenu();
        if (menu != null) {
            // A null event falls back to device id -1 for the key map lookup.
            int deviceId = event != null ? event.getDeviceId() : -1;
            int keyboardType = KeyCharacterMap.load(deviceId).getKeyboardType();
            // Any keyboard type other than 1 puts the menu in qwerty mode before the shortcut is
            // matched.
            boolean qwerty = keyboardType != 1;
            menu.setQwertyMode(qwerty);
            return menu.performShortcut(keyCode, event, 0);
        } else {
            return false;
        }
    }

    public final Menu getMenu() {
        if (!this.menuInitialized) {
            // Both callbacks are inner classes that read windowCallback and toolbarDecor from this
            // instance.
            this.toolbarDecor.setMenuCallbacks(new SubMenuCallback(), new PanelMenuCallback());
            this.menuInitialized = true;
        }

        return this.toolbarDecor.getMenu();
    }

    public final class PanelMenuCallback implements MenuBuilder.Callback {
        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            return false;
        }

        /**
         * With the overflow showing, reports the panel closed under feature id 108; otherwise
         * reports it opened only if the callback agrees to prepare it.
         */
        @Override
        public void onMenuModeChange(MenuBuilder menu) {
            if (windowCallback != null) {
                if (toolbarDecor.isOverflowMenuShowing()) {
                    windowCallback.onPanelClosed(108, menu);
                } else if (windowCallback.onPreparePanel(0, null, menu)) {
                    windowCallback.onMenuOpened(108, menu);
                }

            }
        }
    }

    public final class SubMenuCallback implements MenuPresenter.Callback {
        /**
         * True while a close is being handled, so any nested onCloseMenu call made during
         * dismissPopupMenus returns at once and the panel close is reported once.
         */
        public boolean closing;

        @Override
        public boolean onOpenSubMenu(MenuBuilder subMenu) {
            if (windowCallback != null) {
                windowCallback.onMenuOpened(108, subMenu);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
            if (!this.closing) {
                this.closing = true;
                toolbarDecor.dismissPopupMenus();
                if (windowCallback != null) {
                    windowCallback.onPanelClosed(108, menu);
                }

                this.closing = false;
            }
        }
    }

    public class ToolbarWindowCallback extends WindowCallbackWrapper {
        public ToolbarWindowCallback(Window.Callback callback) {
            super(callback);
        }

        @Override
        public View onCreatePanelView(int featureId) {
            // For feature id 0 returns a new empty View on the toolbar's context instead of asking
            // the wrapped callback; other ids are delegated.
            return featureId == 0 ? new View(toolbarDecor.getContext()) : super.onCreatePanelView(featureId);
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu) {
            boolean result = super.onPreparePanel(featureId, view, menu);
            // Marks the menu prepared on the wrapper only on the first true result; later
            // successes skip that step.
            if (result && !menuPrepared) {
                toolbarDecor.setMenuPrepared();
                menuPrepared = true;
            }

            return result;
        }
    }
}
