/*
 * Shows a car's condition (battery, mileage, lock, windows, doors, hood, trunk and tire pressure)
 * from the shared status held by UsualParams. refreshCarStatusViews is the one path that repaints
 * all of it. It runs once in initView, on each onCarStatusChanged callback from CarStatusManager
 * (registered in onResume, unregistered in onDestroy), and periodically from a Timer started in
 * initListeners. Four sections (tire pressure, doors, lock, windows) expand and collapse on tap.
 * Each section keeps its own boolean, swaps its arrow icon, shows or hides its detail view, and
 * then scrolls the ScrollView to that view.
 */
package com.dalberix.smartcar.ui.activity.car.state;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarStatus;
import com.dalberix.smartcar.network.entry.DoorBean;
import com.dalberix.smartcar.network.entry.WindowBean;

import app.util.AppUtil;
import app.util.CarOpenState;

import java.util.Timer;
import java.util.TimerTask;

import base.BaseActivity;
import listener.CarStatusListener;
import listener.CarStatusManager;

/**
 * 描述：车辆状态
 */

public class CarStateActivity extends BaseActivity implements CarStatusListener {

    @BindView(R.id.car_state_iv)
    ImageView carStateIv;//车辆图标状态
    @BindView(R.id.car_state_tv)
    TextView carStateTv;//车辆状态
    @BindView(R.id.car_state_lock_tv)
    TextView carStateLockTv;//车锁状态
    @BindView(R.id.car_state_window_tv)
    TextView carStateWindowTv;//车窗状态
    @BindView(R.id.car_state_bar_arrow_iv)
    ImageView car_state_bar_arrow_iv;//胎压的箭头
    @BindView(R.id.car_state_door_arrow_iv)
    ImageView carStateDoorArrowIv;//车门的箭头
    @BindView(R.id.car_state_door_tv)
    TextView carStateDoorTv;//车门状态
    @BindView(R.id.car_state_lock_arrow_iv)
    ImageView carStateLockArrowIv;//车锁的箭头
    @BindView(R.id.car_state_window_arrow_iv)
    ImageView carStateWindowArrowIv;//车窗的箭头
    @BindView(R.id.img_car_state_bar_rl)
    RelativeLayout imgCarStateBarRl;//胎压布局隐藏显示
    @BindView(R.id.img_car_state_door_lyt)
    FrameLayout imgCarStateDoorLyt;//车门布局的隐藏显示
    /**
     * The digit pairs follow updateDoorState. 11, 12, 21 and 22 are driven by the left-front,
     * right-front, left-rear and right-rear door values. 00 follows the hood value and 33 follows
     * the trunk value.
     */
    @BindView(R.id.img_car_state_door_11_iv)
    ImageView imgCarStateDoor11Iv;
    @BindView(R.id.img_car_state_door_12_iv)
    ImageView imgCarStateDoor12Iv;
    @BindView(R.id.img_car_state_door_21_iv)
    ImageView imgCarStateDoor21Iv;
    @BindView(R.id.img_car_state_door_22_iv)
    ImageView imgCarStateDoor22Iv;
    @BindView(R.id.img_car_state_door_33_iv)
    ImageView imgCarStateDoor33Iv;
    @BindView(R.id.img_car_state_door_00_iv)
    ImageView imgCarStateDoor00Iv;
    @BindView(R.id.img_car_state_lock_bg_iv)
    ImageView imgCarStateLockBgIv;//车锁布局隐藏显示
    @BindView(R.id.car_state_window_lyt)
    LinearLayout carStateWindowLyt;//车窗布局隐藏显示
    @BindView(R.id.icon_window_11_state_iv)
    ImageView iconWindow11StateIv;//车窗左前方图标
    @BindView(R.id.icon_window_11_state_tv)
    TextView iconWindow11StateTv;//车窗左前方文字
    @BindView(R.id.icon_window_12_state_iv)
    ImageView iconWindow12StateIv;//车窗右前方图标
    @BindView(R.id.icon_window_12_state_tv)
    TextView iconWindow12StateTv;//车窗右前方文字
    @BindView(R.id.icon_window_21_state_iv)
    ImageView iconWindow21StateIv;//车窗左后方图标
    @BindView(R.id.icon_window_21_state_tv) TextView iconWindow21StateTv;//车窗左后方文字
    @BindView(R.id.icon_window_22_state_iv) ImageView iconWindow22StateIv;//车窗右后方图标
    @BindView(R.id.icon_window_22_state_tv)
    TextView iconWindow22StateTv;//车窗右后方文字
    @BindView(R.id.icon_window_tcc_state_iv) ImageView iconWindowTccStateIv;//全景车窗图标
    @BindView(R.id.icon_window_tcc_state_tv) TextView iconWindowTccStateTv;//全景车窗文字
    @BindView(R.id.car_state_battery_value_tv) TextView carStateBatteryValueTv;//车辆电量
    @BindView(R.id.car_state_oil_value_tv) TextView carStateOilValueTv;//里程
    @BindView(R.id.car_state_item_door_rly) RelativeLayout carStateItemDoorRly;//车门布局显示隐藏
    @BindView(R.id.car_state_item_window_rly) RelativeLayout carStateItemWindowRly;//车窗布局显示隐藏
    @BindView(R.id.car_state_window_tcc_lyt) LinearLayout carStateWindowTccLyt;//全景车窗布局是否隐藏
    @BindView(R.id.car_state_item_bar_rly) RelativeLayout car_state_item_bar_rly;//胎压布局显示隐藏
    @BindView(R.id.tv_lf_bar)TextView tv_lf_bar;//左前的气压
    @BindView(R.id.tv_rf_bar) TextView tv_rf_bar;//右前的气压
    @BindView(R.id.tv_lb_bar) TextView tv_lb_bar;//左后的气压
    @BindView(R.id.tv_rb_bar) TextView tv_rb_bar;//右后的气压
    @BindView(R.id.contentScrollView) ScrollView contentScrollView;
    /**
     * The four section flags start false, so the first tap on a section calls its expand method.
     * Each tap flips exactly one flag inside its toggle method.
     */
    public boolean barExpanded;
    public boolean doorExpanded;
    public boolean lockExpanded;
    public boolean windowExpanded;
    /**
     * The timer and its task are created and scheduled together in initListeners and cancelled
     * together in onDestroy.
     */
    public Timer refreshTimer;
    public TimerTask refreshTimerTask;
    @Override
    public int getLayoutId() {
        return R.layout.activity_car_state;
    }

    /**
     * Paints once from whatever status UsualParams already holds, so the screen is filled before
     * the first status callback or timer tick arrives.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(R.string.car_status);
        }
        refreshCarStatusViews();
        AppUtil.reportUmengEvent(context, StringDecoder.decode("", ""), "", "");
    }
    @Override
    public void onResume() {
        super.onResume();
        CarStatusManager.getInstance().register(this);
    }

    /**
     * A single handler serves the four section headers, and each id maps to the toggle for its own
     * section.
     */
    @OnClick({R.id.car_state_item_bar_rly, R.id.car_state_item_door_rly, R.id.car_state_item_lock_rly,
            R.id.car_state_item_window_rly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_state_item_bar_rly:
                toggleBar();
                break;
            case R.id.car_state_item_door_rly:
                toggleDoor();
                break;
            case R.id.car_state_item_lock_rly:
                toggleLock();
                break;
            case R.id.car_state_item_window_rly:
                toggleWindow();
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Reads the status fresh from UsualParams on every call and writes only views. It can run from
     * init, the listener and the timer in any order, and gives the same screen for the same data.
     */
    public final void refreshCarStatusViews(){
        //车况信息
        CarStatus carStatus = UsualParams.getInstance().getCarStatus();
        if (carStateBatteryValueTv!=null){//电量
            // Battery and mileage are written even when there is no status. A null status or a
            // null field falls back to a decoded placeholder passed into the format string.
            carStateBatteryValueTv.setText(getString(R.string.battery_value,carStatus!=null&&carStatus.getBat()!=null?carStatus.getBat():StringDecoder.decode("", "")));
        }
        if (carStateOilValueTv!=null){//里程
            carStateOilValueTv.setText(getString(R.string.oil_value,carStatus!=null&&carStatus.getMileage()!=null?carStatus.getMileage():StringDecoder.decode("", "")));
        }
        // Everything below needs a status, so with none the remaining rows keep whatever they last
        // showed.
        if (carStatus==null) return;
        // The window section is shown only when all three UsualParams checks pass: window control
        // is on, the show-window setting equals the decoded value, and window state is enabled.
        // Otherwise it is removed with GONE.
        if (carStateItemWindowRly!=null){//车窗布局是否显示
            carStateItemWindowRly.setVisibility(UsualParams.getInstance().isCtrlWindow()
                    &&UsualParams.getInstance().isShowWindow().equals(StringDecoder.decode("", ""))
                    &&UsualParams.getInstance().isEnableWindowState()?View.VISIBLE:View.GONE);
        }
        if (carStateWindowTccLyt!=null){//全景车窗布局是否显示
            carStateWindowTccLyt.setVisibility(UsualParams.getInstance().isEnableTccState()?View.VISIBLE:View.GONE);
        }
        // abnormal gathers the lock, window and door results. Any one of them being set turns the
        // overall header red with the warning icon.
        boolean abnormal=false;
        int colorBlack= getColor(R.color.color_text_black);
        int colorRed= getColor(R.color.color_text_red);
        if (carStateLockTv !=null){//车锁
            // When CarOpenState reports any lock active, the row shows the unlocked text in red
            // and marks the car abnormal. Otherwise it shows the locked text in black.
            if(CarOpenState.isAnyLockActive(carStatus.getLock())){
                carStateLockTv.setText(R.string.unlocked);
                carStateLockTv.setTextColor(colorRed);
                if (imgCarStateLockBgIv!=null)
                    imgCarStateLockBgIv.setImageResource(R.drawable.icon_state_suo2);
                //判断车锁状态是否异常
                abnormal=true;
            }else {
                carStateLockTv.setText(R.string.locked);
                carStateLockTv.setTextColor(colorBlack);
                if (imgCarStateLockBgIv!=null)
                    imgCarStateLockBgIv.setImageResource(R.drawable.icon_state_suo1);
            }

            //车窗
            if (CarOpenState.isAnyWindowOpen(carStatus.getWindow())&&UsualParams.getInstance().isShowWindow().equals(StringDecoder.decode("", ""))){
                carStateWindowTv.setText(R.string.unlocked);
                carStateWindowTv.setTextColor(colorRed);
                //判断车窗状态是否异常
                abnormal=true;
            }else {
                carStateWindowTv.setText(R.string.locked);
                carStateWindowTv.setTextColor(colorBlack);
            }

        }
        // Both calls read fields of their bean without a null check, so the status must carry
        // window and door objects. They update the per-position icons whatever the summary rows
        // show.
        updateWindowState(carStatus.getWindow());
        updateDoorState(carStatus.getDoor());

        if (carStateDoorTv !=null){//车门
            // Any open item reported by CarOpenState for the door bean turns the row red and marks
            // the car abnormal.
            if (CarOpenState.isAnyDoorOrTrunkOpen(carStatus.getDoor())){
                carStateDoorTv.setText(R.string.unlocked);
                carStateDoorTv.setTextColor(colorRed);
                //判断车门状态是否异常
                abnormal=true;
            }else {
                carStateDoorTv.setText(R.string.locked);
                carStateDoorTv.setTextColor(colorBlack);
            }
        }
        // The summary is written after lock, windows and doors so it sees all three results. For
        // example, lock inactive, doors closed and one window open with windows shown gives
        // abnormal true and the warning icon.
        if(carStateTv!=null){
            if (abnormal) {//判断车的实时状态是否有异常。
                carStateTv.setText(R.string.car_body_exception);
                carStateTv.setTextColor(getColor(R.color.color_text_red));
                carStateIv.setImageResource(R.drawable.icon_car_warning);
            }else {
                carStateTv.setText(R.string.car_body_normal);
                carStateTv.setTextColor(getColor(R.color.color_text_black));
                carStateIv.setImageResource(R.drawable.icon_car_state);
            }
        }
        // Tire pressure runs last and may hide its whole section regardless of the body state
        // above.
        updateTirePressure(carStatus.getTirePress());
    }

    /**
     * Hides the tire section when every wheel reads 255 or more, or when every wheel reads 0 or
     * less; any mix keeps it visible. For example, readings 255, 255, 255 and 40 show the section
     * with three blank labels and one computed label.
     */
    public final void updateTirePressure(CarStatus.TirePressBean pressBean) {
        // With no pressure data, both the section visibility and the labels stay as they were.
        if (pressBean==null)return;
        if (pressBean.getLf_tirepress()>=255
                &&pressBean.getLr_tirepress()>=255
                &&pressBean.getRf_tirepress()>=255
                &&pressBean.getRr_tirepress()>=255){
            if (car_state_item_bar_rly!=null)car_state_item_bar_rly.setVisibility(View.GONE);
        }else if (pressBean.getLf_tirepress()<=0
                &&pressBean.getLr_tirepress()<=0
                &&pressBean.getRf_tirepress()<=0
                &&pressBean.getRr_tirepress()<=0){
            if (car_state_item_bar_rly!=null)car_state_item_bar_rly.setVisibility(View.GONE);
        }else{
            if (car_state_item_bar_rly!=null)car_state_item_bar_rly.setVisibility(View.VISIBLE);
        }
        // A label is blanked only for exactly 255; a value above 255 is still converted. Each
        // label shows AppUtil.floorRatio of the raw reading with ratio 20.0, followed by a decoded
        // suffix. The rear-left label reads the lr field.
        if (tv_lf_bar!=null)
            tv_lf_bar.setText(pressBean.getLf_tirepress()==255?"":AppUtil.floorRatio(pressBean.getLf_tirepress(),20.0)+StringDecoder.decode("", ""));
        if (tv_lb_bar!=null)
            tv_lb_bar.setText(pressBean.getLr_tirepress()==255?"":AppUtil.floorRatio(pressBean.getLr_tirepress(),20.0)+StringDecoder.decode("", ""));
        if (tv_rf_bar!=null)
            tv_rf_bar.setText(pressBean.getRf_tirepress()==255?"":AppUtil.floorRatio(pressBean.getRf_tirepress(),20.0)+StringDecoder.decode("", ""));
        if (tv_rb_bar!=null)
            tv_rb_bar.setText(pressBean.getRr_tirepress()==255?"":AppUtil.floorRatio(pressBean.getRr_tirepress(),20.0)+StringDecoder.decode("", ""));
    }

    /**
     * A zero value means closed: that window gets its position-specific closed icon and the off
     * text. Any nonzero value, including negatives, gets the open icon and the on text. Each block
     * null-checks one view and then writes its partner, so the icon and text views are bound
     * together.
     */
    public final void updateWindowState(WindowBean windowBean){
        if (iconWindow11StateIv!=null){
            if (windowBean.getLf()==0){
                iconWindow11StateIv.setImageResource(R.drawable.icon_state_window_11);
                iconWindow11StateTv.setText(R.string.off);
            }else {
                iconWindow11StateIv.setImageResource(R.drawable.icon_state_window_on);
                iconWindow11StateTv.setText(R.string.on);
            }
        }
        if (iconWindow12StateIv!=null){
            if (windowBean.getRf()==0){
                iconWindow12StateIv.setImageResource(R.drawable.icon_state_window_12);
                iconWindow12StateTv.setText(R.string.off);

            }else {
                iconWindow12StateIv.setImageResource(R.drawable.icon_state_window_on2);
                iconWindow12StateTv.setText(R.string.on);
            }
        }
        if (iconWindow21StateIv!=null){
            if (windowBean.getLr()==0){
                iconWindow21StateIv.setImageResource(R.drawable.icon_state_window_21);
                iconWindow21StateTv.setText(R.string.off);

            }else {
                iconWindow21StateIv.setImageResource(R.drawable.icon_state_window_on3);
                iconWindow21StateTv.setText(R.string.on);
            }
        }
        if (iconWindow22StateTv!=null){
            if (windowBean.getRr()==0){
                iconWindow22StateIv.setImageResource(R.drawable.icon_state_window_22);
                iconWindow22StateTv.setText(R.string.off);

            }else {
                iconWindow22StateIv.setImageResource(R.drawable.icon_state_window_on1);
                iconWindow22StateTv.setText(R.string.on);
            }
        }
        // The sunroof field sr chooses between two opening-degree strings rather than the on and
        // off texts used for the side windows.
        if (iconWindowTccStateIv!=null){
            if (windowBean.getSr()==0){
                iconWindowTccStateIv.setImageResource(R.drawable.icon_state_window_tcc_off);
                iconWindowTccStateTv.setText(R.string.windowOpenDegree);
            }else {
                iconWindowTccStateIv.setImageResource(R.drawable.icon_state_window_tcc_on);
                iconWindowTccStateTv.setText(R.string.windowOpenDegree2);
            }
        }
    }

    /**
     * Each of the four doors swaps between its off and on icon depending on whether its value is
     * zero.
     */
    public final void updateDoorState(DoorBean doorBean){
        if (imgCarStateDoor11Iv!=null){
            imgCarStateDoor11Iv.setImageResource(doorBean.getLf()==0?R.drawable.icon_state_off_11:R.drawable.icon_state_on_11);
        }
        if (imgCarStateDoor12Iv!=null){
            imgCarStateDoor12Iv.setImageResource(doorBean.getRf()==0?R.drawable.icon_state_off_12:R.drawable.icon_state_on_12);
        }
        if (imgCarStateDoor21Iv!=null){
            imgCarStateDoor21Iv.setImageResource(doorBean.getLr()==0?R.drawable.icon_state_off_21:R.drawable.icon_state_on_21);
        }
        if (imgCarStateDoor22Iv!=null){
            imgCarStateDoor22Iv.setImageResource(doorBean.getRr()==0?R.drawable.icon_state_off_22:R.drawable.icon_state_on_22);
        }
        // Hood and trunk images are not swapped but hidden with INVISIBLE when the value is zero,
        // so they keep their space in the layout. Any nonzero value makes them visible.
        if (imgCarStateDoor00Iv!=null){
            imgCarStateDoor00Iv.setVisibility(doorBean.getHood()==0?View.INVISIBLE:View.VISIBLE);
        }
        if (imgCarStateDoor33Iv!=null){
            imgCarStateDoor33Iv.setVisibility(doorBean.getTrunk()==0?View.INVISIBLE:View.VISIBLE);
        }

    }

    /**
     * Stops periodic refresh and unregisters so that neither timer ticks nor status callbacks
     * repaint views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer!=null){
            refreshTimer.cancel();
            refreshTimer=null;
            refreshTimerTask.cancel();
            refreshTimerTask=null;
        }
        CarStatusManager.getInstance().unregister(this);
    }

    /**
     * The flag is flipped first, so the expand or collapse call and the scroll all see the new
     * state.
     */
    public final void toggleBar(){
        barExpanded =!barExpanded;
        if (barExpanded){
            expandBar();
        }else {
            collapseBar();
        }
        scrollToView(imgCarStateBarRl, barExpanded);
    }

    /**
     * Same pattern as toggleBar. The scroll target is the door frame, which is the view that
     * expandDoor shows.
     */
    public final void toggleDoor(){
        doorExpanded =!doorExpanded;
        if (doorExpanded){
            expandDoor();
        }else {
            collapseDoor();
        }
        scrollToView(imgCarStateDoorLyt, doorExpanded);
    }

    /**
     * The lock section's detail view is the lock background image itself. Collapsing hides that
     * image, which refreshCarStatusViews keeps updating either way.
     */
    public final void toggleLock(){
        lockExpanded =!lockExpanded;
        if (lockExpanded){
            expandLock();
        }else {
            collapseLock();
        }
        scrollToView(imgCarStateLockBgIv, lockExpanded);
    }

    public final void toggleWindow(){
        windowExpanded =!windowExpanded;
        if (windowExpanded){
            expandWindow();
        }else {
            collapseWindow();
        }
        scrollToView(carStateWindowLyt, windowExpanded);
    }

    /**
     * Expanding shows the downward arrow and makes the detail visible. The collapse methods show
     * the right arrow and use GONE so the detail takes no space.
     */
    public final void expandBar(){
        if (car_state_bar_arrow_iv !=null) car_state_bar_arrow_iv.setImageResource(R.drawable.icon_arrow_bottom);
        if (imgCarStateBarRl!=null) imgCarStateBarRl.setVisibility(View.VISIBLE);
    }

    public final void collapseBar(){
        if (car_state_bar_arrow_iv !=null) car_state_bar_arrow_iv.setImageResource(R.drawable.icon_arrow_right);
        if (imgCarStateBarRl!=null) imgCarStateBarRl.setVisibility(View.GONE);
    }

    public final void expandDoor(){
        if (carStateDoorArrowIv!=null) carStateDoorArrowIv.setImageResource(R.drawable.icon_arrow_bottom);
        if (imgCarStateDoorLyt!=null) imgCarStateDoorLyt.setVisibility(View.VISIBLE);
    }

    public final void collapseDoor(){
        if (carStateDoorArrowIv!=null) carStateDoorArrowIv.setImageResource(R.drawable.icon_arrow_right);
        if (imgCarStateDoorLyt!=null) imgCarStateDoorLyt.setVisibility(View.GONE);
    }

    public final void expandLock(){
        if (carStateLockArrowIv !=null) carStateLockArrowIv.setImageResource(R.drawable.icon_arrow_bottom);
        if (imgCarStateLockBgIv!=null) imgCarStateLockBgIv.setVisibility(View.VISIBLE);
    }

    public final void collapseLock(){
        if (carStateLockArrowIv!=null) carStateLockArrowIv.setImageResource(R.drawable.icon_arrow_right);
        if (imgCarStateLockBgIv!=null) imgCarStateLockBgIv.setVisibility(View.GONE);
    }

    public final void expandWindow(){
        if (carStateWindowArrowIv!=null) carStateWindowArrowIv.setImageResource(R.drawable.icon_arrow_bottom);
        if (carStateWindowLyt!=null) carStateWindowLyt.setVisibility(View.VISIBLE);
    }

    public final void collapseWindow(){
        if (carStateWindowArrowIv !=null) carStateWindowArrowIv.setImageResource(R.drawable.icon_arrow_right);
        if (carStateWindowLyt!=null) carStateWindowLyt.setVisibility(View.GONE);
    }

    /**
     * Posting to the ScrollView defers the scroll to a later turn of the view's message queue. The
     * target's position is therefore read after the visibility change just made, rather than
     * immediately.
     */
    public final void scrollToView(View targetView, boolean expanded) {
        contentScrollView.post(() -> scrollToEdge(expanded, targetView));
    }

    /**
     * Expanding scrolls to the target's bottom edge and collapsing to its top edge. For example, a
     * detail view with top 600 and bottom 900 scrolls to 900 when opened and 600 when closed.
     * These positions are relative to the target's parent.
     */
    public final void scrollToEdge(boolean expanded, View targetView) {
        int scrollY = expanded ? targetView.getBottom() : targetView.getTop();
        contentScrollView.scrollTo(0, scrollY);
    }

    /**
     * Called by CarStatusManager while this activity is registered. It repaints from the latest
     * shared status.
     */
    @Override
    public void onCarStatusChanged() {
        refreshCarStatusViews();
    }

    /**
     * The first refresh runs 2000 ms after scheduling, then every 8000 ms until onDestroy cancels
     * the timer. TimerTask.run executes on the Timer's own background thread, so the repaint is
     * posted to handler instead of touching views there.
     */
    @Override
    public void initListeners() {
        refreshTimer = new Timer();
        refreshTimerTask = new TimerTask() {
            @Override public void run() {
                handler.post(() -> refreshOnTimer());
            }
            private void refreshOnTimer() {
                refreshCarStatusViews();
            }
        };
        refreshTimer.schedule(refreshTimerTask, 2000, 8000);
    }
}
