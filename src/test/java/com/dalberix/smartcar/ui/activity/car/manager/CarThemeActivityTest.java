package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalberix.smartcar.network.base.UsualParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;

/** The car picture job: a picture from the gallery is uploaded for the current car as multipart. */
@RunWith(RobolectricTestRunner.class)
public class CarThemeActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
    }

    @After
    public void tearDown() throws Exception {
        UsualParams.getInstance().setCarid("");
        cloud.close();
    }

    @Test
    public void interruptedPermissionRequestOpensNoPicker() {
        CarThemeActivity screen = Robolectric.buildActivity(CarThemeActivity.class).setup().get();
        screen.onRequestPermissionsResult(222, new String[0], new int[0]); // the system's answer to a cancelled request
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the permission hint, as for a refusal
    }

    @Test
    public void galleryPictureIsUploadedAsMultipart() throws Exception {
        cloud.answer(200, "", "{\"image_name\":\"car-7.jpg\"}");
        UsualParams.getInstance().setCarid("car-7");
        CarThemeActivity screen = Robolectric.buildActivity(CarThemeActivity.class).setup().get();
        // The picker's menu asks the system for a service whose name is hidden (""), which it does not get, so
        // the menu cannot open here; its gallery button starts the gallery as done here.
        screen.imagePicker.openGallery();
        // The crop's output file name is hidden too (""), which names the cache folder itself; a file is given.
        File cropped = new File(screen.getCacheDir(), "crop.jpg");
        screen.imagePicker.tempUri = Uri.fromFile(cropped);
        // The host's gallery: the picked picture's content, and the file the crop writes.
        Uri picked = Uri.parse("content://media/external/images/media/1");
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        resolver.registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5}));
        resolver.registerOutputStreamSupplier(screen.imagePicker.tempUri, () -> {
            try {
                return new FileOutputStream(cropped);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 1);
        RecordedRequest upload = cloud.server.takeRequest();
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = upload.getBody().readUtf8();
        assertTrue(body, body.contains("\u0001\u0002\u0003\u0004\u0005") && body.contains("car-7"));
    }
}
