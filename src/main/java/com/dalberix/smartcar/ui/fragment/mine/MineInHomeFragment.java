/*
 * Shows the user's profile tab: the current car summary, phone number, nickname, and entries to
 * settings, feedback, about and payment screens. All displayed state is read from the UsualParams
 * singleton in onResume, so the screen reflects changes made elsewhere each time it returns to the
 * foreground. onResume also starts a fetch of the user's personal info, which only updates
 * UsualParams and so appears on the next resume. initData wires six rows to click handlers, and
 * onViewClicked routes other taps by view id. Opening car settings passes several checks, one of
 * which can show a service-expiry dialog that leads to payment.
 */
package com.dalberix.smartcar.ui.fragment.mine;

import app.dialog.TitleMessageDialog;

import app.rx.autodispose.AutoDispose;
import app.rx.autodispose.LifecycleObservable;

import com.blankj.utilcode.util.SPUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.UserPersonalInfo;
import com.dalberix.smartcar.ui.activity.car.manager.CarPepsConfigActivity;
import com.dalberix.smartcar.ui.activity.car.manager.ChangeCarActivity;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;
import com.dalberix.smartcar.ui.activity.user.AboutUsActivity;
import com.dalberix.smartcar.ui.activity.user.SafetySettingsActivity;
import com.dalberix.smartcar.ui.activity.user.SuggestActivity;
import com.dalberix.smartcar.ui.activity.user.SystemSettingsActivity;
import com.dalberix.smartcar.ui.activity.user.ThemeSettingsActivity;
import com.dalberix.smartcar.ui.activity.user.UserInfoActivity;

import app.network.HttpClient;

import app.util.AppUtil;
import app.util.DateUtils;

import java.util.Date;

import app.fragment.BaseDialogFragment;

import callback.DialogCallback;

public class MineInHomeFragment extends BaseDialogFragment {
    @BindView(2131230767)
    LinearLayoutCompat aboutUsItemViewMineInHomeFragment;

    @BindView(2131230893)
    AppCompatTextView borrowAuthTextViewMineInHomeFragment;

    @BindView(2131230894)
    AppCompatTextView borrowEndTimeTextViewMineInHomeFragment;

    @BindView(2131230895)
    LinearLayoutCompat borrowLytMineInHomeFragment;

    @BindView(2131230912)
    Button btn_recharge;

    @BindView(2131230930)
    AppCompatTextView carNumberViewMineInHomeFragment;

    @BindView(2131230932)
    LinearLayoutCompat carSettingsItemViewMineInHomeFragment;

    @BindView(2131231166)
    LinearLayoutCompat curCarLytMineInHomeFragment;

    @BindView(2131231222)
    LinearLayoutCompat endTimeLytMineInHomeFragment;

    @BindView(2131231223)
    AppCompatTextView endTimeTextViewMineInHomeFragment;

    @BindView(2131231305)
    AppCompatTextView honeyNameViewMineInHomeFragment;

    @BindView(2131231410)
    ImageView ivUpdateRed;

    @BindView(2131231388)
    ImageView iv_car_img;

    @BindView(2131231398)
    ImageView iv_lendcar_img;

    @BindView(2131231623)
    AppCompatTextView ownerTextViewMineInHomeFragment;

    @BindView(2131231641)
    AppCompatTextView phone_MineInHomeFragment;

    @BindView(2131231698)
    RelativeLayout rl_nocar;

    @BindView(2131231717)
    LinearLayoutCompat safetySettingsItemViewMineInHomeFragment;

    @BindView(2131231757)
    ImageView shareIv;

    @BindView(2131231824)
    LinearLayoutCompat suggestItemViewMineInHomeFragment;

    @BindView(2131231830)
    LinearLayoutCompat systemSettingsItemViewMineInHomeFragment;

    @Override
    public int getLayoutId() {
        return 2131427528;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // The row fields are filled by view binding, so this wiring relies on binding having run
        // first; each listener forwards to one handler below.
        this.systemSettingsItemViewMineInHomeFragment.setOnClickListener(new View.OnClickListener() { 
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MineInHomeFragment.this.onSystemSettingsClick(view);
            }
        });
        this.carSettingsItemViewMineInHomeFragment.setOnClickListener(new View.OnClickListener() { 
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MineInHomeFragment.this.onCarSettingsClick(view);
            }
        });
        this.safetySettingsItemViewMineInHomeFragment.setOnClickListener(new View.OnClickListener() { 
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MineInHomeFragment.this.onSafetySettingsClick(view);
            }
        });
        this.suggestItemViewMineInHomeFragment.setOnClickListener(new View.OnClickListener() { 
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MineInHomeFragment.this.onSuggestClick(view);
            }
        });
        this.aboutUsItemViewMineInHomeFragment.setOnClickListener(new View.OnClickListener() { 
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MineInHomeFragment.this.onAboutUsClick(view);
            }
        });
        this.btn_recharge.setOnClickListener(new View.OnClickListener() { 
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MineInHomeFragment.this.onRechargeClick(view);
            }
        });
    }

    /**
     * Opens a web page with a title string and a URL built as Url.pay, then the session token, a
     * separator and the current car id; openPayPage builds the same URL, so a format change must
     * be made in both.
     */
    public final void onRechargeClick(View v) {
        Intent intent = new Intent(requireContext(), WebViewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), getString(2131755709));
        StringBuilder sb = new StringBuilder("");
        sb.append(Url.pay);
        sb.append(UsualParams.getInstance().getToken());
        sb.append(StringDecoder.decode("", ""));
        sb.append(UsualParams.getInstance().getCarid());
        intent.putExtra(StringDecoder.decode("", ""), sb.toString());
        startActivity(intent);
    }

    private void onSystemSettingsClick(View v) {
        AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
        startActivity(new Intent(requireContext(), SystemSettingsActivity.class));
    }

    /**
     * Checks run in order and the first match stops: no car selected, lent car expired, expiry
     * dialog shown, then car role 0 outside test mode; only when all pass is the event reported
     * and the config screen opened. Toast gravity 17 is Gravity.CENTER.
     */
    private void onCarSettingsClick(View v) {
        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            ToastUtils.make().setGravity(17, 0, 0).show(2131755790);
        } else if (UsualParams.getInstance().getIfLendCarExpired()) {
            ToastUtils.make().setGravity(17, 0, 0).show(2131755212);
        } else if (!showExpiryReminder()) {
            if (UsualParams.getInstance().getCarRole() == 0 && !UsualParams.getInstance().isTestMode()) {
                ToastUtils.make().setGravity(17, 0, 0).show(2131755561);
                return;
            }
            AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
            startActivity(new Intent(getContext(), CarPepsConfigActivity.class));
        }
    }

    private void onSafetySettingsClick(View v) {
        AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
        startActivity(new Intent(requireContext(), SafetySettingsActivity.class));
    }

    public final void onSuggestClick(View v) {
        startActivity(new Intent(requireContext(), SuggestActivity.class));
    }

    public final void onAboutUsClick(View v) {
        startActivity(new Intent(requireContext(), AboutUsActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility 0 is View.VISIBLE and 8 is View.GONE throughout this method.
        if (UsualParams.getInstance().getUpdateRedIsShow()) {
            this.ivUpdateRed.setVisibility(0);
        } else {
            this.ivUpdateRed.setVisibility(8);
        }
        // Three layouts: no car id shows the no-car panel; a borrowed car outside test mode shows
        // owner, borrow end time and authority and hides recharge; any other car shows the service
        // end time and the recharge button.
        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            this.curCarLytMineInHomeFragment.setVisibility(8);
            this.rl_nocar.setVisibility(0);
            this.carNumberViewMineInHomeFragment.setText(2131755256);
        } else {
            this.curCarLytMineInHomeFragment.setVisibility(0);
            this.rl_nocar.setVisibility(8);
            this.carNumberViewMineInHomeFragment.setText(UsualParams.getInstance().getCarno());
            if (UsualParams.getInstance().curCarIsBorrow() && !UsualParams.getInstance().isTestMode()) {
                this.endTimeLytMineInHomeFragment.setVisibility(8);
                this.ownerTextViewMineInHomeFragment.setVisibility(0);
                this.borrowLytMineInHomeFragment.setVisibility(0);
                this.btn_recharge.setVisibility(8);
                this.ownerTextViewMineInHomeFragment.setText(getString(2131755567, UsualParams.getInstance().getOwnerPhone()));
                this.borrowEndTimeTextViewMineInHomeFragment.setText(UsualParams.getInstance().getBorrowEndTime());
                this.borrowAuthTextViewMineInHomeFragment.setText(UsualParams.getInstance().getBorrowNewAuth());
                this.iv_lendcar_img.setVisibility(0);
                this.iv_car_img.setVisibility(8);
                // DiskCacheStrategy.NONE keeps the logo out of Glide's disk cache; the same
                // drawable resource serves as both placeholder and error image.
                Glide.with(this).load(UsualParams.getInstance().getLogoUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(2131558433).error(2131558433).into(this.iv_lendcar_img);
            } else {
                this.endTimeLytMineInHomeFragment.setVisibility(0);
                this.ownerTextViewMineInHomeFragment.setVisibility(8);
                this.borrowLytMineInHomeFragment.setVisibility(8);
                this.btn_recharge.setVisibility(0);
                // Service time is treated as seconds and multiplied by 1000 for Date's
                // milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000; zero or negative
                // clears the text.
                if (UsualParams.getInstance().getServiceTime() > 0) {
                    this.endTimeTextViewMineInHomeFragment.setText(DateUtils.formatDate(new Date(UsualParams.getInstance().getServiceTime() * 1000), StringDecoder.decode("", "")));
                } else {
                    this.endTimeTextViewMineInHomeFragment.setText("");
                }
                this.iv_lendcar_img.setVisibility(8);
                this.iv_car_img.setVisibility(0);
                Glide.with(this).load(UsualParams.getInstance().getLogoUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(2131558433).error(2131558433).into(this.iv_car_img);
            }
        }
        // The label is a string resource prefix followed by a value read from SPUtils' default
        // preferences.
        this.phone_MineInHomeFragment.setText(getString(2131755157) + SPUtils.getInstance().getString(StringDecoder.decode("", "")));
        // The nickname is only replaced when the cached info holds a non-empty one; otherwise the
        // view keeps its previous text.
        if (UsualParams.getInstance().getUserPersonalInfo() != null && !TextUtils.isEmpty(UsualParams.getInstance().getUserPersonalInfo().getNickName())) {
            this.honeyNameViewMineInHomeFragment.setText(UsualParams.getInstance().getUserPersonalInfo().getNickName());
        }
        // Runs on every resume; the result is stored but not shown until the next onResume.
        loadUserPersonalInfo();
    }

    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        // Ids matched by neither switch fall through both and are ignored.
        switch (id) {
            case R.id.change_user_item_view_mine_in_home_fragment /* 2131231678 */:
                startActivity(new Intent(requireContext(), ChangeCarActivity.class));
                return;
            default:
                switch (id) {
                    case R.id.personal_information_show_lyt /* 2131231756 */:
                        startActivity(new Intent(requireContext(), UserInfoActivity.class));
                        return;
                    case R.id.theme_setting /* 2131231889 */:
                        startActivity(new Intent(requireContext(), ThemeSettingsActivity.class));
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * The request is tied to onDestroy through AutoDispose, so it is disposed when the fragment is
     * destroyed. Success stores the info; an error goes to onUserInfoError, which leaves
     * UsualParams as it was.
     */
    private void loadUserPersonalInfo() {
        ((LifecycleObservable) HttpClient.get(Url.getUserPersonalInfo)
                .asClass(UserPersonalInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(info -> saveUserPersonalInfo((UserPersonalInfo) info),
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                onUserInfoError(errorInfo);
                            }
                        });
    }

    /**
     * Touches only UsualParams, not the fragment or its views.
     */
    public static void saveUserPersonalInfo(UserPersonalInfo userPersonalInfo) {
        UsualParams.getInstance().setUserPersonalInfo(userPersonalInfo);
    }

    public static void onUserInfoError(ErrorInfo info) {
    }

    // Shows a service-expiry reminder; returns true when the dialog was shown.
    private boolean showExpiryReminder() {
        final String expirationMessage;
        String str;
        final int expireDays = UsualParams.getInstance().getExpireDays();
        // Values below -15 never show a dialog; positive values show a fixed message on every
        // call, with no time limit.
        if (expireDays < -15) {
            return false;
        }
        if (expireDays > 0) {
            str = getString(2131755872);
        } else if (System.currentTimeMillis() - UsualParams.getInstance().getCureentTime() < 86400000) {
            return false;
        } else {
            // Maps -15..0 to 16..1: -3 gives 4 and 0 gives 1, while -15 gives 16, which is outside
            // 1..15, so the message stays empty and no dialog appears.
            int abs = Math.abs(expireDays) + 1;
            if (abs > 0 && abs <= 15) {
                str = getString(2131755871, Integer.valueOf(abs));
            } else {
                str = "";
            }
        }
        expirationMessage = str;

        // The identity check catches the literal "" assigned in the out-of-range branch.
        if (expirationMessage == "") {
            return false;
        }
        TitleMessageDialog titleMessageDialog = new TitleMessageDialog(requireContext());
        titleMessageDialog.getTitleView().setText(2131755956);
        titleMessageDialog.getTitleView().setTextSize(16.0f);
        titleMessageDialog.getMessageView().setText(expirationMessage);
        titleMessageDialog.getMessageView().setTextSize(14.0f);
        titleMessageDialog.getMessageView().setVisibility(0);
        // Both buttons store the current time only when expireDays is 0 or less, which starts the
        // 24-hour wait checked above; positive values are never held back.
        titleMessageDialog.setListener(new DialogCallback() { 
            @Override // listener.DialogCallback
            public void onConfirm() {
                int i = expireDays;
                if (i <= 0) {
                    UsualParams.getInstance().setCurrentTime(System.currentTimeMillis());
                }
                // Confirm also opens the payment page; cancel only stores the time.
                MineInHomeFragment.this.openPayPage();
            }

            @Override // listener.DialogCallback
            public void onCancel() {
                int i = expireDays;
                if (i <= 0) {
                    UsualParams.getInstance().setCurrentTime(System.currentTimeMillis());
                }
            }
        });
        titleMessageDialog.show();
        // show does not block, so true here only tells onCarSettingsClick to stop before opening
        // car settings.
        return true;
    }

    /**
     * Builds the same extras as onRechargeClick: a title string and the URL Url.pay + token +
     * separator + car id.
     */
    private void openPayPage() {
        Intent intent = new Intent(requireContext(), WebViewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), getString(2131755709));
        StringBuilder sb = new StringBuilder();
        sb.append(Url.pay);
        sb.append(UsualParams.getInstance().getToken());
        sb.append(StringDecoder.decode("", ""));
        sb.append(UsualParams.getInstance().getCarid());
        intent.putExtra(StringDecoder.decode("", ""), sb.toString());
        startActivity(intent);
    }
}
