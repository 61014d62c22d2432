// Stand-in for BGA's QRCodeView (cn.bingoogolapple:bga-qrcode-core is not served on Maven Central): opens the
// host's back camera, takes preview frames while spotting, has them decoded off the main thread and tells the
// delegate the text found, the ambient brightness and a camera that cannot be opened.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** Mean luma below which the surroundings count as dark. */
    private static final int DARK_LUMA = 60;

    private final SurfaceView preview;
    private final ScanBoxView scanBoxView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    protected Camera camera;
    protected Delegate delegate;
    private boolean spotting;
    private boolean decoding;
    private Boolean dark;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView.setVisibility(GONE);
    }

    /** Decodes one luminance frame (Y plane first, as the camera's NV21 preview gives it); null when none found. */
    protected abstract String processData(byte[] data, int width, int height);

    /** Decodes a picture; null when none found. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no back camera");
            }
            attachPreview();
        } catch (RuntimeException e) {
            camera = null;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private void attachPreview() {
        if (camera == null || preview.getHolder().getSurface() == null || !preview.getHolder().getSurface().isValid()) {
            return;
        }
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (java.io.IOException e) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(VISIBLE);
        spotting = true;
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void stopSpot() {
        spotting = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
        }
    }

    public void stopCamera() {
        stopSpot();
        scanBoxView.setVisibility(GONE);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onDestroy() {
        stopCamera();
        decoder.shutdownNow();
        delegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting || decoding || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        checkBrightness(data, size.width, size.height);
        decode(() -> processData(data, size.width, size.height));
    }

    /** Decodes the given picture and hands the text to the delegate as a scan would. */
    public void decodeQRCode(Bitmap bitmap) {
        decode(() -> processBitmapData(bitmap));
    }

    private void decode(java.util.concurrent.Callable<String> job) {
        decoding = true;
        decoder.execute(() -> {
            String result;
            try {
                result = job.call();
            } catch (Exception e) {
                result = null;
            }
            String text = result;
            mainHandler.post(() -> onDecoded(text));
        });
    }

    private void onDecoded(String result) {
        decoding = false;
        if (result != null && delegate != null) {
            delegate.onScanQRCodeSuccess(result);
        } else if (spotting && camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void checkBrightness(byte[] data, int width, int height) {
        int pixels = Math.min(width * height, data.length);
        if (pixels <= 0) {
            return;
        }
        long sum = 0;
        int step = Math.max(1, pixels / 1000);
        int count = 0;
        for (int i = 0; i < pixels; i += step) {
            sum += data[i] & 0xFF;
            count++;
        }
        boolean isDark = sum / count < DARK_LUMA;
        if (dark == null || dark != isDark) {
            dark = isDark;
            if (delegate != null) {
                delegate.onCameraAmbientBrightnessChanged(isDark);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        attachPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
