// Stand-in for uCrop's entry class (com.yalantis:ucrop on Maven Central is built on the old support library and
// does not run beside androidx). It crops nothing: start() copies the picked image to the destination unchanged
// and hands REQUEST_CROP with RESULT_OK and the destination back to the starting activity's onActivityResult
// (posted on the main looper, as a finished crop screen's result arrives).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        return this;
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity) {
        Intent result = new Intent();
        int code = Activity.RESULT_OK;
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = activity.getContentResolver().openOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            result.putExtra(EXTRA_OUTPUT_URI, destination);
        } catch (Exception e) {
            result.putExtra(EXTRA_ERROR, e);
            code = RESULT_ERROR;
        }
        int requestCode = code == RESULT_ERROR ? RESULT_ERROR : REQUEST_CROP;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, requestCode, Activity.RESULT_OK, result);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent intent) {
        return (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {

        public void setHideBottomControls(boolean hide) {
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
        }

        public void setCompressionQuality(int quality) {
        }
    }
}
