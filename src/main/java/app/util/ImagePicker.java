/*
 * Shows a full-screen bottom popup that offers a camera capture, a gallery pick or cancel. The
 * choice starts an activity for a result, and the host Activity must pass its results to
 * onActivityResult. Gallery and camera results are cropped with UCrop into a cache file, and the
 * cropped bitmap then goes to the ResultListener. The camera writes to capturePath, which serves
 * as the crop source and is deleted once cropping ends.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.strings.StringDecoder;

import com.yalantis.ucrop.UCrop;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.activity.car.manager.CarThemeDefaultActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImagePicker {

    public Activity activity;
    public ResultListener listener;
    /**
     * Destination of every crop, so each new crop writes to the same cache file.
     */
    public Uri tempUri;
    public int cropAspectX = 16;
    public int cropAspectY = 9;
    public int maxResultWidth = 1000;
    public int maxResultHeight = 600;
    /**
     * Shared by launchCamera, the camera branch of onActivityResult and deleteCaptureFile, so all
     * three work on one file.
     */
    public String capturePath;
    /**
     * Only controls whether the extra ce_btn_aide_app button is shown in the popup.
     */
    public boolean allowDelete = false;

    public interface ResultListener {
        void onPicked(String path);
        void onCropped(Uri sourceUri, Bitmap bitmap);
        void onCancel();
        void onError(Exception e);
    }

    public ImagePicker(Activity activity) {
        this(activity, null);
    }

    /**
     * The activity must not be null here, because both file locations are built from it at once.
     */
    public ImagePicker(Activity activity, ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.tempUri = Uri.fromFile(new File(activity.getCacheDir(), StringDecoder.decode("", "")));
        this.capturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                + File.separator + StringDecoder.decode("", "");
    }

    public ImagePicker setAspectRatio(int x, int y) {
        this.cropAspectX = x;
        this.cropAspectY = y;
        return this;
    }

    public ImagePicker setMaxResultSize(int maxWidth, int maxHeight) {
        this.maxResultWidth = maxWidth;
        this.maxResultHeight = maxHeight;
        return this;
    }

    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * A null parent does nothing. A null activity throws when no listener is set and is otherwise
     * reported through onError.
     */
    public void show(View parent) {
        if (parent == null) return;

        if (this.activity == null) {
            if (this.listener == null) throw new NullPointerException(StringDecoder.decode("", ""));

            this.listener.onError(new NullPointerException(StringDecoder.decode("", "")));
        }

        this.showPopup(parent);
    }

    /**
     * Each button dismisses the popup after it acts. The popup fills the screen with a transparent
     * background and is focusable, so touches outside the menu reach the touch listener set below.
     */
    public final void showPopup(final View parent) {

        final PopupWindow popup = new PopupWindow(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(StringDecoder.decode("", ""));
        View view = inflater.inflate(R.layout.activity_common_techniques_pop, null);

        Button takePic = view.findViewById(R.id.btn_take_photo);
        Button pickPic = view.findViewById(R.id.btn_pick_photo);
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button dismiss = view.findViewById(R.id.ce_btn_aide);
        Button ceBtnApp = view.findViewById(R.id.ce_btn_aide_app);
        if (allowDelete) {
            ceBtnApp.setVisibility(View.VISIBLE);
        } else {
            ceBtnApp.setVisibility(View.GONE);
        }
        // Opens CarThemeDefaultActivity and finishes the host activity, so no pick result comes
        // back from this button.
        ceBtnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CarThemeDefaultActivity.class));
                popup.dismiss();
                activity.finish();
            }
        });
        pickPic.setOnClickListener(v -> this.chooseFromGallery(popup, v));

        takePic.setOnClickListener(v -> this.takePhoto(popup, v));

        cancel.setOnClickListener(v -> this.cancelPopup(popup, v));

        dismiss.setOnClickListener(v -> dismissPopup(popup, v));

        // Popup window general settings
        popup.setContentView(view);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);

        // The listener always returns true, so touches never pass through the popup.
        view.setOnTouchListener((paramView, paramMotionEvent) -> dismissOnTouchOutside(view, popup, paramView, paramMotionEvent));
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public final void chooseFromGallery(PopupWindow popupWindow, View parent) {
        this.openGallery();
        popupWindow.dismiss();
    }

    public final void takePhoto(PopupWindow popupWindow, View parent) {
        this.launchCamera();
        popupWindow.dismiss();
    }

    public final void cancelPopup(PopupWindow popupWindow, View parent) {
        if (this.listener != null) {
            this.listener.onCancel();
        }

        popupWindow.dismiss();
    }

    public static void dismissPopup(PopupWindow popupWindow, View parent) {
        popupWindow.dismiss();
    }

    /**
     * Dismisses only on a release whose y lies above the top of ll_pop, both measured in the
     * inflated view's coordinates; presses and moves are consumed without effect.
     */
    public static boolean dismissOnTouchOutside(View view, PopupWindow popupWindow, View paramView, MotionEvent paramMotionEvent) {
        View menuView = view.findViewById(R.id.ll_pop);
        int top = menuView.getTop();
        int y = (int) paramMotionEvent.getY();
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
            if (y < top)
                popupWindow.dismiss();

        return true;
    }

    /**
     * Request code 1 sends the result to the camera branch of onActivityResult. The FileProvider
     * URI with a write grant lets the camera app write to capturePath; setFlags replaces any flags
     * already on the intent.
     */
    public final void launchCamera() {
        File mFile = new File(this.capturePath);

        Intent mIntent = new Intent(StringDecoder.decode("", ""));
        mIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String authority = StringDecoder.decode("", "");
        Uri outUri = FileProvider.getUriForFile(activity, authority, mFile);
        mIntent.putExtra(StringDecoder.decode("", ""), outUri);
        this.activity.startActivityForResult(mIntent, 1);
    }

    /**
     * Request code 0 sends the result to the gallery branch, which crops the URI returned in the
     * result data.
     */
    public final void openGallery() {
        Intent intent = new Intent(StringDecoder.decode("", ""), null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode("", ""));
        this.activity.startActivityForResult(intent, 0);
    }

    /**
     * Deletes only when capturePath names an existing regular file; a missing file is ignored.
     */
    public final void deleteCaptureFile() {
        File capture = new File(capturePath);
        if (capture.exists() && capture.isFile()) {
            capture.delete();
        }
    }

    /**
     * Crops to the configured aspect ratio and maximum size as JPEG at quality 100 with the bottom
     * controls hidden; UCrop returns to the host under UCrop.REQUEST_CROP.
     */
    public void startCrop(Uri source) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        UCrop.of(source, this.tempUri)
                .withAspectRatio(cropAspectX, cropAspectY)
                .withMaxResultSize(maxResultWidth, maxResultHeight)
                .withOptions(options)
                .start(this.activity);
    }

    /**
     * Dispatches on the request code: 0 and 1 start a crop, the UCrop codes finish one, and 2
     * passes a path string extra to onPicked when it is not empty.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != -1) return; // only RESULT_OK is handled

        Uri cropSource;
        String path;
        switch (requestCode) {
            case 0: // Result from gallery
                cropSource = data.getData();
                this.startCrop(cropSource);
                break;
            case 1: // Result from camera
                cropSource = Uri.fromFile(new File(this.capturePath));
                this.startCrop(cropSource);
                break;
            case UCrop.REQUEST_CROP: // Result from cropping activity
                this.handleCropResult(data);
                break;
            case UCrop.RESULT_ERROR:
                this.handleCropError(data);
                break;
            case 2:
                path = data.getStringExtra(StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(path)) {
                    if (listener!=null) listener.onPicked(path);
                }
                break;
        }
    }

    /**
     * The capture file is deleted first, whatever the outcome. If loading the bitmap fails, the
     * error is printed and onCropped still receives the URI with a null bitmap; without an output
     * URI or a listener, only a toast is shown.
     */
    public final void handleCropResult(Intent data) {
        this.deleteCaptureFile();
        Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null && this.listener != null) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.activity.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                this.listener.onCropped(resultUri, bitmap);
            }
        } else {
            Toast.makeText(this.activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the crop error's message when UCrop supplies one, and a generic toast otherwise.
     */
    public final void handleCropError(Intent data) {
        this.deleteCaptureFile();
        final Throwable cropError = UCrop.getError(data);
        if (cropError != null) {
            Toast.makeText(this.activity, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        }
    }

}
