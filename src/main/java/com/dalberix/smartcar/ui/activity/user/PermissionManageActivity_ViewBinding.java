/*
 * Connects PermissionManageActivity's eight view fields to views found by id under the given
 * source view. It routes clicks on the camera, storage, Bluetooth and location rows to the
 * activity's onClick through debouncing listeners. The four row views are also kept in this object
 * so unbind can remove their listeners after the target's fields are nulled. A second unbind
 * throws IllegalStateException because the first one nulls target.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.strings.StringDecoder;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PermissionManageActivity_ViewBinding implements Unbinder {
    public PermissionManageActivity target;

    /**
     * References to the four clickable rows, held separately from the target so their listeners
     * can be removed in unbind.
     */
    public View cameraView;
    public View storageView;
    public View bleView;
    public View locationView;

    public PermissionManageActivity_ViewBinding(PermissionManageActivity target, View source) {
        this.target = target;

        // One local is reused for each row: it is looked up as a plain View, cast into the typed
        // field, stored and given a listener before moving to the next row.
        View view;
        // findRequiredViewAsType fails if the id is missing or the view has another type, so the
        // layout must hold every bound id.
        target.tvCameraOpen =  Utils.findRequiredViewAsType(source, R.id.tv_camera_open, StringDecoder.decode("", ""), TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_camera, StringDecoder.decode("", ""));
        target.rlCamera =  Utils.castView(view, R.id.rl_camera, StringDecoder.decode("", ""), RelativeLayout.class);
        cameraView = view;
        // Every row gets its own debouncing listener, and all four call the same onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvStorageOpen =  Utils.findRequiredViewAsType(source, R.id.tv_storage_open, StringDecoder.decode("", ""), TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_storage, StringDecoder.decode("", ""));
        target.rlStorage =  Utils.castView(view, R.id.rl_storage, StringDecoder.decode("", ""), RelativeLayout.class);
        storageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBleOpen =  Utils.findRequiredViewAsType(source, R.id.tv_ble_open, StringDecoder.decode("", ""), TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_ble, StringDecoder.decode("", ""));
        target.rlBle =  Utils.castView(view, R.id.rl_ble, StringDecoder.decode("", ""), RelativeLayout.class);
        bleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLocationOpen =  Utils.findRequiredViewAsType(source, R.id.tv_location_open, StringDecoder.decode("", ""), TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_location, StringDecoder.decode("", ""));
        target.rlLocation =  Utils.castView(view, R.id.rl_location, StringDecoder.decode("", ""), RelativeLayout.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the target's fields first, then the listeners on the stored row views; the stored
     * fields are nulled only after their listener is removed.
     */
    @Override
    public void unbind() {
        PermissionManageActivity target = this.target;
        // Rejects a double unbind, since the row view fields would already be null.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.tvCameraOpen = null;
        target.rlCamera = null;
        target.tvStorageOpen = null;
        target.rlStorage = null;
        target.rlBle = null;
        target.tvBleOpen = null;
        target.tvLocationOpen = null;
        target.rlLocation = null;

        // Removing each listener drops the anonymous listener's link to the activity held through
        // the listener.
        cameraView.setOnClickListener(null);
        cameraView = null;
        storageView.setOnClickListener(null);
        storageView = null;
        bleView.setOnClickListener(null);
        bleView = null;
        locationView.setOnClickListener(null);
        locationView = null;
    }
}
