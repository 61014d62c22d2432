// Stand-in for the Bigkoo-style PickerView listener (com.contrarywind:Android-PickerView is not served):
// receives the chosen option indices and the view the picker was shown for.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
