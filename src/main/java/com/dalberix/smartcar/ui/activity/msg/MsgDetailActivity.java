/*
 * Shows one notice passed in by the list screen, marks it read on the server when it is unread,
 * and lets the user delete it from the options menu. initView fills the three text views and
 * registers resultIntent as the activity result right away, carrying the list position.
 * deleteNotice later adds a delete flag to that intent before finishing.
 * MsgListActivity.onDetailResult reads both extras to update its row.
 */
package com.dalberix.smartcar.ui.activity.msg;

import app.dialog.TitleMessageDialog;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.MsgInfo;

import base.BaseActivity;

import app.util.AppUtil;

import callback.DialogCallback;

public class MsgDetailActivity extends BaseActivity {


    @BindView(R.id.msgDetailTitleTv)
    TextView msgDetailTitleTv;

    @BindView(R.id.msgDetailTimeTv)
    TextView msgDetailTimeTv;

    @BindView(R.id.msgDetailContentTv)
    TextView msgDetailContentTv;

    /**
     * Notice from the intent. initView dereferences it without a null check, so a launcher must
     * always supply it.
     */
    public MsgInfo msgInfo;

    public String title;

    /**
     * Result handed back to the list: created in initView and extended in onDeleteSuccess.
     */
    public Intent resultIntent;

    @Override
    public int getLayoutId() {
        return 2131427412;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        msgInfo = (MsgInfo) getIntent().getSerializableExtra(StringDecoder.decode("", ""));
        // Row index in the list screen, defaulting to 0. It is echoed back so the caller knows
        // which row to update.
        int position = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        title = AppUtil.getStatusText(MsgDetailActivity.this, msgInfo.getMsgType());
        getTitleView().setText(title);
        msgDetailTitleTv.setText(title);
        msgDetailTimeTv.setText(msgInfo.getTime());
        msgDetailContentTv.setText(msgInfo.getMessage());
        // Only a notice with status 0 triggers a read request; success sets it to 1.
        if(msgInfo.getStatus() == 0)markRead();
        resultIntent = new Intent();
        resultIntent.putExtra(StringDecoder.decode("", ""), position);
        // Set before any user action, so leaving with Back still returns RESULT_OK with the
        // position, and the list marks that row as read.
        setResult(Activity.RESULT_OK, resultIntent);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    public final void markRead(){
        // Failures go to the empty ignoreError, so a failed read mark shows nothing and leaves the
        // status unchanged. AutoDispose drops the subscription when the activity is destroyed.
        HttpClient.postForm(Url.noticeReadMark)
                .add(StringDecoder.decode("", ""), 1)
                .add(StringDecoder.decode("", ""), msgInfo.getId())
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(t -> onReadSuccess(t), new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        ignoreError(error);
                    }
                });
    }

    public final void onReadSuccess(String t){
        msgInfo.setStatus(1);
    }

    public static void ignoreError(ErrorInfo errorInfo){

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(2131492869, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Delete asks for confirmation first; only onConfirm sends the request.
        if (id == R.id.action_delete) {
            TitleMessageDialog titleMessageDialog = new TitleMessageDialog(MsgDetailActivity.this);
            titleMessageDialog.getTitleView().setText(getString(2131755399));
            titleMessageDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm() {
                    deleteNotice();
                }

                @Override
                public void onCancel() {
                }
            });
            titleMessageDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void deleteNotice() {
        showLoading();
        // The loading indicator shown here is hidden again in both onDeleteSuccess and
        // onDeleteError.
        HttpClient.postForm(Url.noticeDel)
                .add(StringDecoder.decode("", ""), 1)
                .add(StringDecoder.decode("", ""), msgInfo.getId())
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(s -> onDeleteSuccess(s), new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        onDeleteError(error);
                    }
                });
    }

    public final void onDeleteSuccess(String t) {
        // Adds the delete flag to resultIntent, which initView registered as the result; the list
        // checks this flag before removing the row.
        resultIntent.putExtra(StringDecoder.decode("", ""), true);
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                .show(2131755403);
        hideLoading();
        finish();
    }

    public final void onDeleteError(ErrorInfo error) {
        hideLoading();
        // The screen stays open, so the user can try again.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }
}
