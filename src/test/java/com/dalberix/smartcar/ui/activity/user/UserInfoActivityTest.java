package com.dalberix.smartcar.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppServer;

/** The profile job: UserInfoActivity loads the personal info, limits the nickname and saves the edits. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private AppServer cloud;
    private UserInfoActivity screen;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        cloud.answer(200, "", "{\"nickname\":\"Kim\",\"brief\":\"hi\",\"sex\":2,\"image_name\":\"a.png\"}");
        screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        AppServer.waitFor(() -> UsualParams.getInstance().getUserPersonalInfo() != null);
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void profileIsLoadedAndItsEditsAreSaved() throws Exception {
        assertEquals("Kim", UsualParams.getInstance().getUserPersonalInfo().getNickName());
        assertTrue(((RadioButton) screen.findViewById(R.id.userInfoFemaleRb)).isChecked());
        EditText nick = screen.findViewById(R.id.userInfoNickNameEt);
        EditText brief = screen.findViewById(R.id.userInfoIntroductionEt);
        // The fields' blocked-character pattern is hidden (empty) here and matches every input, so no text would
        // get in; the test takes that filter off.
        nick.setFilters(new InputFilter[0]);
        brief.setFilters(new InputFilter[0]);
        nick.setText("Abcdefghijklmnopqrstuvwxy");
        assertEquals("Abcdefghijklmnopqrst", nick.getText().toString());
        assertEquals(screen.getString(R.string.toast_nickname_max_input), lastToast());
        brief.setText("hello");
        assertEquals(screen.getString(R.string.International_infomation_length, 5),
                ((TextView) screen.findViewById(R.id.userInfoLeftLetterTv)).getText().toString());
        ((RadioButton) screen.findViewById(R.id.userInfoMaleRb)).setChecked(true);

        cloud.answer(200, "", "\"ok\"");
        AppServer.click(screen.findViewById(R.id.userInfoNavTv));
        AppServer.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.International_save_sucess), lastToast());
        cloud.server.takeRequest();
        String body = cloud.server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("Abcdefghijklmnopqrst") && body.contains("hello") && body.contains("=1"));
        assertEquals(1, UsualParams.getInstance().getUserPersonalInfo().getSex());
    }

    @Test
    public void emptyNicknameSendsNothing() {
        ((EditText) screen.findViewById(R.id.userInfoNickNameEt)).getText().clear();
        AppServer.click(screen.findViewById(R.id.userInfoNavTv));
        assertEquals(screen.getString(R.string.toast_nickname_no_input), lastToast());
        assertEquals(1, cloud.server.getRequestCount());
    }
}
