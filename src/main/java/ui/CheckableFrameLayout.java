package ui;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Subclasses supply the content view and how the checked state is stored.
 */
public abstract class CheckableFrameLayout extends FrameLayout implements Checkable {

    protected CheckableFrameLayout() {
        super(null);
    }

    public abstract View contentView();

    @Override
    public abstract void setChecked(boolean checked);
}
