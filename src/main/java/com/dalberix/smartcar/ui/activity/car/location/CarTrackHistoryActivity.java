/*
 * Lists the recorded drives of the current car for one day and lets the user change the day, open
 * a drive or delete it. The day comes from an intent extra or defaults to today. The field date
 * holds it as a Date for the picker, and dateString holds the formatted text that is sent to the
 * server and shown in the right title. Every reload goes through the refresh layout: autoRefresh
 * triggers onRefresh, which calls loadTrackList to empty trackList and fetch again, and results
 * land in onTrackListLoaded or onTrackListError. Item clicks open CarTrackDetailActivity, and long
 * clicks confirm and delete a record on the server and then in the list.
 */
package com.dalberix.smartcar.ui.activity.car.location;

import app.dialog.TitleMessageDialog;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.blankj.utilcode.util.SizeUtils;

import app.util.DateUtils;

import decoration.SpaceItemDecoration;

import listener.CarItemListener;
import callback.DialogCallback;

import app.strings.StringDecoder;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.TrackListInfo;
import com.dalberix.smartcar.ui.adapter.TrackAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarTrackHistoryActivity extends base.BaseActivity {
    @BindView(R.id.car_track_history_rv)
    RecyclerView carTrackHistoryRv;
    @BindView(R.id.car_track_history_refresh_lyt)
    SmartRefreshLayout carTrackHistoryRefreshLyt;
    @BindView(R.id.car_track_history_network_error_lyt)
    LinearLayout carTrackHistoryNetworkErrorLyt;

    public TrackAdapter adapter;
    public List<TrackListInfo> trackList;
    /**
     * Defaults to the moment the activity is created; it is replaced when an intent date is parsed
     * or a day is picked.
     */
    public Date date = new Date();
    public String dateString;

    @Override
    public int getLayoutId() {
        return 2131427384;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(2131755222);
        getRightTitleView().setTextColor(getColor(2131034252));

        // With no extra or an empty one, today is formatted into dateString; otherwise the given
        // string is kept and parsed into date so the picker opens on that day.
        dateString = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(dateString)) {
            dateString = DateUtils.formatDate(date, StringDecoder.decode("", ""));
        } else {
            date = DateUtils.parseDate(dateString, StringDecoder.decode("", ""));
        }
        getRightTitleView().setText(dateString);

        // The list must exist before initRecyclerView gives it to the adapter, and the adapter
        // must exist before initListeners attaches its click listener.
        trackList = new ArrayList<>();
        initRecyclerView();

        // Starts the first load through the refresh listener instead of calling loadTrackList
        // directly, so the refresh spinner shows.
        carTrackHistoryRefreshLyt.autoRefresh();
    }

    @Override
    public void initListeners() {
        carTrackHistoryRefreshLyt.setOnRefreshListener(this::onRefresh);
        adapter.setOnItemClickListener(new CarItemListener() {
            @Override
            public void onCheckChanged(int index, boolean longClick) {
            }

            @Override
            public void onItemClick(int index) {
                CarTrackHistoryActivity.this.openTrackDetail(index);
            }

            @Override
            public void onItemLongClick(int index) {
                CarTrackHistoryActivity.this.showDeleteDialog(index);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Bound to the date-change view by CarTrackHistoryActivity_ViewBinding; the 0 passed on
     * selects the default dialog theme.
     */
    @OnClick
    public void onViewClicked() {
        showDatePicker(0);
    }

    /**
     * Posts a form with car id and record id; index travels through to onDeleteSuccess so the row
     * can be dropped without reloading the list.
     */
    public final void deleteRecord(int id, final int index) {
        showLoading();
        HttpClient.postForm(Url.carDeleteDriveRecord)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), id)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(o -> onDeleteSuccess(index, o), (OnError) this::onDeleteError);
    }

    public final void onDeleteSuccess(int index, String ignoreString) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755403);
        // Removes the row at the position captured when the dialog opened, then redraws the whole
        // list.
        trackList.remove(index);
        adapter.notifyDataSetChanged();
    }

    public final void onDeleteError(ErrorInfo error) {
        hideLoading();
    }

    private void initRecyclerView() {
        adapter = new TrackAdapter(trackList);
        carTrackHistoryRv.setLayoutManager(new LinearLayoutManager(this));
        carTrackHistoryRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10.0F)));
        carTrackHistoryRv.setAdapter(adapter);
    }

    private void onRefresh(RefreshLayout target) {
        loadTrackList();
    }

    public final void onTrackListLoaded(PageList<TrackListInfo> data) {
        // The server's total decides between showing rows and showing the empty-state layout.
        // Because loadTrackList cleared the list first, addAll replaces the earlier results
        // instead of adding to them.
        if (data.getTotal() > 0) {
            carTrackHistoryNetworkErrorLyt.setVisibility(View.INVISIBLE);
            trackList.addAll(data.getList());
        } else {
            carTrackHistoryNetworkErrorLyt.setVisibility(View.VISIBLE);
        }
        // Ends on both paths the spinner started by autoRefresh or by a pull.
        carTrackHistoryRefreshLyt.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    public final void onTrackListError(ErrorInfo errorInfo) {
        // Status 400 shows the same layout as an empty day; any other error is toasted, and the
        // list stays cleared.
        if (errorInfo.getStatus() == 400) {
            carTrackHistoryNetworkErrorLyt.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());
        }
        carTrackHistoryRefreshLyt.finishRefresh();
    }

    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so the values pass straight through;
        // the time of day stays that of the current moment.
        calendar.set(year, month, dayOfMonth);
        date = calendar.getTime();
        dateString = DateUtils.formatDate(date, StringDecoder.decode("", ""));
        getRightTitleView().setText(dateString);
        // Reloads the list for the newly chosen day.
        carTrackHistoryRefreshLyt.autoRefresh();
    }

    public final void showDeleteDialog(final int index) {
        final TrackListInfo info = trackList.get(index);
        // The dialog title joins the drive's start and end time strings and formats them into a
        // string resource.
        String date = info.getStart().getTime() + StringDecoder.decode("", "") + info.getEnd().getTime();
        TitleMessageDialog dialog = new TitleMessageDialog(CarTrackHistoryActivity.this);
        dialog.getTitleView().setText(getString(2131755400, date + StringDecoder.decode("", "")));
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                // The record id, not the list position, identifies the drive on the server.
                deleteRecord(info.getRecordid(), index);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Passes the drive's start and end datetimes under the extras that
     * CarTrackDetailActivity.initView reads for its map URL and summary request.
     */
    public final void openTrackDetail(final int index) {
        final TrackListInfo info = trackList.get(index);
        Intent intent = new Intent(this, CarTrackDetailActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), info.getStart().getDatetime());
        intent.putExtra(StringDecoder.decode("", ""), info.getEnd().getDatetime());
        startActivity(intent);
    }

    public final void loadTrackList() {
        // Clearing first removes the old rows at once and keeps the addAll in onTrackListLoaded
        // from duplicating them.
        trackList.clear();
        adapter.notifyDataSetChanged();

        HttpClient.get(Url.carDriveRecordList)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), dateString)
                .asPageList(TrackListInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(this::onTrackListLoaded, (OnError) this::onTrackListError);
    }

    public final void showDatePicker(int style) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The dialog's initial day is read from date here, before calendar is reused below for the
        // bounds.
        DatePickerDialog dialog = new DatePickerDialog(this, style, this::onDateSet,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        calendar.setTime(new Date());
        // Days after the current moment can't be picked.
        dialog.getDatePicker().setMaxDate(calendar.getTime().getTime());
        // Calendar months are zero-based, so 0 is January; this sets the earliest day the picker
        // allows.
        calendar.set(2000, 0, 1);
        dialog.getDatePicker().setMinDate(calendar.getTime().getTime());
        dialog.show();
    }
}
