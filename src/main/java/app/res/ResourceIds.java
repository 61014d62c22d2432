package app.res;

import com.dalberix.smartcar.R;

/**
 * Holds the overlay icon ID, assigned once when the class loads.
 */
public abstract class ResourceIds {

    /**
     * Touch overlay icon resource ID
     */
    public static final int iconResId;

    static {
        // Touch overlay icon resource ID
        iconResId = R.drawable.touch_overlay_icon;
    }


}
