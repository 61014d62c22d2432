package app.strings;

import com.dalberix.smartcar.R;

/** Styleable attribute arrays of the app's own views, by the names the views use. */
public final class StyleableIds {
    public static final int[] attrIdsSet128 = R.styleable.StateTextView;
    public static final int[] attrIdsSet134 = R.styleable.FlowLayout;
}
