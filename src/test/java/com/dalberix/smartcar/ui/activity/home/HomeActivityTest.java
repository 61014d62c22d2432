package com.dalberix.smartcar.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ConnectStatus;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.LockBean;
import com.dalberix.smartcar.network.entry.UserPersonalInfo;
import com.dalberix.smartcar.ui.activity.user.SafetySettingsActivity;
import com.dalberix.smartcar.ui.activity.user.UserInfoActivity;
import app.util.NotificationUtil;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;

/** The dashboard job: HomeActivity with CarInHomeFragment, its status poll and the car cloud's websocket. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String LOCKED = "{\"lock\":{\"lf\":1},\"engine\":1,\"edMile\":321,\"door\":{\"trunk\":1},"
            + "\"address\":\"Harbour Road 7\"}";
    private AppServer cloud;
    private volatile String statusAnswer = LOCKED;
    private final LinkedBlockingQueue<String> socketTexts = new LinkedBlockingQueue<>();
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        // The cloud answers every request with the car's status (the paths are hidden), and takes the websocket.
        cloud.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                        @Override
                        public void onMessage(WebSocket socket, String text) {
                            socketTexts.add(text);
                        }

                        @Override
                        public void onClosing(WebSocket socket, int code, String reason) {
                            socket.close(code, null);
                        }
                    });
                }
                String answer = statusAnswer;
                return new MockResponse().setBody(answer == null ? "{\"status\":500,\"message\":\"offline\",\"data\":null}"
                        : "{\"status\":200,\"message\":\"\",\"data\":" + answer + "}");
            }
        });
        Url.ws = cloud.server.url("/").toString().replace("http", "ws");
        UsualParams.getInstance().setToken("tk-9");
        UsualParams.getInstance().setCarid("CAR1");
        UsualParams.getInstance().setCarno("A-123");
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy(); // ends the dashboard's status poll, which would ask the next test's cloud
        // The app reconnects a failed socket at once; the test's socket stops with its server.
        App.getInstance().webSocket.setSocketIOCallBack(null);
        App.getInstance().webSocket.close();
        AppServer.waitFor(() -> App.getInstance().webSocket.getStatus() == ConnectStatus.Closed);
        Url.ws = "";
        cloud.close();
    }

    /**
     * Starts Home. The dashboard asks the host for the location service under its hidden (empty) name, which the
     * host does not know; the test's host gives it the location service under that name.
     */
    private HomeActivity startHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).create();
        HomeActivity home = controller.get();
        ShadowContextImpl host = Shadow.extract(home.getBaseContext());
        host.setSystemService("", home.getSystemService(LocationManager.class));
        controller.start().postCreate(null).resume().visible();
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void statusAnswerFillsTilesAndAStatusChangeRefreshesThem() {
        HomeActivity home = startHome();
        View car = home.carFragment.getView();
        assertEquals("A-123", text(car, R.id.car_number_texiview));
        AppServer.waitFor(() -> home.getString(R.string.tv_car_state_text_4).equals(text(car, R.id.lock_state_view))
                && "Harbour Road 7".equals(text(car, R.id.tv_car_location)));
        assertEquals("321", text(car, R.id.car_distance_view));
        assertEquals(home.getString(R.string.tv_car_state_text_3), text(car, R.id.engine_state_view));
        assertEquals(home.getString(R.string.trunk_state_text_on), text(car, R.id.trunk_state_view));

        // What a websocket car-status message does once its type is known (the type names are hidden, so no
        // message reaches this branch here): the cached status changes and the registered tiles refresh.
        statusAnswer = null;
        shadowOf(Looper.getMainLooper()).idle(); // answers already on their way are handled first
        UsualParams.getInstance().getCarStatus().setLock(new LockBean());
        App.refreshCarState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.tv_car_state_text_2), text(car, R.id.lock_state_view));
    }

    @Test
    public void homeOpensTheCarSocketWithTheSessionToken() throws Exception {
        statusAnswer = null;
        startHome();
        assertEquals("tk-9", socketTexts.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void mineTabShowsTheAccountAndOpensProfileAndSettings() {
        statusAnswer = null;
        // The phone number that log-in saved, under the store's hidden (empty) key.
        SPUtils.getInstance().put("", "13800000000", true);
        UserPersonalInfo me = new UserPersonalInfo();
        me.setNickName("Kim");
        UsualParams.getInstance().setUserPersonalInfo(me);
        HomeActivity home = startHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.menu_five);
        shadowOf(Looper.getMainLooper()).idle();
        View mine = home.mineFragment.getView();
        assertTrue(text(mine, R.id.phone_mine_in_home_fragment).endsWith("13800000000"));
        assertEquals("Kim", text(mine, R.id.honey_name_view_mine_in_home_fragment));
        assertEquals("A-123", text(mine, R.id.car_number_view_mine_in_home_fragment));

        AppServer.click(mine.findViewById(R.id.personal_information_show_lyt));
        assertEquals(UserInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppServer.click(mine.findViewById(R.id.safety_settings_item_view_mine_in_home_fragment));
        assertEquals(SafetySettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The app asks the notification service for its setting by hidden (empty) service and method names, which
     * always reads as "enabled"; this shadow stands for a host with the app's notifications turned off.
     */
    @Implements(NotificationUtil.class)
    public static class NotificationsOff {
        @Implementation
        public static boolean isNotificationsEnabled(Context context) {
            return false;
        }
    }

    @Test
    @Config(shadows = NotificationsOff.class)
    public void notificationsOffDialogOpensTheSettingsOrRemembersTheChoice() {
        statusAnswer = null;
        HomeActivity home = startHome();
        while (shadowOf(home).getNextStartedActivity() != null) { } // what Home itself started
        // The store keys are hidden (all ""): Home's update check stores its red-dot flag (false) under the key of
        // "show this dialog" just before, so the dialog is opened again here as a first start would show it.
        UsualParams.getInstance().setNotifyDialogIsShow(true);
        home.showNotifyDialog();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppServer.click(dialog.findViewById(2131231148)); // confirm
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(home.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertTrue(UsualParams.getInstance().getNotifyDialogIsShow());

        home.showNotifyDialog();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CheckBox) dialog.findViewById(2131231095)).setChecked(true); // do not ask again
        AppServer.click(dialog.findViewById(2131231149)); // cancel
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(UsualParams.getInstance().getNotifyDialogIsShow());
    }
}
