/*
 * Lends a car by invitation through a chain of three requests, shows the resulting QR code, and
 * offers sharing a web link to a WeChat chat or switching to a phone-based flow. requestInviteCode
 * leads to onInviteCodeLoaded, which stores inviteId and requests a URL. onInviteUrlLoaded stores
 * shareUrl and requests the QR image, which showInviteQrCode displays. One loading indicator spans
 * the whole chain and is hidden at its end or at the first error, whose dialog closes the screen
 * on confirm. A delayed runnable on the inherited handler polls the invite status, which needs the
 * inviteId produced by the chain.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import base.BaseActivity;

import callback.DialogCallback;

import app.dialog.TitleMessageDialog;

import app.network.HttpClient;

import app.rx.autodispose.AutoDispose;

import app.strings.StringDecoder;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.LogUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.InviteCodeInfo;
import com.dalberix.smartcar.network.entry.InviteUrlInfo;
import com.dalberix.smartcar.ui.view.WarningDialog;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;

public class LendWayActivity extends BaseActivity {

    @BindView(R.id.ll_invite_wechat)
    LinearLayout llInviteWechat;
    @BindView(R.id.ll_invite_phone)
    LinearLayout llInvitePhone;
    @BindView(R.id.iv_invite_code)
    ImageView ivInviteCode;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    /**
     * Lent cars received as a serializable list and kept as JSON, so its text form can go into the
     * invite-code request and to the phone flow.
     */
    public JSONArray lendCarList;
    /**
     * Stays 0 when the launching intent carries no such extra.
     */
    public long      lendId;
    /**
     * Empty until the first invite code arrives, then overwritten by each onInviteCodeLoaded; read
     * by status polling, by the delete listener and by the phone flow.
     */
    public String    inviteId;
    /**
     * Set by onInviteUrlLoaded and used as the web page URL when sharing.
     */
    public String shareUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lend_way;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.lend_scan);
        getRightTitleView().setText(R.string.cancel_lend);

        lendId = getIntent().getLongExtra(StringDecoder.decode("", ""), 0L);
        inviteId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // Round-trips the list through a JSON string so its elements become a fastjson JSONArray.
        lendCarList = JSON.parseArray(JSON.toJSONString(
            (List) getIntent().getSerializableExtra(StringDecoder.decode("", ""))));

        // The invite chain starts at once, while the first status poll waits 10 seconds; removing
        // any queued copy before posting keeps a single poll scheduled.
        requestInviteCode();
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 10 * 1000);

        getRightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInviteChoiceDialog();
            }
        });
    }

    private void showInviteChoiceDialog() {
        final TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.getTitleView().setText(R.string.hint);
        dialog.getMessageView().setText(R.string.del_lend_record);
        dialog.getCancelButton().setText(R.string.no);
        dialog.show();
        // The listener is attached after show(); on confirm it deletes the record named by
        // inviteId at that moment.
        dialog.setListener(new DelLendRecordListener(this));
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code used when opening LendPhoneActivity; a successful phone flow
        // passes RESULT_OK up to this screen's caller and closes this screen.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.tv_refresh, R.id.ll_invite_wechat, R.id.ll_invite_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                // Refresh reruns the whole chain; because inviteId is set by then, the code
                // request sends it instead of the fixed value.
                requestInviteCode();
                break;
            case R.id.ll_invite_wechat:
                shareToWeChat();
                break;
            case R.id.ll_invite_phone:
                Intent intent = new Intent(LendWayActivity.this, LendPhoneActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), lendCarList.toString());
                intent.putExtra(StringDecoder.decode("", ""), lendId);
                intent.putExtra(StringDecoder.decode("", ""), inviteId);
                startActivityForResult(intent, 111);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any poll still queued, so none runs after the screen is destroyed.
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Delay in milliseconds before a poll is repeated after an error or while inviteId is still
     * empty; 10 * 1000 is 10 seconds.
     */
    private static final int RETRY_DELAY = 10 * 1000;
    // Polls the invite status until the invite has been accepted
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            queryInviteStatus();
        }
    };

    /**
     * The error itself is ignored and the same runnable is queued again, so a failing status
     * endpoint is retried every 10 seconds until onDestroy removes it.
     */
    public final void retryStatusQueryLater(final ErrorInfo errorInfo) {
        handler.postDelayed(timeoutRunnable, RETRY_DELAY);
    }

    /**
     * Shared by all three chain errors; confirming finishes the activity, so a failed invite step
     * ends this screen, while cancel does nothing.
     */
    public final void showWarningDialog(final String content) {
        final WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.getTitleTextView().setText(R.string.dialog_title_failed);
        warningDialog.getTitleTextView().setCompoundDrawables(null, null, null, null);
        warningDialog.getContentTextView().setText(content);
        warningDialog.show();
        warningDialog.setConfirmListener(new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    /**
     * 分享给好友
     */
    public final void shareToWeChat() {
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), StringDecoder.decode("", ""));
        api.registerApp(StringDecoder.decode("", ""));
        WXWebpageObject webPage = new WXWebpageObject();
        // Uses the link from the most recently completed URL step of the invite chain.
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = StringDecoder.decode("", "");
        msg.description = StringDecoder.decode("", "");
        // The share picture is encoded as PNG for the thumbnail; PNG is lossless, so the quality
        // argument 100 has no effect.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.share_pic);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        msg.thumbData = bos.toByteArray();
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // WXSceneSession sends the page to a single chat rather than to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口，发送数据到微信
        api.sendReq(req);
        LogUtils.debugWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", "") + api.getWXAppSupportAPI());
        // Whole kilobytes by integer division; for example 3500 bytes gives 3. The other branch
        // covers a missing thumbnail.
        String thumbDataLength = msg.thumbData != null
            ? (msg.thumbData.length / 1024) + StringDecoder.decode("", "")
            : StringDecoder.decode("", "");
        LogUtils.debugWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", "") + thumbDataLength);
        LogUtils.debugWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", "") + webPage.webpageUrl);
    }

    public final void requestInviteQrCode(final String inviteCode) {
        // Third step of the chain: sends the car id, the invite code and a fixed value, and
        // expects a Base64 image string in reply.
        HttpClient.postForm(Url.generateInviteQrCode)
            .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
            .add(StringDecoder.decode("", ""), inviteCode)
            .add(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            .asClass(String.class)
            .to(AutoDispose.autoDisposeOnDestroy(this))
            .subscribe(str -> showInviteQrCode(str), (OnError) error -> onQrCodeError(error));
    }

    public final void requestInviteUrl(final String inviteCode) {
        // Second step: sends the same form fields as the QR request but expects an InviteUrlInfo;
        // inviteCode is captured so the third step can reuse it.
        HttpClient.postForm(Url.generateInviteUrl)
            .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
            .add(StringDecoder.decode("", ""), inviteCode)
            .add(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            .asClass(InviteUrlInfo.class)
            .to(AutoDispose.autoDisposeOnDestroy(this))
            .subscribe(inviteUrlInfo -> onInviteUrlLoaded(inviteCode, inviteUrlInfo),
                (OnError) error -> onInviteUrlError(error));
    }

    public final void requestInviteCode() {
        // First step and the only one that shows loading; the later steps rely on the indicator
        // still being visible until showInviteQrCode or an error hides it.
        showLoading();
        HttpClient.postForm(Url.generateInviteCode)
            .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
            .add(StringDecoder.decode("", ""), lendId)
            .add(StringDecoder.decode("", ""),
                TextUtils.isEmpty(inviteId) ? StringDecoder.decode("", "") : inviteId)
            .add(StringDecoder.decode("", ""), lendCarList.toString())
            .asList(InviteCodeInfo.class)
            .to(AutoDispose.autoDisposeOnDestroy(this))
            .subscribe(infoList -> onInviteCodeLoaded(infoList), (OnError) error -> onInviteCodeError(error));
    }

    public final void queryInviteStatus() {
        // Before any invite code has arrived there is nothing to query, so the poll is just
        // rescheduled.
        if (TextUtils.isEmpty(inviteId)) {
            handler.postDelayed(timeoutRunnable, RETRY_DELAY);
            return;
        }
        HttpClient.get(Url.getInviteStatu)
            .add(StringDecoder.decode("", ""), inviteId)
            .asClass(String.class)
            .to(AutoDispose.autoDisposeOnDestroy(this))
            .subscribe(str -> onInviteStatusLoaded(str), (OnError) error -> retryStatusQueryLater(error));
    }

    /**
     * End of the chain: hides loading, shows the decoded image and stamps the refresh label with
     * the current time. It also sets RESULT_OK, which the caller receives even if the user then
     * leaves with back.
     */
    public final void showInviteQrCode(String base64String) {
        hideLoading();
        Bitmap bitmap = AppUtil.decodeBase64Bitmap(base64String);
        ivInviteCode.setImageBitmap(bitmap);
        tvRefresh.setText(getString(R.string.request_latest,
            DateUtils.formatDate(new Date(), StringDecoder.decode("", ""))));
        setResult(RESULT_OK);
    }

    public final void onQrCodeError(final ErrorInfo errorInfo) {
        hideLoading();
        showWarningDialog(errorInfo.getErrMsg());
    }

    public final void onInviteUrlLoaded(final String inviteCode, final InviteUrlInfo inviteUrlInfo) {
        shareUrl = inviteUrlInfo.getUrl_link();
        requestInviteQrCode(inviteCode);
    }

    public final void onInviteUrlError(final ErrorInfo errorInfo) {
        hideLoading();
        showWarningDialog(errorInfo.getErrMsg());
    }

    public final void onInviteCodeLoaded(final List<InviteCodeInfo> infoList) {
        // Expects at least one entry and uses only the first. Its id replaces inviteId and its
        // code feeds the URL request.
        InviteCodeInfo codeInfo = infoList.get(0);
        inviteId = codeInfo.getId();
        requestInviteUrl(codeInfo.getInvite_code());
    }

    public final void onInviteCodeError(final ErrorInfo errorInfo) {
        hideLoading();
        showWarningDialog(errorInfo.getErrMsg());
    }

    public final void onInviteStatusLoaded(final String str) {
        // The response text is not inspected; the queued poll is cancelled before opening
        // LendSuccessActivity and closing with RESULT_OK.
        handler.removeCallbacks(timeoutRunnable);
        startActivity(new Intent(this, LendSuccessActivity.class));
        setResult(RESULT_OK);
        finish();
    }
}
