/*
 * Draws a home-screen vehicle widget from values saved in the default SharedPreferences and turns
 * its button taps into vehicle commands. updateWidget builds the RemoteViews, wiring each button
 * to a broadcast back to this provider and filling in text, colours and icons from the stored
 * flags. onReceive matches the incoming action. Refresh goes straight to VehicleActions.refresh.
 * The command actions set the shared refreshing flag, redraw every instance so the progress bar
 * appears, send a command, and schedule refreshRunnable 4 seconds later to clear the flag and
 * redraw again.
 */
package com.dalberix.smartcar.widget;

import app.vehicle.VehicleActions;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.strings.StringDecoder;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.login.SplashActivity;

import app.util.CallbackHandler;
import app.util.DateUtils;

import java.util.Date;

public class VehicleWidgetProvider extends AppWidgetProvider {
    /**
     * Action strings set on the PendingIntents built in updateWidget; onReceive compares incoming
     * intent actions against them with equals.
     */
    public static final String actionRefreshClick = StringDecoder.decode("", "");
    public static final String actionStartClick = StringDecoder.decode("", "");
    public static final String actionStopClick = StringDecoder.decode("", "");
    public static final String actionUnlockClick = StringDecoder.decode("", "");
    public static final String actionLockClick = StringDecoder.decode("", "");
    public static final String actionTrunkClick = StringDecoder.decode("", "");
    public static final String actionWidgetUpdate = StringDecoder.decode("", "");
    /**
     * Shared by all provider instances and all widget ids: true from a command tap until
     * refreshRunnable runs, and read by updateWidget to show or hide the progress bar.
     */
    public static boolean refreshing = false;
    /**
     * Bound to the main looper, so refreshRunnable runs on the UI thread.
     */
    public static CallbackHandler uiHandler = new CallbackHandler(Looper.getMainLooper());
    /**
     * Set on each onReceive so that refreshRunnable, running later, has a Context; it stays null
     * until a broadcast reaches this instance.
     */
    public Context context;

    /**
     * Rebuilds the whole RemoteViews for one widget id, so each call replaces the earlier layout
     * rather than patching it. It reads only preferences, UsualParams and the static refreshing
     * flag, so any instance can call it.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                    int appWidgetId) {
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_widget_vehicle);
        //刷新
        Intent relivingIndentClick = new Intent(context, VehicleWidgetProvider.class);
        relivingIndentClick.setAction(actionRefreshClick);
        // Request code 0 is shared by every broadcast PendingIntent here; they stay distinct
        // because their actions differ, and FLAG_UPDATE_CURRENT reuses an existing one that has
        // the same action.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, relivingIndentClick, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.iv_refresh, clickPendingIntent);

        //打开应用
        Intent openAppIntent = new Intent(context, SplashActivity.class);
        openAppIntent.setAction(StringDecoder.decode("", ""));
        // Opens SplashActivity directly instead of broadcasting, so this tap never reaches
        // onReceive.
        PendingIntent openAppPendingIntent =
                PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.tv_current_local, openAppPendingIntent);

        //启动
        Intent actionStartIntent = new Intent(context, VehicleWidgetProvider.class);
        actionStartIntent.setAction(actionStartClick);
        PendingIntent startIntent = PendingIntent.getBroadcast(context, 0, actionStartIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.action_start, startIntent);

        //关闭
        Intent actionStopIntent = new Intent(context, VehicleWidgetProvider.class);
        actionStopIntent.setAction(actionStopClick);
        PendingIntent stopIntent = PendingIntent.getBroadcast(context, 0, actionStopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.action_stop, stopIntent);

        //解锁
        Intent actionUnlockIntent = new Intent(context, VehicleWidgetProvider.class);
        actionUnlockIntent.setAction(actionUnlockClick);
        PendingIntent unlockIntent = PendingIntent.getBroadcast(context, 0, actionUnlockIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.action_lock, unlockIntent);

        //行李箱
        Intent actionTrunkIntent = new Intent(context, VehicleWidgetProvider.class);
        actionTrunkIntent.setAction(actionTrunkClick);
        PendingIntent trunkIntent = PendingIntent.getBroadcast(context, 0, actionTrunkIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.action_trunk, trunkIntent);

        // Missing keys read as false, so with nothing stored every state is drawn in its false
        // form.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean vehicleState = preferences.getBoolean(StringDecoder.decode("", ""), false);
        boolean vehicleLockState = preferences.getBoolean(StringDecoder.decode("", ""), false);
        boolean vehicleTrunkState = preferences.getBoolean(StringDecoder.decode("", ""), false);
        boolean vehiclePowerState = preferences.getBoolean(StringDecoder.decode("", ""), false);
        String carLocation = preferences.getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        preferences.getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        rv.setTextViewText(R.id.tv_current_cars, UsualParams.getInstance().getCarno());
        if (vehicleLockState) {
            rv.setTextViewText(2131232009, StringDecoder.decode("", ""));
        } else {
            rv.setTextViewText(2131232009, StringDecoder.decode("", ""));
        }
        if (vehicleState) {
            rv.setTextViewText(2131232012, StringDecoder.decode("", ""));
        } else {
            rv.setTextViewText(2131232012, StringDecoder.decode("", ""));
        }
        if (vehiclePowerState) {
            rv.setTextViewText(2131232015, StringDecoder.decode("", ""));
        } else {
            rv.setTextViewText(2131232015, StringDecoder.decode("", ""));
        }
        // The yellow status appears only when all four flags are false; any single true flag, for
        // example lock true and the rest false, gives the green text.
        if (!vehicleTrunkState && !vehicleLockState && !vehicleState && !vehiclePowerState) {
            rv.setTextViewText(2131232013, StringDecoder.decode("", ""));
            rv.setTextColor(2131232013, context.getColor(R.color.color_main_yellow));
        } else {
            rv.setTextViewText(2131232013, StringDecoder.decode("", ""));
            rv.setTextColor(2131232013, context.getColor(R.color.color_main_green));
        }
        // Uses the time of this redraw, formatted with the decoded pattern and appended to a fixed
        // prefix.
        rv.setTextViewText(R.id.action_state_home_task, StringDecoder.decode("", "") + DateUtils.formatDate(new Date(), StringDecoder.decode("", "")));
        // If the stored location equals the decoded default, a fixed replacement text is shown;
        // otherwise the stored text itself is shown.
        rv.setTextViewText(R.id.tv_current_carno, carLocation.equals(StringDecoder.decode("", "")) ? StringDecoder.decode("", "") : carLocation);
        rv.setImageViewResource(R.id.action_start, vehicleLockState ? R.mipmap.icon_widget_start : R.mipmap.icon_widget_unstart);
        rv.setImageViewResource(R.id.action_stop, vehicleState ? R.mipmap.icon_widget_stop : R.mipmap.icon_widget_unstop);
        rv.setImageViewResource(R.id.action_trunk, vehiclePowerState ? R.mipmap.icon_widget_trunk : R.mipmap.icon_widget_untrunk);
        // progress indicator while a command is pending
        if (refreshing) {
            rv.setViewVisibility(R.id.pb, View.VISIBLE);
        } else {
            rv.setViewVisibility(R.id.pb, View.GONE);
        }
        // None of the changes above reach the home screen until this call.
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    /**
     * Redraws every placed instance of this provider by looking up its widget ids and passing them
     * to onUpdate.
     */
    public final void refreshWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, VehicleWidgetProvider.class));
        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets AppWidgetProvider dispatch the standard widget broadcasts, such as APPWIDGET_UPDATE
        // to onUpdate, before the custom actions are checked.
        super.onReceive(context, intent);
        this.context = context;
        if (actionRefreshClick.equals(intent.getAction())) {
            // Unlike the command taps, refresh neither sets refreshing nor schedules
            // refreshRunnable.
            VehicleActions.refresh(context);
        } else if (actionStartClick.equals(intent.getAction())) {
            // The flag is set before the redraw, so the progress bar is shown before the command
            // goes out.
            refreshing = true;
            refreshWidgets(context);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean vehiclePowerState = preferences.getBoolean(StringDecoder.decode("", ""), false);
            // Which of two commands is sent depends on the stored power flag read just above.
            VehicleActions.sendCommand(context, vehiclePowerState ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + uiHandler);
            if (uiHandler != null) {
                // Removing any pending run before posting restarts the 4000 ms timer, so repeated
                // taps clear the flag 4 seconds after the last one.
                uiHandler.removeCallbacks(refreshRunnable);
                uiHandler.postDelayed(refreshRunnable, 4000);
            }
        } else if (actionStopClick.equals(intent.getAction())) {
            refreshing = true;
            refreshWidgets(context);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean vehicleState = preferences.getBoolean(StringDecoder.decode("", ""), false);
            // As with start, the stored flag read just above picks between two commands.
            VehicleActions.sendCommand(context, vehicleState ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + uiHandler);
            if (uiHandler != null) {
                uiHandler.removeCallbacks(refreshRunnable);
                uiHandler.postDelayed(refreshRunnable, 4000);
            }
        } else if (actionUnlockClick.equals(intent.getAction())) {
            // Unlock and trunk send a fixed command without reading preferences, but otherwise
            // follow the same flag, redraw and timer steps.
            refreshing = true;
            refreshWidgets(context);
            VehicleActions.sendCommand(context, StringDecoder.decode("", ""));
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + uiHandler);
            if (uiHandler != null) {
                uiHandler.removeCallbacks(refreshRunnable);
                uiHandler.postDelayed(refreshRunnable, 4000);
            }
        } else if (actionTrunkClick.equals(intent.getAction())) {
            refreshing = true;
            refreshWidgets(context);
            VehicleActions.sendCommand(context, StringDecoder.decode("", ""));
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + uiHandler);
            if (uiHandler != null) {
                uiHandler.removeCallbacks(refreshRunnable);
                uiHandler.postDelayed(refreshRunnable, 4000);
            }
        }
        // This is a separate if, not part of the chain above, so this action only triggers a
        // redraw and sends no command.
        if (actionWidgetUpdate.equals(intent.getAction())) {
            refreshWidgets(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Each id is redrawn in full by updateWidget; an empty array does nothing.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Runs on the main looper 4000 ms after a command tap. It clears refreshing first so that the
     * redraws it causes hide the progress bar.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshing = false;
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + context);
            // context is null only if onReceive never ran on this instance; in that case the flag
            // is still cleared but no redraw happens.
            if (context != null) {
                Intent widgetIntent = new Intent(context, VehicleWidgetProvider.class);
                widgetIntent.setAction(StringDecoder.decode("", ""));
                // Broadcasts to this provider with the decoded action, then also redraws directly
                // through refreshProvider.
                context.sendBroadcast(widgetIntent);
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                refreshProvider(VehicleWidgetProvider.this, context);
            }
        }
    };

    /**
     * Calls refreshWidgets on the given instance from static code.
     */
    public static void refreshProvider(VehicleWidgetProvider vehicleWidgetProvider, Context context) {
        vehicleWidgetProvider.refreshWidgets(context);
    }
}
