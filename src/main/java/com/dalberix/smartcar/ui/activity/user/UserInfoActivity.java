/*
 * Shows and edits the user's nickname, introduction text and sex, fetching the profile from the
 * server and posting edits back. initView picks a starting profile from the UsualParams singleton,
 * or a new one with sex 1, then calls loadUserInfo. The success callback caches the fetched
 * profile and avatar URL in UsualParams and redraws through showUserInfo, which onResume also
 * calls. saveUserInfo copies the form into userPersonalInfo and posts it; onSaveSuccess writes
 * that copy back to UsualParams and closes the screen. Both requests use AutoDispose, so a
 * response arriving after the activity is destroyed is dropped.
 */
package com.dalberix.smartcar.ui.activity.user;

import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.KeyboardUtils;

import app.network.HttpClient;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import app.util.LogUtils;
import app.util.AppUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.UserPersonalInfo;
import com.dalberix.smartcar.ui.activity.car.manager.CarThemeActivity;

import base.BaseActivity;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.userInfoAddressRlt)
    RelativeLayout userInfoAddressRlt;
    @BindView(R.id.userInfoAvatarCiv)
    AppCompatImageView userInfoAvatarCiv;
    @BindView(R.id.userInfoFemaleRb)
    RadioButton userInfoFemaleRb;
    @BindView(R.id.userInfoIntroductionEt)
    EditText userInfoIntroductionEt;
    @BindView(R.id.userInfoLeftLetterTv)
    TextView userInfoLeftLetterTv;
    @BindView(R.id.userInfoMaleRb)
    RadioButton userInfoMaleRb;
    @BindView(R.id.userInfoNickNameEt)
    EditText userInfoNickNameEt;
    /**
     * The profile being displayed and edited. The server response replaces it in onUserInfoLoaded,
     * and saveUserInfo overwrites its fields from the form just before posting.
     */
    public UserPersonalInfo userPersonalInfo;

    /**
     * showLoading here is matched by hideLoading in both onUserInfoLoaded and onLoadError, so the
     * indicator clears whether the request succeeds or fails.
     */
    private void loadUserInfo() {
        showLoading();
        HttpClient.get(Url.getUserPersonalInfo)
                .asClass(UserPersonalInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(this::onUserInfoLoaded, (OnError) errorInfo -> onLoadError(errorInfo));
    }

    /**
     * Only non-empty values are written into the form, so a blank nickname from the server leaves
     * the field's current text in place. The avatar comes from the cached URL in UsualParams, not
     * from userPersonalInfo.
     */
    private void showUserInfo() {
        if (!TextUtils.isEmpty(UsualParams.getInstance().getAvatarUrl()))
            loadAvatar(UsualParams.getInstance().getAvatarUrl());

        if (!TextUtils.isEmpty(userPersonalInfo.getNickName()))
            userInfoNickNameEt.setText(userPersonalInfo.getNickName());

        if (!TextUtils.isEmpty(userPersonalInfo.getBrief())) {
            userInfoIntroductionEt.setText(userPersonalInfo.getBrief());
            // The counter shows the brief's length; for example, a 35-character brief is formatted
            // into the length string as 35.
            userInfoLeftLetterTv.setText(getString(R.string.International_infomation_length, userPersonalInfo.getBrief().length()));
        } else
            userInfoLeftLetterTv.setText(getString(R.string.International_infomation_length, 0));

        // Only the female button is set here, checked when sex is 2 and unchecked otherwise; the
        // male button is not touched.
        userInfoFemaleRb.setChecked(userPersonalInfo.getSex() == 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_information;
    }

    @Override
    public void initListeners() {
        userInfoNickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // When the text exceeds 20 characters, it is cut to the first 20 and the cursor
                // moves to the end. The setText call fires onTextChanged again with length 20,
                // which fails this test, so the truncation does not loop.
                if (sequence.length() > 20) {
                    userInfoNickNameEt.setText(sequence.toString().substring(0, 20));
                    userInfoNickNameEt.setSelection(20);
                    // Gravity 17 is Android's Gravity.CENTER, so the toast appears in the middle
                    // of the screen.
                    ToastUtils.make()
                            .setGravity(17, 0, 0)
                            .show(R.string.toast_nickname_max_input);
                }
            }
        });
        userInfoIntroductionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // The counter is updated before truncation. Pasting 205 characters first shows
                // 205; then setText at 200 re-enters this method and shows 200.
                userInfoLeftLetterTv.setText(getString(R.string.International_infomation_length, sequence.length()));
                if (sequence.length() > 200) {
                    userInfoIntroductionEt.setText(sequence.toString().substring(0, 200));
                    userInfoIntroductionEt.setSelection(200);
                    ToastUtils.make()
                            .setGravity(17, 0, 0)
                            .show(R.string.toast_nickname_max_input);
                }
            }
        });
        // Switches the introduction between editable and read-only, ellipsized display as focus
        // changes; see onIntroductionFocusChanged.
        userInfoIntroductionEt.setOnFocusChangeListener(this::onIntroductionFocusChanged);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.International_information);
        // With no cached profile, a fresh one with sex 1 is used. This keeps showUserInfo and
        // saveUserInfo working on a non-null object before the server answers.
        if (UsualParams.getInstance().getUserPersonalInfo() == null) {
            userPersonalInfo = new UserPersonalInfo();
            userPersonalInfo.setSex(1);
        } else
            userPersonalInfo = UsualParams.getInstance().getUserPersonalInfo();

        userInfoNickNameEt.setFilters(AppUtil.getInputFilters(true));
        userInfoIntroductionEt.setFilters(AppUtil.getInputFilters(false));

        // The form first shows the cached or default profile, and the server response then
        // replaces it.
        loadUserInfo();
    }

    @Override
    public void handleMessage(Message message) {}

    public final void onUserInfoLoaded(UserPersonalInfo info) {
        hideLoading();

        userPersonalInfo = info;
        // The avatar URL must be stored before showUserInfo runs, because showUserInfo reads it
        // from UsualParams rather than from info.
        UsualParams.getInstance().setAvatarUrl(Url.avatarRoot + userPersonalInfo.getImageName());
        UsualParams.getInstance().setUserPersonalInfo(userPersonalInfo);
        showUserInfo();
    }

    public final void onLoadError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make()
                .setGravity(17, 0, 0)
                .show(errorInfo.getErrMsg());
    }

    /**
     * The server's result string is not used. The cache receives the local copy, which already
     * holds the values saveUserInfo sent, and then the activity closes.
     */
    public final void onSaveSuccess(String result) {
        hideLoading();
        UsualParams.getInstance().setUserPersonalInfo(userPersonalInfo);

        ToastUtils.make()
                .setGravity(17, 0, 0)
                .show(R.string.International_save_sucess);
        finish();
    }

    public final void onSaveError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make()
                .setGravity(17, 0, 0)
                .show(errorInfo.getErrMsg());
    }

    /**
     * DiskCacheStrategy.NONE skips Glide's disk cache, so a new image under the same URL is
     * fetched again. A failed load shows the placeholder mipmap instead.
     */
    public final void loadAvatar(String url) {
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.ic_place_holder).dontAnimate()
                .into(userInfoAvatarCiv);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The form is redrawn from userPersonalInfo every time the activity resumes, such as after
        // returning from the screen opened by openThemeSettings.
        showUserInfo();
    }

    @OnClick
    public void onViewClicked(final View view) {
        // Clicks arrive from the ViewBinding listeners. Ids without a matching case fall through
        // the switch and do nothing.
        switch (view.getId()) {
            case R.id.userInfoNavTv:
                saveUserInfo();
                break;
            case R.id.userInfoAvatarCiv:
                openThemeSettings();
                break;
        }
    }

    /**
     * On focus gain, the keyboard is shown if hidden, ellipsizing is removed and a plain key
     * listener is restored so the text can be typed. On focus loss with text, removing the key
     * listener makes the field read-only and ellipsizes it at the end. On focus loss with an empty
     * field, nothing changes.
     */
    public final void onIntroductionFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.showSoftInput(this);
            }
            userInfoIntroductionEt.setEllipsize((TextUtils.TruncateAt)null);
            userInfoIntroductionEt.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
        } else if (!TextUtils.isEmpty(userInfoIntroductionEt.getText())) {
            userInfoIntroductionEt.setKeyListener(null);
            userInfoIntroductionEt.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public final void openThemeSettings() {
        // Opens CarThemeActivity with a single int extra of 1.
        Intent intent = new Intent(this, CarThemeActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), 1);
        startActivity(intent);
    }

    /**
     * Validation uses the trimmed nickname, so an input of only spaces counts as empty: a toast is
     * shown and no request is made. Sex is sent as 1 when the male button is checked and as 2
     * otherwise, so an unchecked pair is saved as 2.
     */
    public final void saveUserInfo() {
        LogUtils.info(StringDecoder.decode("", "") + userInfoNickNameEt.getText().toString().trim());

        if (TextUtils.isEmpty(userInfoNickNameEt.getText().toString().trim())) {
            ToastUtils.make()
                    .setGravity(17, 0, 0)
                    .show(R.string.toast_nickname_no_input);

            return;
        }
        // The event is reported before the form is copied, so it is reported for every attempt
        // that passes the empty-nickname check.
        AppUtil.reportUmengEvent(context, StringDecoder.decode("", ""), "", "");
        userPersonalInfo.setNickName(userInfoNickNameEt.getText().toString().trim());
        userPersonalInfo.setSex((userInfoMaleRb.isChecked()) ? 1 : 2);
        userPersonalInfo.setBrief(userInfoIntroductionEt.getText().toString().trim());

        // The keyboard is hidden before the loading indicator appears. onSaveSuccess or
        // onSaveError later clears the indicator.
        hideKeyboard();
        showLoading();

        // The three values are posted as form fields taken from userPersonalInfo after it was
        // updated above, so the request and the later cache write hold the same data.
        HttpClient.postForm(Url.editUserPersonalInfo)
                .add(StringDecoder.decode("", ""), userPersonalInfo.getNickName())
                .add(StringDecoder.decode("", ""), userPersonalInfo.getBrief())
                .add(StringDecoder.decode("", ""), userPersonalInfo.getSex())
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(this::onSaveSuccess, (OnError) errorInfo -> onSaveError(errorInfo));
    }
}
