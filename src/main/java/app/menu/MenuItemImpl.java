package app.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import app.drawable.DrawableUtils;
import androidx.core.content.ContextCompat;
import androidx.core.internal.view.SupportMenuItem;

/**
 * Implements a standalone menu item that keeps its title, shortcuts, icon, tint and state in its
 * own fields, with each setter returning this for chaining. Checkable, checked, hidden and enabled
 * states share one int bitmask (bits 1, 2, 8 and 16) read by the is* getters and updated by the
 * set* methods. Whenever the icon, tint list or tint mode changes, applyIconTint reapplies any
 * tint, so setIcon and setIconTintList may be called in either order. Action views and providers
 * are not supported: their setters, getActionProvider and setOnActionExpandListener throw
 * UnsupportedOperationException.
 */
public class MenuItemImpl implements SupportMenuItem {
    public final int itemId;

    public final int groupId;

    public final int order;

    public Context context;

    public CharSequence title;

    public CharSequence titleCondensed;

    public Intent intent;

    public char numericShortcut;

    /**
     * 4096 is KeyEvent.META_CTRL_ON, so a shortcut set without explicit modifiers expects Ctrl;
     * alphabeticModifiers has the same default.
     */
    public int numericModifiers = 4096;

    public char alphabeticShortcut;

    public int alphabeticModifiers = 4096;

    public CharSequence contentDescription;

    public CharSequence tooltipText;

    public Drawable icon;

    public ColorStateList iconTintList = null;

    public PorterDuff.Mode iconTintMode = null;

    /**
     * Set once a tint list or mode has been supplied, even a null one; applyIconTint only tints
     * when at least one of these flags is set.
     */
    public boolean hasIconTint = false;

    public boolean hasIconTintMode = false;

    /**
     * 16 sets only the enabled bit, so a new item is enabled, visible, unchecked and not
     * checkable.
     */
    public int flags = 16;

    public OnMenuItemClickListener onMenuItemClickListener;


    /**
     * The context is kept to resolve title and icon resource ids later; the order field comes from
     * ordering.
     */
    public MenuItemImpl(Context context, int groupId, int itemId, int categoryOrder, int ordering, CharSequence title) {
        this.context = context;
        this.itemId = itemId;
        this.groupId = groupId;
        this.order = ordering;
        this.title = title;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        numericShortcut = numericChar;
        // The letter is stored lowercased, so 'Q' becomes 'q'; the numeric character is kept as
        // given and both modifier fields keep their previous values.
        alphabeticShortcut = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar, int numericModifiers, int alphabeticModifiers) {
        numericShortcut = numericChar;
        // normalizeMetaState fills in derived meta bits, for example adding META_SHIFT_ON when
        // only META_SHIFT_LEFT_ON was passed.
        this.numericModifiers = KeyEvent.normalizeMetaState(numericModifiers);
        alphabeticShortcut = Character.toLowerCase(alphaChar);
        this.alphabeticModifiers = KeyEvent.normalizeMetaState(alphabeticModifiers);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        // Only the character changes; numericModifiers keeps its current value, Ctrl by default.
        numericShortcut = numericChar;
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar, int numericModifiers) {
        numericShortcut = numericChar;
        this.numericModifiers = KeyEvent.normalizeMetaState(numericModifiers);
        return this;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        alphabeticShortcut = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar, int alphabeticModifiers) {
        alphabeticShortcut = Character.toLowerCase(alphaChar);
        this.alphabeticModifiers = KeyEvent.normalizeMetaState(alphabeticModifiers);
        return this;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public MenuItem setTitle(int titleRes) {
        // The string is resolved at once through the stored context, so the title is a fixed copy
        // rather than a live reference to the resource.
        title = context.getResources().getString(titleRes);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        // Falls back to the full title when no condensed title was set.
        return titleCondensed != null ? titleCondensed : title;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence titleCondensed) {
        this.titleCondensed = titleCondensed;
        return this;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        // Reapplying the tint makes a tint set before this icon take effect on it.
        applyIconTint();
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        // The resource is loaded through ContextCompat and then tinted the same way as a drawable
        // passed in directly.
        this.icon = ContextCompat.getDrawable(context, iconRes);
        applyIconTint();
        return this;
    }

    @Override
    public MenuItem setIconTintList(ColorStateList tintList) {
        iconTintList = tintList;
        // The flag is set even for a null list, which then reaches DrawableUtils.setTintList as
        // null.
        hasIconTint = true;
        applyIconTint();
        return this;
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode mode) {
        this.iconTintMode = mode;
        this.hasIconTintMode = true;
        applyIconTint();
        return this;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {

    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        setShowAsAction(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setActionView(int resId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public View getActionView() {
        return null;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ActionProvider getActionProvider() {
        // Unlike getActionView, which returns null, this getter throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SupportMenuItem setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        return this;
    }

    @Override
    public SupportMenuItem setTooltipText(CharSequence tooltipText) {
        this.tooltipText = tooltipText;
        return this;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getTooltipText() {
        return tooltipText;
    }

    @Override
    public char getAlphabeticShortcut() {
        return alphabeticShortcut;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public int getAlphabeticModifiers() {
        return alphabeticModifiers;
    }

    @Override
    public char getNumericShortcut() {
        return numericShortcut;
    }

    @Override
    public CharSequence getContentDescription() {
        return contentDescription;
    }

    @Override
    public androidx.core.view.ActionProvider getSupportActionProvider() {
        return null;
    }

    @Override
    public SupportMenuItem setSupportActionProvider(androidx.core.view.ActionProvider provider) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getNumericModifiers() {
        return numericModifiers;
    }

    @Override
    public ColorStateList getIconTintList() {
        return iconTintList;
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return iconTintMode;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }


    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public boolean isCheckable() {
        return (flags & 1) != 0;
    }

    @Override
    public boolean isChecked() {
        return (flags & 2) != 0;
    }

    @Override
    public boolean isVisible() {
        // Bit 8 marks the item hidden, so the test is inverted: the default flags of 16 read as
        // visible.
        return (flags & 8) == 0;
    }

    @Override
    public boolean isEnabled() {
        return (flags & 16) != 0;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        // Clears the bit and sets it again only when requested: with flags 16, setCheckable(true)
        // gives 17 and setCheckable(false) then gives 16.
        flags = (flags & ~1) | (checkable ? 1 : 0);
        return this;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        flags = (flags & ~2) | (checked ? 2 : 0);
        return this;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        // The hidden bit is set for false: with flags 16, setVisible(false) gives 24 and
        // setVisible(true) gives 16 again.
        flags = (flags & ~8) | (visible ? 0 : 8);
        return this;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        // 1 << 4 is the same 16 bit as the default, so setEnabled(false) on flags 17 leaves 1.
        flags = (flags & ~(1 << 4)) | (enabled ? (1 << 4) : 0);
        return this;
    }

    @Override
    public boolean requiresActionButton() {
        return true;
    }

    @Override
    public boolean requiresOverflow() {
        return false;
    }

    /**
     * Does nothing without an icon or before any tint or mode is set. Otherwise the icon field is
     * replaced by the wrapped and mutated drawable, so getIcon returns that result and the tint is
     * not shared with other drawables built from the same state.
     */
    public final void applyIconTint() {
        if (icon != null && (hasIconTint || hasIconTintMode)) {
            icon = DrawableUtils.wrap(icon);
            icon = icon.mutate();

            // Tint list and mode are handled separately; each is applied only if its own setter
            // was called.
            if (hasIconTint) {
                DrawableUtils.setTintList(icon, iconTintList);
            }
            if (hasIconTintMode) {
                DrawableUtils.setTintMode(icon, iconTintMode);
            }
        }
    }
}
