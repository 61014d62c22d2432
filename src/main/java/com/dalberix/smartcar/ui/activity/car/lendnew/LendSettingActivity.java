/*
 * Collects a lend start date, a start time and a set of car permissions, then checks them and
 * passes them to LendWayActivity. Date and time come either from bottom pickers on the date and
 * time rows or from three preset radio buttons. The presets fill today, two days ahead or one year
 * ahead, each with a fixed time text. The adapter's selection listener copies ticked permissions
 * into selectedItems. Next checks the texts and the selection, parses the start to epoch seconds
 * and rejects any start that is not in the future. It then starts LendWayActivity with request
 * code 111 and finishes when that returns RESULT_OK.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import app.adapter.AuthListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listener.SelectionListener;

import com.bigkoo.pickerview.view.TimePickerView;

import app.strings.StringDecoder;

import app.util.AppUtil;
import app.util.DateUtils;

public class LendSettingActivity extends BaseActivity {

    @BindView(2131231958)
    TextView tvDate;
    @BindView(2131231690)
    RelativeLayout rlDate;
    @BindView(2131232005)
    TextView tvTime;
    @BindView(2131231704)
    RelativeLayout rlTime;
    @BindView(2131231658)
    RadioButton radio1;
    @BindView(2131231660)
    RadioButton radio2;
    @BindView(2131231661)
    RadioButton radio3;
    @BindView(2131231662)
    RadioGroup radiogroup1;
    @BindView(2131230909)
    Button btnNext;
    @BindView(2131231506)
    ListView lvPermission;

    /**
     * Holds the permissions currently ticked in the list; the adapter listener replaces its
     * contents in place, and Next sends this same list as a Serializable extra, which works
     * because it is an ArrayList.
     */
    public List selectedItems = new ArrayList<>();
    public List permissionItems = new ArrayList<>();
    public AuthListAdapter permissionAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lend_setting_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        getTitleView().setText(R.string.lend_car);

        permissionAdapter = new AuthListAdapter(this, true,
                permissionItems, null);
        lvPermission.setAdapter(permissionAdapter);

        AppUtil.fitListViewHeight(lvPermission);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initListeners() {
        // Needs permissionAdapter, which initView creates, so initView must run first or this
        // throws NullPointerException.
        permissionAdapter.setListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(List items) {
                // Clearing and refilling keeps the same list object that the Next branch reads and
                // sends.
                selectedItems.clear();
                selectedItems.addAll(items);
            }
        });
    }

    @OnClick({R.id.rl_date, R.id.rl_time, R.id.btn_next, R.id.radio1, R.id.radio2, R.id.radio3})
    public void onClick(View v) {

        // A new Calendar per click makes each preset relative to the moment of the click: radio2
        // tapped on the 10th of a month fills the 12th, and radio3 tapped on 29 February fills 28
        // February of the next year because Calendar.add clamps the day.
        Calendar calendar = Calendar.getInstance();

        switch (v.getId()) {
            case R.id.rl_date:
                showDatePicker();

                break;
            case R.id.rl_time:
                showTimePicker();


                break;
            case R.id.btn_next:
                String dateStr = tvDate.getText().toString();
                String timeStr = tvTime.getText().toString();

                // Both texts must be non-empty and the date text must contain a decoded substring;
                // otherwise the lend-time warning is shown.
                if (!TextUtils.isEmpty(dateStr) && !TextUtils.isEmpty(timeStr)
                        && dateStr.contains(StringDecoder.decode("", ""))) {
                    // An empty selection stops here with a warning, before any parsing.
                    if (selectedItems == null || selectedItems.size() == 0) {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                                .show(R.string.warn_select_car_authorization);
                        break;
                    }

                    // The date and time texts are joined with one space, so the formats written by
                    // the pickers and presets must together match this parse pattern.
                    long startTimestamp = DateUtils.parseEpochSeconds(dateStr + " " + timeStr,
                            StringDecoder.decode("", ""));

                    // Whole seconds are compared and equality counts as past: with the clock at
                    // 1000999 ms, now is 1000 s, so a start of 1000 is rejected and 1001 accepted.
                    if (System.currentTimeMillis() / 1000 >= startTimestamp) {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).
                                show(R.string.lend_time_past);
                        break;
                    }

                    Intent intent = new Intent(this, LendWayActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), startTimestamp);
                    intent.putExtra(StringDecoder.decode("", ""), (Serializable) selectedItems);
                    // Request code 111 is the value onActivityResult checks before finishing this
                    // screen.
                    startActivityForResult(intent, 111);

                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.warn_select_lend_time);
                }

                break;
            case R.id.radio1:
                // The presets write both texts directly and overwrite anything chosen in the
                // pickers; the time text is a fixed decoded string.
                tvDate.setText(DateUtils.formatWithPattern(calendar.getTime(), StringDecoder.decode("", "")));
                tvTime.setText(StringDecoder.decode("", ""));


                break;
            case R.id.radio2:
                calendar.add(Calendar.DATE, 2);

                tvDate.setText(DateUtils.formatWithPattern(calendar.getTime(), StringDecoder.decode("", "")));
                tvTime.setText(StringDecoder.decode("", ""));


                break;
            case R.id.radio3:

                calendar.add(Calendar.YEAR, 1);

                tvDate.setText(DateUtils.formatWithPattern(calendar.getTime(), StringDecoder.decode("", "")));
                tvTime.setText(StringDecoder.decode("", ""));

                break;

        }
    }

    /**
     * 选择用车时间
     */
    private void showDatePicker() {
        // Setting year, month and day to their current values keeps the time of day, so the picker
        // opens on today.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));

        // The selectable range runs from now to the same day five years on; on 29 February the
        // lenient Calendar turns the non-leap target day into 1 March.
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(selectedDate.get(Calendar.YEAR) + 5, selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));

        // The boolean array shows only the year, month and day columns, and the chosen Date goes
        // to onDatePicked.
        TimePickerView timePicker = new TimePickerBuilder(this, (date, v) -> onDatePicked(date, v))
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(getColor(R.color.theme_color))
                .setCancelColor(getColor(R.color.colorText2))
                .setTitleColor(getColor(2131034254))
                .setDividerColor(getColor(R.color.divider_color2))
                .setTitleBgColor(getColor(R.color.white))
                .setTextColorCenter(getColor(R.color.black))
                .setTextColorOut(getColor(R.color.bg_color2))
                .setBgColor(getColor(R.color.white))
                .setRangeDate(selectedDate, maxDate)
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCenterLabel(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setAlphaGradient(true)
                .build();

        AppUtil.setupBottomDialog(timePicker.getDialogContainerLayout(), timePicker.getDialog());

        timePicker.show();
    }

    /**
     * 选择用车时间
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));


        // Unlike the date picker this one has no range; it shows only the hour and minute columns,
        // opens on the current time and sends the result to onTimePicked.
        TimePickerView timePicker = new TimePickerBuilder(this, (date, v) -> onTimePicked(date, v))
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(getColor(R.color.theme_color))
                .setCancelColor(getColor(R.color.colorText2))
                .setTitleColor(getColor(2131034254))
                .setDividerColor(getColor(R.color.divider_color2))
                .setTitleBgColor(getColor(R.color.white))
                .setTextColorCenter(getColor(R.color.black))
                .setTextColorOut(getColor(R.color.bg_color2))
                .setBgColor(getColor(R.color.white))
                .setDate(selectedDate)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCenterLabel(true)
                .setItemVisibleCount(3)
                .setLineSpacingMultiplier(2.0f)
                .setAlphaGradient(true)
                .build();

        AppUtil.setupBottomDialog(timePicker.getDialogContainerLayout(), timePicker.getDialog());

        timePicker.show();
    }

    /**
     * Only the formatted text is kept, with no Date stored, so Next re-parses tvDate.
     */
    public final void onDatePicked(Date date, View v) {
        String dateStr = DateUtils.formatWithPattern(date, StringDecoder.decode("", ""));

        tvDate.setText(dateStr);
    }

    public final void onTimePicked(Date date, View v) {

        String dateStr = DateUtils.formatWithPattern(date, StringDecoder.decode("", ""));

        tvTime.setText(dateStr);

    }

    /**
     * Only a successful result from LendWayActivity closes this screen; any other result keeps the
     * entered date, time and selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
