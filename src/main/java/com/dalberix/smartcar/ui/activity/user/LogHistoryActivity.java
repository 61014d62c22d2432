/*
 * Shows one day's device log history pulled over Bluetooth and lets the user upload it. initView
 * and onDateSelected turn the chosen date into two 4-byte values, reset the buffers, arm a
 * 15-second timeout message and ask the Bluetooth service for frame 0. Each data callback moves
 * onto the UI thread into parseLogBlock, which appends parsed entries to records for the list and
 * to logArray for upload, re-arms the timeout and requests the next frame until index 255 or the
 * last-block flag. Finishing hands records to the adapter, and if the timeout fires first, a
 * dialog is shown.
 */
package com.dalberix.smartcar.ui.activity.user;

import base.BaseActivity;

import app.adapter.RecordLogAdapter;

import callback.DialogCallback;
import app.listener.LogReceiver;

import app.carstatus.CarStatusParser;

import app.dialog.TitleMessageDialog;

import app.network.HttpClient;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import app.rx.autodispose.AutoDispose;

import app.strings.StringDecoder;

import app.util.AppUtil;
import app.util.DateUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.Tb_record;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogHistoryActivity extends BaseActivity {
    /**
     * Holds entries for the current query only; after each handoff to the adapter it is replaced
     * by a new list, so the adapter keeps the filled one.
     */
    public List<Tb_record> records = new ArrayList<>();
    public ListView historyList;// 列表
    public RecordLogAdapter logAdapter;// 适配器
    public TextView dateView;//时间
    public Button uploadButton;//上传按钮
    public TextView dateLabel;
    public byte[] queryPrefix;
    public byte[] querySuffix;
    /**
     * Built alongside records with the same filter; uploadLogs sends its string form.
     */
    public JSONArray logArray;
    /**
     * Set in onDestroy; parseLogBlock checks it before touching views because Bluetooth callbacks
     * can still arrive after the activity ends.
     */
    public boolean destroyed = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_myhistorylog2;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        getTitleView().setText(getString(R.string.LogHistory));
        historyList = (ListView) findViewById(R.id.listView);
        dateView = getRightTitleView();
        dateView.setTextColor(getColor(R.color.mainColor));
        dateLabel = findViewById(R.id.date_label);
        uploadButton = findViewById(R.id.btn_upload);
        uploadButton.setEnabled(true);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline returns early; a null or empty array only shows a hint, so nothing is
                // uploaded before at least one entry is parsed.
                if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(LogHistoryActivity.this.getString(R.string.networkError));
                    return;
                } else if (logArray == null || logArray.length() == 0) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(LogHistoryActivity.this.getString(R.string.HintTitle_NoLog));
                } else {
                    uploadLogs(logArray);
                }
            }
        });

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        if (App.getInstance().getBluetoothService() != null) {
            // Callbacks are posted to the UI thread because parseLogBlock changes views and the
            // same fields that the click handlers read.
            App.getInstance().getBluetoothService().setDataListener(new LogReceiver() {
                @Override
                public void onData(final int i, final byte[] bytes, final boolean b) {

                    LogHistoryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                parseLogBlock(i, bytes, b);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }

        logAdapter = new RecordLogAdapter(LogHistoryActivity.this);
        historyList.setAdapter(logAdapter);

        String date = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.CHINA).format(new Date());
        dateView.setText(date);
        dateLabel.setText(getString(R.string.LogHistoryDateLabel, date));

        //下载日志
        showLoading(false);

        // Both values come from the date text parsed with a decoded pattern; the second appends a
        // decoded suffix first. Each is packed into 4 bytes for the request frame.
        queryPrefix = CarStatusParser.toBytes4(DateUtils.parseEpochSeconds(dateView.getText().toString(), StringDecoder.decode("", "")));
        querySuffix = CarStatusParser.toBytes4(DateUtils.parseEpochSeconds(dateView.getText() + StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        // Message 1 is the timeout: it is removed whenever data arrives, so it only shows its
        // dialog after 15 s without a block.
        handler.sendEmptyMessageDelayed(1, 1000L * 15);
        logArray = new JSONArray();
        if (App.getInstance().getBluetoothService() != null) {
            // The first frame is sent only when connectionState is 1; otherwise the timeout is the
            // only thing that ends the loading state.
            if (App.getInstance().getBluetoothService().connectionState == 1) {
                App.getInstance().getBluetoothService().sendFrame(0, queryPrefix, querySuffix, 2);
            }
        }
    }


    /**
     * Each entry is 4 time bytes, 1 type byte, 1 length byte, then that many payload bytes. index
     * is the block number used for paging, and isLastCount finishes the query.
     */
    public final void parseLogBlock(int index, byte[] data, boolean isLastCount) throws JSONException {
        int pointer = 0;
        if (data != null) {
            handler.removeMessages(1);
            // Fewer than 6 bytes left cannot hold an entry header, so the tail is ignored.
            while (pointer < data.length - 1) {
                if (data.length - pointer < 6) {
                    break;
                }
                Tb_record tb_record = new Tb_record();
                JSONObject logObj = new JSONObject();
                byte[] timeBuffer = new byte[4];
                System.arraycopy(data, pointer, timeBuffer, 0, timeBuffer.length);
                // The 4 bytes are read unsigned and treated as epoch seconds, hence the
                // multiplication by 1000 when building the Date.
                long timeInMillis = CarStatusParser.readUnsigned(timeBuffer, 0, timeBuffer.length);
                tb_record.setActtime(Long.toString(timeInMillis));

                String logTime = DateUtils.formatDate(new Date(timeInMillis * 1000), StringDecoder.decode("", ""));
                logObj.put(StringDecoder.decode("", ""), logTime);
                pointer += 4;

                byte actionType = data[pointer];
                tb_record.setKeynum(actionType);
                // Types 0 and 1 add an extra field under decoded keys; any other type adds none.
                if (actionType == 0) {
                    logObj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else if (actionType == 1) {
                    logObj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }

                pointer += 1;
                byte payloadLength = data[pointer];
                // The length byte is signed, so values of 128 or more read as negative and stop
                // parsing. For example, with 10 bytes and the length byte at index 5, at most 4
                // payload bytes fit (10 - 5 - 1).
                if (payloadLength < 0 || payloadLength > data.length - pointer - 1) {
                    break;
                }
                byte[] payload = new byte[payloadLength];
                System.arraycopy(data, pointer + 1, payload, 0, payload.length);
                String hexString = CarStatusParser.toHex(payload);
                String asciiMessage = CarStatusParser.fromHexString(hexString);
                tb_record.setLog(asciiMessage);
                logObj.put(StringDecoder.decode("", ""), asciiMessage);

                // Type 2 entries are parsed but not kept, yet the pointer still skips over them.
                if (actionType != 2) {
                    this.records.add(tb_record);
                    if (logArray != null) {
                        logArray.put(logObj);
                    }
                }
                // This moves past the length byte and the payload. Starting at 0 with length 4:
                // time 0–3, type 4, length 5, payload 6–9, next entry at 10.
                pointer += payloadLength + 1;

            }
            handler.sendEmptyMessageDelayed(1, 1000L * 15);
            // Blocks are requested one after another up to index 255; that block finishes the
            // query instead of asking for more.
            if (index < 255) {
                App.getInstance().getBluetoothService().sendFrame(index + 1, queryPrefix, querySuffix, 2);
            } else {
                if (!destroyed) {
                    handler.removeMessages(1);
                    hideLoading();
                    uploadButton.setEnabled(true);
                    logAdapter.setRecords(records);
                    logAdapter.notifyDataSetChanged();
                    records = null;
                    records = new ArrayList<>();
                }

            }
        }
        // The last flag finishes even when data is null, so an empty final callback still fills
        // the list and clears loading.
        if (isLastCount) {
            if (!destroyed) {
                handler.removeMessages(1);
                hideLoading();
                uploadButton.setEnabled(true);
                logAdapter.setRecords(records);
                logAdapter.notifyDataSetChanged();
                records = null;
                records = new ArrayList<>();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Reached only through the timeout; both dialog buttons are no-ops, so the dialog just
        // informs the user.
        if (msg.what == 1) {
            hideLoading();
            TitleMessageDialog title = new TitleMessageDialog(this);
            title.getTitleView().setText(R.string.HintTitle_downloadLog);
            title.getMessageView().setVisibility(View.GONE);
            title.getConfirmButton().setText(R.string.HintTitle_downloadLog2);
            title.setListener(new DialogCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
            title.show();
        }
    }


    public final void uploadLogs(JSONArray rows) {

        showLoading();
        // The device id, the JSON rows and a fixed decoded value are posted as form fields.
        HttpClient.postForm(Url.upload_device_blelog)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getDevid())
                .add(StringDecoder.decode("", ""), rows.toString())
                .add(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(info -> onUploadSuccess(info), (OnError) error -> onUploadError(error));
    }

    public final void onUploadSuccess(String success) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(success);
        // Disabled after success to block a duplicate upload; finishing a new query enables it
        // again.
        uploadButton.setEnabled(false);
    }

    public final void onUploadError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Removes a pending timeout so its dialog cannot open after destroy.
        handler.removeMessages(1);
    }


    /**
     * 显示日期选择器
     */
    private void showDatePicker() {
        Calendar startDate = Calendar.getInstance();
        // Selectable dates span from one year ago to today, and the picker opens on today.
        startDate.add(Calendar.YEAR, -1);

        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder pickerBuilder = new TimePickerBuilder(LogHistoryActivity.this, (date, v) -> onDateSelected(date, v))
                .setTitleText(getString(R.string.Choose_Date))
                .setRangeDate(startDate, endDate)
                .setDate(endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCenterLabel(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setAlphaGradient(true);
        TimePickerView picker = pickerBuilder.build();
        Dialog mDialog = picker.getDialog();

        AppUtil.setupBottomDialog(picker.getDialogContainerLayout(), mDialog);
        picker.show();
    }

    public final void onDateSelected(Date selectedDate, View v) {
        String formattedDate = DateUtils.formatWithPattern(selectedDate, StringDecoder.decode("", ""));
        dateView.setText(formattedDate);
        dateLabel.setText(getString(R.string.LogHistoryDateLabel, formattedDate));

        queryPrefix = CarStatusParser.toBytes4(DateUtils.parseEpochSeconds(dateView.getText().toString(), StringDecoder.decode("", "")));
        querySuffix = CarStatusParser.toBytes4(DateUtils.parseEpochSeconds(dateView.getText() + StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        showLoading(false);
        handler.sendEmptyMessageDelayed(1, 1000 * 15);
        logArray = new JSONArray();
        // Both buffers are replaced so entries from the previous date are not mixed in or
        // uploaded.
        records = new ArrayList<>();
        if (App.getInstance().getBluetoothService() != null) {
            // Unlike initView, this sends frame 0 whenever the service exists, without reading
            // connectionState.
            App.getInstance().getBluetoothService().sendFrame(0, queryPrefix, querySuffix, 2);
        }
    }

}
