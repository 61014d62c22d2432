/*
 * Edits one scheduled car-start task. The task comes from the launch intent, or a new one is built
 * with the current hour and minute and startId 0. Three pickers write the user's choices straight
 * into the shared taskInfo and weekdays fields: an hour/minute time wheel, a single-column wheel
 * of durations from 5 to 40 in steps of five, and a repeat dialog that can open a weekday
 * checklist. Saving posts every field as one form and closes the screen on success; startId 0
 * versus non-zero only picks the success message. initView builds all pickers, so they exist
 * before any click handler calls show.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import base.BaseActivity;
import app.dialog.ActionDialog;
import app.dialog.CheckBoxListDialog;
import app.network.HttpClient;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import app.rx.autodispose.AutoDispose;
import app.strings.StringDecoder;
import app.text.TextAccumulator;
import app.util.AppUtil;
import app.util.DateUtils;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarTaskListInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CarTaskDetailActivity extends BaseActivity {


    @BindView(R.id.carTaskSettingRepeatTv)
    TextView carTaskSettingRepeatTv;
    @BindView(R.id.carTaskSettingStartTimeTv)
    TextView carTaskSettingStartTimeTv;
    @BindView(R.id.carTaskSettingBootTimeTv)
    TextView carTaskSettingBootTimeTv;
    @BindView(R.id.addTask)
    Button addButton;

    /**
     * Duration labels, one per value 5, 10, …, 40, so index n holds the label for 5*(n+1); filled
     * once by initBootTimeOptions and read by index in onBootTimeSelected.
     */
    public ArrayList bootTimeOptions = new ArrayList<>();


    public TimePickerView startTimePicker;
    public OptionsPickerView bootTimePicker;

    /**
     * The task being edited; the picker callbacks change it in place and saveTask reads hours,
     * minutes, duration and id from it.
     */
    public CarTaskListInfo taskInfo;
    /**
     * Holds the same list object as taskInfo's weekdays list when that list is non-null, so clear
     * and add here also change the task; the dialogs write only values 1–7.
     */
    public ArrayList weekdays;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_task_detail;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(Bundle bundle) {
        getTitleView().setText(R.string.car_task_starter);
        // A null extra means the screen was opened to add a task rather than edit one.
        taskInfo = (CarTaskListInfo) getIntent().getSerializableExtra(StringDecoder.decode("", ""));
        if (taskInfo == null) {
            Calendar calendar = Calendar.getInstance();
            taskInfo = new CarTaskListInfo();
            // New tasks start at the current time with startId 0; saveTask sends that 0 and
            // onSaveSuccess uses it to choose the "added" message.
            taskInfo.setHours(calendar.get(Calendar.HOUR_OF_DAY));
            taskInfo.setMinutes(calendar.get(Calendar.MINUTE));
            taskInfo.setStartId(0);
            taskInfo.setTaskMinute(StringDecoder.decode("", ""));
            taskInfo.setWeekdaysList(new ArrayList<>());
        } else {
            addButton.setText(R.string.add_task_finish);
        }

        // Kept as a field so the repeat dialogs can mutate it; a null list is replaced here so
        // later code can iterate it.
        weekdays = taskInfo.getWeekdaysList();
        if (weekdays == null) {
            weekdays = new ArrayList<>();
        }
        carTaskSettingRepeatTv.setText(AppUtil.formatRepeatDays(weekdays));
        // The raw ints are joined around a separator with no zero padding, so 9 and 5 show a
        // one-digit minute; after a choice in the time wheel the label is formatted by DateUtils
        // instead.
        carTaskSettingStartTimeTv.setText(taskInfo.getHours() + StringDecoder.decode("", "") + taskInfo.getMinutes());
        carTaskSettingBootTimeTv.setText(taskInfo.getTaskMinute() + StringDecoder.decode("", ""));

        // Must run before initBootTimePicker, which passes this list to setPicker and searches it
        // in findBootTimeIndex; an empty list would leave the wheel blank.
        initBootTimeOptions();

        initStartTimePicker();
        initBootTimePicker();
    }

    private void initBootTimePicker() {
        // Uses a custom layout whose own buttons are wired in bindBootTimePickerView, so
        // onBootTimeSelected fires only when confirm calls returnData.
        bootTimePicker = new OptionsPickerBuilder(this, this::onBootTimeSelected)
                .setLayoutRes(R.layout.dialog_boot_time_layout, this::bindBootTimePickerView)
                .setSubmitColor(getColor(R.color.colorSecondary))
                .setCancelColor(getColor(R.color.colorGray600))
                .setDividerColor(getColor(R.color.colorGray300))
                .setTitleBgColor(getColor(R.color.colorGray100))
                .setBgColor(getColor(R.color.colorWhite))
                .setCyclic(false)
                .setOutSideCancelable(false)
                .setLineSpacingMultiplier(2.0F)
                .setCancelable(true)
                .build();
        AppUtil.setupBottomDialog(bootTimePicker.getDialogContainerLayout(), bootTimePicker.getDialog());
        bootTimePicker.setPicker(bootTimeOptions);
        // Opens the wheel on the task's current duration, or on the fallback index.
        int index = findBootTimeIndex();
        bootTimePicker.setSelectOptions(index);
    }

    private void initBootTimeOptions() {
        // i runs 5, 10, 15, …, 40, giving eight labels, each the number plus the same suffix that
        // onBootTimeSelected later strips.
        for (int i = 5; i <= 40; i += 5) {
            bootTimeOptions.add(i + StringDecoder.decode("", ""));
        }
    }

    /**
     * Rebuilds the label from taskMinute and compares it with each option; for example "15"
     * matches index 2. With no match, such as an empty value or one off the five-minute grid, it
     * returns 2, which is the 15 label.
     */
    public final int findBootTimeIndex() {
        String time = taskInfo.getTaskMinute() + StringDecoder.decode("", "");
        for (int i = 0; i < bootTimeOptions.size(); i++) {
            if (TextUtils.equals((String) bootTimeOptions.get(i), time)) {
                return i;
            }
        }
        return 2;
    }

    private void initStartTimePicker() {
        // Today's date with the task's hour and minute sets the wheel's start position; the
        // callback reuses the same Calendar to read hour and minute back out of the chosen Date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                taskInfo.getHours(),
                taskInfo.getMinutes());
        startTimePicker = new TimePickerBuilder(this, (Date date, View v1) -> {
            String time = DateUtils.formatDate(date, StringDecoder.decode("", ""));
            carTaskSettingStartTimeTv.setText(time);
            calendar.setTime(date);
            // Only hour and minute go into the task; the date part of the chosen Date is dropped.
            taskInfo.setHours(calendar.get(Calendar.HOUR_OF_DAY));
            taskInfo.setMinutes(calendar.get(Calendar.MINUTE));
        })
                .setTitleText(getString(R.string.set_start_time))
                .setSubmitColor(getColor(R.color.colorSecondary))
                .setCancelColor(getColor(R.color.colorGray600))
                .setTitleColor(getColor(R.color.colorGray650))
                .setBgColor(getColor(R.color.colorWhite))
                .setButtonBgColor(getColor(R.color.colorGray300))
                .setTextColorCenter(getColor(R.color.colorGray100))
                .setTextColorOut(getColor(R.color.colorGray400))
                .setDividerColor(getColor(R.color.colorGray300))
                .setDate(calendar)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCyclic(true)
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(2.0F)
                .setCancelable(true)
                .build();
        AppUtil.setupBottomDialog(startTimePicker.getDialogContainerLayout(), startTimePicker.getDialog());
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Dispatches on view id; the generated binding class attaches these four click listeners and
     * forwards to this method.
     */
    @OnClick({R.id.carTaskSettingBootTimeRl, R.id.carTaskSettingStartTimeRl, R.id.carTaskSettingRepeatRl, R.id.addTask})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carTaskSettingBootTimeRl:
                bootTimePicker.show();
                break;

            case R.id.carTaskSettingStartTimeRl:
                startTimePicker.show();
                break;

            case R.id.carTaskSettingRepeatRl:
                showRepeatDialog();
                break;

            case R.id.addTask:
                saveTask();
                break;

            default:
                break;
        }
    }

    /**
     * The wheel has a single column, so only option1 matters; the suffix is removed before
     * storing, so the 20 label is saved as "20".
     */
    public final void onBootTimeSelected(int option1, int option2, int option3, View view) {
        String time = (String) bootTimeOptions.get(option1);
        carTaskSettingBootTimeTv.setText(time);
        taskInfo.setTaskMinute(time.replace(StringDecoder.decode("", ""), ""));
    }

    /**
     * Called by the picker with its inflated custom layout so that this screen's own title and
     * buttons control it.
     */
    public final void bindBootTimePickerView(View v) {
        TextView title = (TextView) v.findViewById(R.id.sub_title);
        Button ok = (Button) v.findViewById(R.id.okBtn);
        Button cancel = (Button) v.findViewById(R.id.cancelBtn);
        title.setText(R.string.set_boot_time);
        ok.setOnClickListener(this::onBootTimePickerConfirm);
        cancel.setOnClickListener(this::onBootTimePickerCancel);
    }

    public final void onBootTimePickerConfirm(View view) {
        // returnData reports the current wheel position to onBootTimeSelected; cancel only
        // dismisses, so taskInfo keeps its old duration.
        bootTimePicker.returnData();
        bootTimePicker.dismiss();
    }

    public final void onBootTimePickerCancel(View view) {
        bootTimePicker.dismiss();
    }

    /**
     * Option A opens the weekday checklist, B clears the days (the label then reads "only once"),
     * C selects all seven days, and D does nothing.
     */
    public final void showRepeatDialog() {
        new ActionDialog(this, new ActionDialog.Listener() {

            @Override
            public void onOptionA() {
                showWeekdayPicker();
            }

            @Override
            public void onOptionB() {
                if (weekdays != null) {
                    // Clearing instead of replacing keeps the list shared with taskInfo.
                    weekdays.clear();
                }
                carTaskSettingRepeatTv.setText(R.string.only_once);
            }

            @Override
            public void onOptionC() {
                if (weekdays != null) {
                    weekdays.clear();
                }
                // Every day is stored as 1 through 7.
                for (int i = 1; i <= 7; i++) {
                    weekdays.add(i);
                }
                carTaskSettingRepeatTv.setText(R.string.everyday);
            }

            @Override
            public void onOptionD() {

            }
        }).show12();
    }

    /**
     * Pre-checks boxes from the current days; values outside 0–7 are skipped by the default
     * branch.
     */
    public final void showWeekdayPicker() {
        CheckBoxListDialog checkBoxDialog = new CheckBoxListDialog(this);
        if (weekdays != null && !weekdays.isEmpty()) {
            for (Object it : weekdays) {
                switch ((int) it) {
                    // 0 and 7 both map to the seventh checkbox
                    case 0:
                    case 7:
                        checkBoxDialog.getCheckBox7().setChecked(true);
                        break;

                    case 1:
                        checkBoxDialog.getCheckBox1().setChecked(true);
                        break;

                    case 2:
                        checkBoxDialog.getCheckBox2().setChecked(true);
                        break;

                    case 3:
                        checkBoxDialog.getCheckBox3().setChecked(true);
                        break;

                    case 4:
                        checkBoxDialog.getCheckBox4().setChecked(true);
                        break;

                    case 5:
                        checkBoxDialog.getCheckBox5().setChecked(true);
                        break;

                    case 6:
                        checkBoxDialog.getCheckBox6().setChecked(true);
                        break;

                    default:
                        break;
                }
            }
        }
        // The checklist's confirm action rebuilds the day list from the boxes.
        checkBoxDialog.setMessageClickListener(v -> onWeekdaysConfirm(checkBoxDialog, v));
        checkBoxDialog.show3();
    }

    /**
     * Rebuilds the list in ascending order from box 1 to box 7, so a stored 0 comes back as 7;
     * with no boxes checked the list ends up empty.
     */
    public final void onWeekdaysConfirm(CheckBoxListDialog checkBoxDialog, View v) {
        if (weekdays != null) {
            weekdays.clear();
        } else {
            weekdays = new ArrayList<>();
        }
        if (checkBoxDialog.getCheckBox1().isChecked()) {
            weekdays.add(1);
        }
        if (checkBoxDialog.getCheckBox2().isChecked()) {
            weekdays.add(2);
        }
        if (checkBoxDialog.getCheckBox3().isChecked()) {
            weekdays.add(3);
        }
        if (checkBoxDialog.getCheckBox4().isChecked()) {
            weekdays.add(4);
        }
        if (checkBoxDialog.getCheckBox5().isChecked()) {
            weekdays.add(5);
        }
        if (checkBoxDialog.getCheckBox6().isChecked()) {
            weekdays.add(6);
        }
        if (checkBoxDialog.getCheckBox7().isChecked()) {
            weekdays.add(7);
        }
        carTaskSettingRepeatTv.setText(AppUtil.formatRepeatDays(weekdays));
        checkBoxDialog.dismissIfShowing();
    }

    /**
     * Appends each day number in list order into one text value, then sends the whole task; the
     * loading indicator stays until a callback hides it.
     */
    public final void saveTask() {
        showLoading(false);
        TextAccumulator stringBuilder = new TextAccumulator();
        if (!weekdays.isEmpty()) {
            for (Object o : weekdays) {
                int day = (int) o;
                stringBuilder.append(day);
            }
        }
        // Six form fields: task id, the current car id from UsualParams, hour, minute, the day
        // text and the duration; AutoDispose ends the subscription when the screen is destroyed.
        HttpClient.postForm(Url.carTaskAddOrEdit)
                .add(StringDecoder.decode("", ""), taskInfo.getStartId())
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), taskInfo.getHours())
                .add(StringDecoder.decode("", ""), taskInfo.getMinutes())
                .add(StringDecoder.decode("", ""), stringBuilder.toString())
                .add(StringDecoder.decode("", ""), taskInfo.getTaskMinute())
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> onSaveSuccess((String) result), (OnError) error -> onSaveError(error));
    }

    /**
     * startId 0 means a new task, so the message says added; any other id says modified, and the
     * screen then closes.
     */
    public final void onSaveSuccess(String result) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                .show(taskInfo.getStartId() == 0 ? R.string.add_task_success : R.string.modify_task_success);
        finish();
    }

    /**
     * The screen stays open with the user's edits intact, so the save can be tried again.
     */
    public final void onSaveError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

}
