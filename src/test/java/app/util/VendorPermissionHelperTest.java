package app.util;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorPermissionHelperTest {

    @Test
    public void missingVendorScreenFallsBackToTheGenericSettingsPage() {
        Intent[] opened = {null};
        // A device without the vendor's settings activity: any explicit component fails to start.
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                if (intent.getComponent() != null) throw new ActivityNotFoundException();
                opened[0] = intent;
            }
        };
        VendorPermissionHelper.openVendorSettings(context);
        assertNull(opened[0].getComponent());
    }
}
