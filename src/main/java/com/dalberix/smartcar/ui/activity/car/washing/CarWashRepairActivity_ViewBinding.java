/*
 * Looks up the activity's switch and two buttons by id when constructed, failing through Utils if
 * a view is missing or of the wrong type, and clears them on unbind. Unbind works once: a second
 * call finds target null and throws IllegalStateException.
 */
package com.dalberix.smartcar.ui.activity.car.washing;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

public class CarWashRepairActivity_ViewBinding implements Unbinder {
    public CarWashRepairActivity target;
    public CarWashRepairActivity_ViewBinding(CarWashRepairActivity target, View source) {
        this.target = target;
        target.carWashRepairSwitch = (AppCompatCheckBox) Utils.findRequiredViewAsType(source, R.id.car_washrepair_switch, StringDecoder.decode("", ""), AppCompatCheckBox.class);
        target.btn_open = (Button) Utils.findRequiredViewAsType(source, R.id.btn_open, StringDecoder.decode("", ""), Button.class);
        target.btn_close = (Button) Utils.findRequiredViewAsType(source, R.id.btn_close, StringDecoder.decode("", ""), Button.class);
    }

    @Override
    public void unbind() {
        CarWashRepairActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        // Nulling target before the fields makes the check above reject any repeated unbind.
        this.target = null;
        target.carWashRepairSwitch = null;
        target.btn_open = null;
        target.btn_close = null;
    }
}
