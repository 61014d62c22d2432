package com.dalberix.smartcar.common.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picker lays out again after its items are taken away, when no row is left to snap to. */
@RunWith(RobolectricTestRunner.class)
public class VerticalStringPickerTest {

    @Test
    public void emptiedPickerLaysOutWithoutASnappedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalStringPicker picker = new VerticalStringPicker(activity, null);
        picker.items.add("10");
        picker.refreshAdapter();
        layout(picker);
        assertEquals(1, picker.getChildCount());

        picker.items.clear();
        picker.refreshAdapter();
        layout(picker);
        assertEquals(0, picker.getChildCount());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 400);
    }
}
