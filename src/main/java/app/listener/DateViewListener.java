/*
 * Callback receiving a Date together with the View it came from.
 */
package app.listener;

import android.view.View;

import java.util.Date;

public interface DateViewListener {
    void onDateChanged(Date date, View source);
}
