package com.dalberix.smartcar.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dalberix.smartcar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppServer;

/** The delete-account job: DestroyCountActivity's status, SMS code, deletion request and its cancelling. */
@RunWith(RobolectricTestRunner.class)
public class DestroyCountActivityTest {
    private AppServer cloud;
    private DestroyCountActivity screen;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        // The phone number that log-in saved, under the store's hidden (empty) key.
        SPUtils.getInstance().put("", "13800000000", true);
        cloud.answer(200, "", "{\"commit\":0}");
        screen = Robolectric.buildActivity(DestroyCountActivity.class).setup().get();
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 1 && screen.loadingDialog != null && !screen.loadingDialog.isShowing());
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    private String buttonText() {
        return ((TextView) screen.findViewById(R.id.destroy_countbt)).getText().toString();
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void deletionIsRequestedWithTheCodeAndCanBeCancelled() throws Exception {
        assertEquals(screen.getString(R.string.TitleDestroyCount), buttonText());
        cloud.answer(200, "", "\"code sent\"");
        AppServer.click(screen.findViewById(R.id.llChronometer));
        AppServer.waitFor(() -> !screen.findViewById(R.id.llChronometer).isEnabled());
        cloud.server.takeRequest();
        assertTrue(cloud.server.takeRequest().getBody().readUtf8().contains("13800000000"));

        ((EditText) screen.findViewById(R.id.register_codeEt)).setText("4711");
        AppServer.click(screen.findViewById(R.id.destroy_countbt));
        cloud.answer(200, "", "\"deletion requested\"").answer(200, "", "{\"commit\":1}");
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        AppServer.waitFor(() -> screen.getString(R.string.PersonalCenter_Cancel).equals(buttonText()));
        assertEquals("deletion requested", lastToast());
        assertTrue(cloud.server.takeRequest().getBody().readUtf8().contains("4711"));

        cloud.answer(200, "", "\"deletion cancelled\"").answer(200, "", "{\"commit\":0}");
        AppServer.click(screen.findViewById(R.id.destroy_countbt));
        AppServer.waitFor(() -> screen.getString(R.string.TitleDestroyCount).equals(buttonText()));
        assertEquals("deletion cancelled", lastToast());
        assertEquals(6, cloud.server.getRequestCount());
    }

    @Test
    public void missingCodeSendsNothing() {
        AppServer.click(screen.findViewById(R.id.destroy_countbt));
        assertEquals(screen.getString(R.string.PersonalCenter_ValidateCode), lastToast());
        assertEquals(1, cloud.server.getRequestCount());
    }
}
