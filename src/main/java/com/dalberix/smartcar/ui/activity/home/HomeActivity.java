/*
 * Hosts the main screen: a bottom navigation bar swaps the car and mine fragments into the content
 * container, and initView starts analytics, fetches the user id and notification switches, and
 * connects the web socket and push before running a version check. A true result from that check
 * skips the pattern-lock screen and the notification prompt. Network results are written to
 * UsualParams and MMKV rather than to fields here. onResume re-opens a closed or canceled socket
 * when the device is online, and onDestroy reaches into the car fragment to stop its refresh timer
 * and task.
 */
package com.dalberix.smartcar.ui.activity.home;

import app.dialog.CheckConfirmDialog;

import app.rx.autodispose.AutoDispose;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import base.BaseActivity;

import app.strings.StringDecoder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ConnectStatus;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.base.WebSocketHandler;
import com.dalberix.smartcar.network.entry.MsgTypeListInfo;
import com.dalberix.smartcar.ui.activity.user.PatternLockerCheckActivity;
import com.dalberix.smartcar.ui.fragment.car.CarInHomeFragment;
import com.dalberix.smartcar.ui.fragment.mine.MineInHomeFragment;

import callback.CheckedConfirmListener;

import app.util.LogUtils;
import app.util.AppUpdater;
import app.util.NotificationUtil;

import app.network.HttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.context.LogUtil2;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Created on first selection of its tab and then reused, so switching back swaps in the same
     * instance; onDestroy reads its timer fields.
     */
    public CarInHomeFragment carFragment;

    public MineInHomeFragment mineFragment;

    /**
     * Read on every touch by dispatchTouchEvent; only removeListener changes it in this class.
     */
    public ArrayList<Callback> listeners = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        //设置导航栏颜色
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.white2));

        //导航栏使用浅色样式
        View decorView = getWindow().getDecorView();
        // ORs the light-navigation flag into the current flags so that system UI flags already set
        // are kept, not replaced.
        int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decorView.setSystemUiVisibility(option);

        //开启 umeng统计
        UMConfigure.init(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);

        // 保存用户Id
        loadUserId();

        //加载消息通知设置列表
        loadNoticeSwitches();

        BottomNavigationView tabLayout = findViewById(R.id.bottom_nav);
        // A null tint list keeps each icon's own drawable colours instead of the default selected
        // and unselected tint.
        tabLayout.setItemIconTintList(null);
        tabLayout.setOnNavigationItemSelectedListener(this);
        // The listener is set just above, so selecting the first item here calls
        // onNavigationItemSelected and the matching fragment is shown at start-up without a
        // separate call.
        tabLayout.setSelectedItemId(tabLayout.getMenu().getItem(0).getItemId());
        // Socket and push setup run before the version check, so they start even when that check
        // ends initView early.
        App.getInstance().connectWebSocket();
        App.getInstance().initPush(App.getInstance());
        App.getInstance().registerPushChannels();

        //检查版本，返回 true 时不再继续
        if (new AppUpdater().checkVersion(this, true, App.getInstance().appVersion)) {
            // A true result ends setup here, so neither the pattern lock nor the notification
            // prompt appears on this launch.
            return;
        }
        // With a pattern lock enabled, the lock screen is started on top of this activity.
        if (UsualParams.getInstance().isEnablePatternLock()) {
            Intent intent = new Intent(this, PatternLockerCheckActivity.class);
            startActivity(intent);
        }
        //是否显示通知弹窗
        showNotifyDialog();
    }

    public final void showNotifyDialog() {
        // Prompts only when the stored preference still allows the dialog and the system reports
        // notifications as disabled for this app.
        if (UsualParams.getInstance().getNotifyDialogIsShow()) {
            boolean enabled = NotificationUtil.isNotificationsEnabled(this);
            if (!enabled) {
                CheckConfirmDialog checkDialog = new CheckConfirmDialog(this);
                checkDialog.setListener(new CheckedConfirmListener() {
                    @Override
                    public void onChecked(boolean isChecked) {
                        // The stored flag is the inverse of the checkbox, so ticking it stops all
                        // later prompts and unticking it brings them back.
                        if (isChecked) {
                            UsualParams.getInstance().setNotifyDialogIsShow(false);
                        } else {
                            UsualParams.getInstance().setNotifyDialogIsShow(true);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        // Builds an intent whose data URI carries this app's package name, so the
                        // screen it opens targets this app; NEW_TASK lets it start in its own
                        // task.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(StringDecoder.decode("", ""));
                        intent.setData(Uri.fromParts(StringDecoder.decode("", ""), getPackageName(), null));
                        HomeActivity.this.startActivity(intent);
                    }
                });
                checkDialog.show5();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only four ids are handled and other items fall through, yet returning true still shows
        // whichever item was tapped as selected.
        switch (item.getItemId()) {
            case R.id.menu_three:
                selectCarTab();
                break;
            case R.id.menu_two:
                selectTabTwo();
                break;
            case R.id.menu_four:
                selectTabFour();
                break;
            case R.id.menu_five:
                selectMineTab();
                break;

            default:
                break;
        }
        return true;
    }

    public final void selectTabTwo() {
    }

    public final void selectMineTab() {
        if (mineFragment == null) {
            mineFragment = new MineInHomeFragment();
        }
        showFragment(true, 0);
        // replace, not add, so R.id.content holds just one fragment at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mineFragment).commit();
    }

    public final void selectCarTab() {

        if (carFragment == null) {
            carFragment = new CarInHomeFragment();
        }
        showFragment(true, 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, carFragment).commit();
    }

    public final void selectTabFour() {
    }

    public final void showFragment(boolean is, int id) {
    }

    //页面销毁时销毁timer计时器
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and nulls the car fragment's refresh timer so that no scheduled refresh outlives
        // this activity; its task is cancelled only when a timer existed.
        if (carFragment != null) {
            if (carFragment.refreshTimer != null) {
                carFragment.refreshTimer.cancel();
                carFragment.refreshTimer = null;
                if (carFragment.refreshTask != null) {
                    carFragment.refreshTask.cancel();
                    carFragment.refreshTask = null;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when the socket is Closed or Canceled and the network is up; any other
        // status is left alone.
        if ((WebSocketHandler.getInstance(Url.ws).getStatus() == ConnectStatus.Closed
                || WebSocketHandler.getInstance(Url.ws).getStatus() == ConnectStatus.Canceled)
                && com.blankj.utilcode.util.NetworkUtils.isConnected()){
            WebSocketHandler.getInstance(Url.ws).reConnect();
        }
    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Fetches a list of key/value switches, gathers them into one JSONObject, then sets five
     * UsualParams booleans, each true only when its value is 1. A missing key gives optInt's
     * default of 0 and so false. Errors leave UsualParams untouched.
     */
    public final void loadNoticeSwitches(){
        final JSONObject object = new JSONObject();
        HttpClient.get(Url.noticeSwitchList)
                .asList(MsgTypeListInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe((List<MsgTypeListInfo> json) -> {
                    for (MsgTypeListInfo info : json) {
                        // A repeated key overwrites the earlier one, so the last entry in the list
                        // wins.
                        object.put(info.getKey(),info.getValue());
                    }
                    if (object == null)
                        return;
                    //平台消息
                    UsualParams.getInstance().setEnableMsgSystem(object.optInt(StringDecoder.decode("", "")) == 1);
                    //订单消息
                    UsualParams.getInstance().setEnableMsgPay(object.optInt(StringDecoder.decode("", "")) == 1);
                    //围栏消息
                    UsualParams.getInstance().setEnableMsgFence(object.optInt(StringDecoder.decode("", "")) == 1);
                    //报警消息
                    UsualParams.getInstance().setEnableMsgAlert(object.optInt(StringDecoder.decode("", "")) == 1);
                    //胎压
                    UsualParams.getInstance().setEnableMsgTirepress(object.optInt(StringDecoder.decode("", "")) == 1);
                }, new OnError() {
                    @Override
                    public void onError( ErrorInfo error) {
                    }
                });
    }

    /**
     * Posts for the user id and stores the reply string in the default MMKV instance. An empty or
     * null reply stores nothing, and errors are ignored.
     */
    public final void loadUserId() {
        HttpClient.postForm(Url.getUserId)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe((String json) -> {
                    LogUtils.info(json);
                    // Skips the write so that a blank reply never replaces a stored id.
                    if (TextUtils.isEmpty(json))
                        return;
                    MMKV.defaultMMKV().encode(StringDecoder.decode("", ""), json);
                }, new OnError() {
                    @Override
                    public void onError( ErrorInfo error) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Starts another activity instead of calling super, so the back key does not finish this
        // activity.
        Intent launcherIntent = new Intent(StringDecoder.decode("",""));
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launcherIntent.addCategory(StringDecoder.decode("",""));
        startActivity(launcherIntent);
    }

    /**
     * Marker interface with no methods; its instances are kept in listeners.
     */
    public interface Callback {
    }

    public void removeListener(Callback listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //监听接口没有方法，存在监听时抛出空指针
        Iterator<Callback> iterator = listeners.iterator();
        if (iterator.hasNext()) {
            LogUtil2.log(iterator.next());
            throw null;
        }
        // With no listeners, the touch goes through normal dispatch.
        return super.dispatchTouchEvent(ev);
    }
}
