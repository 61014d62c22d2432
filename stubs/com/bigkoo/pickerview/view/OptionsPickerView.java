// Stand-in for the Bigkoo-style OptionsPickerView (com.contrarywind:Android-PickerView is not served):
// one wheel of options; returnData hands the chosen index to the listener.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView wheel;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder);
        listener = builder.listener;
        wheel = addWheel();
    }

    public void setPicker(List<T> options1Items) {
        wheel.setItems(options1Items);
    }

    public void setSelectOptions(int option1) {
        wheel.setCurrentItem(option1);
    }

    @Override
    public void returnData() {
        if (listener != null && wheel.getItemsCount() > 0) {
            listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, clickView);
        }
    }
}
