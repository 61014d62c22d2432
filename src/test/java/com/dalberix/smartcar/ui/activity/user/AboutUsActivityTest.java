package com.dalberix.smartcar.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.dalberix.smartcar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import testsupport.AppServer;

/** About: the installed version sent to the version check; an update offered only when the server's is newer. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.0";
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    private AboutUsActivity checkAgainst(String serverVersion) throws Exception {
        cloud.answer(200, "", "{\"ver\":\"" + serverVersion + "\",\"descript\":\"fixes\",\"update_type\":1,"
                + "\"app_download_url\":\"http://127.0.0.1/app.apk\"}");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        AppServer.waitFor(() -> about.appVersion != null);
        assertTrue(cloud.server.takeRequest(5, TimeUnit.SECONDS).getPath().endsWith("2.0.0"));
        AppServer.click(about.checkUpdateView);
        return about;
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        AboutUsActivity about = checkAgainst("2.1.0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView prompt = dialog.findViewById(2131231195);
        assertEquals(about.getString(R.string.update_prompt, "2.1.0"), prompt.getText().toString());
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        AboutUsActivity about = checkAgainst("2.0.0");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(about.getString(R.string.app_latest_version), ShadowToast.getTextOfLatestToast());
    }
}
