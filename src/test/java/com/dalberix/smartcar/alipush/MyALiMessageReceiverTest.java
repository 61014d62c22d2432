package com.dalberix.smartcar.alipush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.ui.activity.msg.MsgTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification reaches the declared receiver, which opens the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MyALiMessageReceiverTest {

    @Test
    public void tappedNotificationOpensTheMessageCentre() {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().initPush(app);
        PushServiceFactory.openNotification("Alarm", "door open", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgTypeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
