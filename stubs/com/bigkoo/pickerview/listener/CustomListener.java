// Stand-in for the Bigkoo-style PickerView listener (com.contrarywind:Android-PickerView is not served):
// lets the caller bind the views of its own picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
