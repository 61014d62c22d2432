/*
 * Lets the user pick a new date and time for an existing invite and posts it to the server.
 * initView reads the invite id, phone number and a serializable list from the launching intent.
 * The date and time text views are then filled either by the three preset radio buttons or by the
 * two wheel pickers. The confirm button joins both texts, turns them into a long and hands it to
 * submitModify. On a successful reply the activity reports result -1 (RESULT_OK) and closes; on
 * failure it stays open so the user can retry.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.view.TimePickerView;

import app.rx.autodispose.AutoDispose;
import app.rx.autodispose.LifecycleObservable;

import app.network.HttpClient;
import app.network.HttpParamRequest;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;

import app.util.AppUtil;
import app.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import base.BaseActivity;

public class LendModifyTimeActivity extends BaseActivity {
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radiogroup1)
    RadioGroup radiogroup1;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Raw list taken from the intent extra; in this class it is read once, in initView, to build
     * listJson.
     */
    public List list;
    /**
     * JSON copy of list, sent as text in the modify request.
     */
    public JSONArray listJson;


    public String phoneNumber;
    public String inviteId;

    /**
     * Success callback: the toast shows the server's response string centred (gravity 17 is
     * Gravity.CENTER), then result -1 (RESULT_OK) tells the caller the time changed before finish
     * closes the screen.
     */
    private void onModifySuccess(String str) {
        hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(str);
        setResult(-1);
        finish();
    }

    /**
     * Leaves the screen open with its current selections so the user can correct them and confirm
     * again; only the loading state is cleared.
     */
    private void onModifyError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(errorInfo.getErrMsg());
    }

    @Override
    public int getLayoutId() {
        return 2131427405;
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initView(Bundle bundle) {
        getTitleView().setText(2131755248);
        inviteId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        phoneNumber = getIntent().getStringExtra(StringDecoder.decode("", ""));
        list = (List) getIntent().getSerializableExtra(StringDecoder.decode("", ""));
        // Round-trips the list through fastjson so the request can later send it with
        // JSONArray.toString without knowing the element types of the extra.
        listJson = JSON.parseArray(JSON.toJSONString(list));
    }

    /**
     * Callback of the date picker; formats the chosen day into tvDate, which the confirm branch
     * later reads back as text.
     */
    public final void onDateSelected(Date date, View view) {
        String format = DateUtils.formatWithPattern(date, StringDecoder.decode("", ""));
        tvDate.setText(format);
    }

    /**
     * Callback of the time picker; only the hour and minute wheels are shown, so this text
     * supplies the time of day joined to the date on confirm.
     */
    public final void onTimeSelected(Date date, View view) {
        String format = DateUtils.formatWithPattern(date, StringDecoder.decode("", ""));
        tvTime.setText(format);
    }

    @OnClick
    public void onClick(View view) {
        // A fresh Calendar set to the current moment on every click; the radio branches shift it
        // before formatting.
        Calendar instance = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                return;
            case R.id.btn_confirm:
                String dateText = tvDate.getText().toString();
                String timeText = tvTime.getText().toString();
                // both a date and a time are needed before the request is sent
                if (TextUtils.isEmpty(dateText) || TextUtils.isEmpty(timeText) || !dateText.contains(StringDecoder.decode("", ""))) {
                    ToastUtils.make().setGravity(17, 0, 0).show(2131755802);
                    return;
                } else {
                    // The date and time texts are joined with a single space and parsed with one
                    // pattern, so both must have been written by the formats used in this class
                    // for the parse to match.
                    submitModify(DateUtils.parseEpochSeconds(dateText + " " + timeText, StringDecoder.decode("", "")));
                    return;
                }
            case R.id.radio1:
                // Preset for today: the date comes from the unshifted calendar and the time text
                // is reset to a fixed string.
                tvDate.setText(DateUtils.formatWithPattern(instance.getTime(), StringDecoder.decode("", "")));
                tvTime.setText(StringDecoder.decode("", ""));
                return;
            case R.id.radio2:
                // Field 5 is Calendar.DAY_OF_MONTH: two days ahead, with Calendar rolling over
                // month ends, e.g. the 30th of a 31-day month becomes the 1st of the next.
                instance.add(5, 2);
                tvDate.setText(DateUtils.formatWithPattern(instance.getTime(), StringDecoder.decode("", "")));
                tvTime.setText(StringDecoder.decode("", ""));
                return;
            case R.id.radio3:
                // Field 1 is Calendar.YEAR: the same day one year later.
                instance.add(1, 1);
                tvDate.setText(DateUtils.formatWithPattern(instance.getTime(), StringDecoder.decode("", "")));
                tvTime.setText(StringDecoder.decode("", ""));
                return;
            case R.id.rl_date:
                showDatePicker();
                return;
            case R.id.rl_time:
                showTimePicker();
                return;
            default:
                return;
        }
    }

    /**
     * Posts a form with four fields: phone number, the chosen time, invite id and listJson as
     * text. AutoDispose cancels the subscription when the activity is destroyed, so neither
     * callback runs after that; showLoading here is paired with hideLoading in both callbacks.
     */
    public final void submitModify(long time) {
        showLoading();
        ((LifecycleObservable) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) HttpClient.postForm(Url.modify_invite).add(StringDecoder.decode("", ""), phoneNumber)).add(StringDecoder.decode("", ""), time)).add(StringDecoder.decode("", ""), inviteId)).add(StringDecoder.decode("", ""), listJson.toString())).asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(response -> onModifySuccess((String) response), (OnError) errorInfo -> onModifyError(errorInfo));
    }

    public final void showDatePicker() {
        Calendar instance = Calendar.getInstance();
        instance.set(instance.get(1), instance.get(2), instance.get(5));
        Calendar instance2 = Calendar.getInstance();
        // selectable range: today up to five years ahead
        instance2.set(instance.get(1) + 5, instance.get(2), instance.get(5));
        // Type flags show the year, month and day wheels and hide hour, minute and second; the
        // picker opens on today, which is also the lower bound of the range.
        TimePickerView picker = new TimePickerBuilder(this, (date, view) -> onDateSelected(date, view)).setTitleText(getString(2131755799)).setRangeDate(instance, instance2).setDate(instance).setType(new boolean[]{true, true, true, false, false, false}).setCenterLabel(true).setItemVisibleCount(5).setLineSpacingMultiplier(2.0f).setAlphaGradient(true).build();
        // Restyles the picker as a bottom dialog before it is shown.
        AppUtil.setupBottomDialog(picker.getDialogContainerLayout(), picker.getDialog());
        picker.show();
    }

    public final void showTimePicker() {
        Calendar instance = Calendar.getInstance();
        instance.set(instance.get(1), instance.get(2), instance.get(5));
        // Only the hour and minute wheels are shown and no range is set, so any time of day can be
        // picked; three visible rows keep the short wheels compact.
        TimePickerView picker = new TimePickerBuilder(this, (date, view) -> onTimeSelected(date, view)).setTitleText(getString(2131755799)).setDate(instance).setType(new boolean[]{false, false, false, true, true, false}).setCenterLabel(true).setItemVisibleCount(3).setLineSpacingMultiplier(2.0f).setAlphaGradient(true).build();
        AppUtil.setupBottomDialog(picker.getDialogContainerLayout(), picker.getDialog());
        picker.show();
    }
}
