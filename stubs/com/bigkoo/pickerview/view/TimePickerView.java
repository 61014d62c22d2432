// Stand-in for the Bigkoo-style TimePickerView (com.contrarywind:Android-PickerView is not served): wheels
// for the shown date and time fields; returnData hands the chosen date, kept within the range, to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar initial;
    private final WheelView[] wheelViews = new WheelView[6];

    public TimePickerView(TimePickerBuilder builder) {
        super(builder);
        listener = builder.listener;
        start = builder.startDate;
        end = builder.endDate;
        initial = clamp(builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance());
        int firstYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int lastYear = end != null ? end.get(Calendar.YEAR) : 2100;
        for (int i = 0; i < 6; i++) {
            wheelViews[i] = addWheel();
            wheelViews[i].setVisibility(builder.type != null && i < builder.type.length && builder.type[i] ? View.VISIBLE : View.GONE);
        }
        wheelViews[0].setItems(range(firstYear, lastYear));
        wheelViews[1].setItems(range(1, 12));
        wheelViews[3].setItems(range(0, 23));
        wheelViews[4].setItems(range(0, 59));
        wheelViews[5].setItems(range(0, 59));
        wheelViews[0].setCurrentItem(initial.get(Calendar.YEAR) - firstYear);
        wheelViews[1].setCurrentItem(initial.get(Calendar.MONTH));
        for (int i = 3; i < 6; i++) {
            wheelViews[i].setCurrentItem(initial.get(FIELDS[i]));
        }
        updateDays(initial.get(Calendar.DAY_OF_MONTH) - 1);
        wheelViews[0].setOnItemSelectedListener(index -> updateDays(wheelViews[2].getCurrentItem()));
        wheelViews[1].setOnItemSelectedListener(index -> updateDays(wheelViews[2].getCurrentItem()));
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /** The day wheel holds the days of the chosen year and month. */
    private void updateDays(int dayIndex) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set((Integer) wheelViews[0].getCurrentItemValue(), wheelViews[1].getCurrentItem(), 1);
        wheelViews[2].setItems(range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        wheelViews[2].setCurrentItem(dayIndex);
    }

    private Calendar clamp(Calendar c) {
        if (start != null && c.before(start)) {
            return (Calendar) start.clone();
        }
        if (end != null && c.after(end)) {
            return (Calendar) end.clone();
        }
        return c;
    }

    @Override
    public void returnData() {
        Calendar c = (Calendar) initial.clone();
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, (Integer) wheelViews[0].getCurrentItemValue());
        c.set(Calendar.MONTH, wheelViews[1].getCurrentItem());
        for (int i = 2; i < 6; i++) {
            c.set(FIELDS[i], (Integer) wheelViews[i].getCurrentItemValue());
        }
        if (listener != null) {
            listener.onTimeSelect(clamp(c).getTime(), clickView);
        }
    }
}
