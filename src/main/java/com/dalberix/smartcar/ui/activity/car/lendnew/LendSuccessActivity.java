/*
 * Shows the outcome of a lend and lets the user undo it. On start it reads a phone number and a
 * record id from the intent. A non-empty phone triggers a registration check, and its result picks
 * the title, the remark and which buttons show. The cancel button opens a confirmation dialog
 * whose confirm goes to DeleteLendRecordTask, which reads recordId and finishes this activity on
 * success. The confirm and return buttons only finish.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.RegisterStatusInfo;

import app.dialog.TitleMessageDialog;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import app.strings.StringDecoder;

public class LendSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_return)
    Button btnReturn;
    @BindView(R.id.lin_button)
    LinearLayout llButton;

    /**
     * Set from the intent in initView and null when that extra is absent.
     */
    public String recordId;

    @Override
    public int getLayoutId() {
        return R.layout.lend_success_layout;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        String phone = getIntent().getStringExtra(StringDecoder.decode("", ""));

        recordId = getIntent().getStringExtra(StringDecoder.decode("", ""));

        // With an empty or missing phone no request is made, and the layout keeps its initial
        // texts and button visibility.
        if (!TextUtils.isEmpty(phone)) {

            checkRegisterStatus(phone);
        }
    }

    public final void checkRegisterStatus(String phone) {

        showLoading();

        // Disposed on destroy, so the result callbacks never touch the views of a destroyed
        // activity.
        HttpClient.postForm(Url.check_register)
                .add(StringDecoder.decode("", ""), phone)
                .asClass(RegisterStatusInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(registerStatusInfo -> showRegisterStatus(phone, registerStatusInfo),
                        (OnError) errorInfo -> showCheckError(errorInfo));
    }

    public final void showRegisterStatus(String phone, RegisterStatusInfo registerStatusInfo) {

        hideLoading();
        // Zero means not registered: the phone goes into the title, the remark is shown, and the
        // confirm button is hidden in favour of the button row; any other value takes the success
        // branch.
        if (registerStatusInfo.getPhone_register() == 0) {
            tvTitle.setText(getString(R.string.not_registered_hint1, phone));
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(R.string.not_registered_hint2);

            btnConfirm.setVisibility(View.GONE);
            llButton.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(R.string.lend_success);
            // The remark text is set without changing its visibility, so it stays as the layout
            // declares.
            tvRemark.setText(getString(R.string.lend_success_register_hint, phone));

            btnConfirm.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.GONE);
        }
    }

    public final void showCheckError(ErrorInfo errorInfo) {

        hideLoading();

        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());
    }

    @Override
    public void handleMessage(Message msg) {

    }


    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.btn_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.showDeleteDialog();

                break;
            case R.id.btn_confirm:
            case R.id.btn_return:
                finish();
                break;
        }
    }

    private void showDeleteDialog() {

        TitleMessageDialog dialog = new TitleMessageDialog(this);

        dialog.getTitleView().setText(R.string.want_cancel_lend_record2);
        dialog.getMessageView().setText(R.string.once_cancel_lend_you_will_not);
        dialog.getMessageView().setVisibility(View.VISIBLE);
        dialog.getCancelButton().setText(R.string.once_cancel_lend);

        dialog.show();

        // The listener is set after show within the same UI-thread call, so no tap can reach the
        // dialog before the listener is attached.
        dialog.setListener(new DeleteLendRecordTask(this));
    }
}
