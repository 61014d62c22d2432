/*
 * Lets the user change either the car's logo image or their avatar, picked by an int intent extra
 * read in initView, which also creates the ImagePicker that initListeners relies on. Tapping the
 * image or the edit menu item runs a storage permission check, which either opens the picker at
 * once or requests permissions and opens it from onRequestPermissionsResult once everything is
 * granted. Picker results are routed by the listener: a cropped image is uploaded from its uri, a
 * picked built-in image is written to a file and uploaded, and a cancel saves a snapshot of the
 * displayed image to storage. Upload callbacks reload the image view, and every path that shows
 * the loading indicator hides it again when it finishes.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.dialog.TopToastDialog;

import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.ImageUtils;

import app.network.HttpClient;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarImgInfo;

import app.util.AppUtil;
import app.util.ImagePicker;
import app.util.LogUtils;

import base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CarThemeActivity extends BaseActivity {

    @BindView(R.id.car_theme_iv)
    ImageView carThemeIv;
    public ImagePicker imagePicker;
    /**
     * 0 selects logo mode (16:9 crop, car image endpoint with the car id, deletion allowed); any
     * other value selects avatar mode (1:1 crop, personal avatar endpoint).
     */
    public int themeType;
    /**
     * Holds the explanation dialog only while a permission request is pending, so the result
     * callback can dismiss it.
     */
    public TopToastDialog permissionDialog;
    @Override
    public int getLayoutId() {
        return 2131427381;
    }

    @Override
    public void initListeners() {
        imagePicker.setListener(new ImagePicker.ResultListener() {
            @Override
            public void onCropped(Uri uri, Bitmap bitmap) {
                LogUtils.debug(StringDecoder.decode("", "") + uri.toString());
                // Type 1 tells uploadImage to derive the file from the uri; the cropped bitmap is
                // passed along but not read there.
                uploadImage(null, uri, bitmap, 1);
            }

            @Override
            public void onPicked(String path) {

                // The picked path is matched against known names to choose a bundled raw image
                // instead of reading the path itself.
                saveDefaultImage(path);
            }

            @Override
            public void onCancel() {

                // Cancelling the picker leads to saving a snapshot of the currently displayed
                // image.
                onCaptureReady();

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });

        carThemeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有权限存储
                checkStoragePermission();

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra yields the default 0, so the screen falls back to logo mode.
        themeType = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        imagePicker = new ImagePicker(CarThemeActivity.this);
        if (themeType == 0) {
            getTitleView().setText(2131755324);
            Glide.with(CarThemeActivity.this).load(UsualParams.getInstance().getLogoUrl()).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(2131558453).error(2131558453).into(carThemeIv);
            // The crop is kept at 16:9 and limited to 1000 by 600 pixels.
            imagePicker.setAspectRatio(16, 9).setMaxResultSize(1000, 600);
            imagePicker.setAllowDelete(true);
        } else {
            getTitleView().setText(2131756000);
            Glide.with(CarThemeActivity.this).load(UsualParams.getInstance().getAvatarUrl()).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(2131165385).error(2131165385).into(carThemeIv);
            // Avatars are cropped square and limited to 600 by 600 pixels.
            imagePicker.setAspectRatio(1, 1).setMaxResultSize(600, 600);
            imagePicker.setAllowDelete(false);
        }
    }

    /**
     * Media scanner callback; it broadcasts an intent carrying the scanned uri, with the action
     * built by StringDecoder.
     */
    public final void notifyMediaScanned(String filePath, Uri uri) {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    public void handleMessage(Message message) {
    }

    public final void saveThemeScreenshot() {
        carThemeIv.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED specs and laying out at the origin gives the view its natural
        // size, so the drawing cache has real dimensions to capture.
        carThemeIv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = carThemeIv.getLayoutParams();
        int left = 0;
        int top = 0;
        carThemeIv.layout(left, top, left + carThemeIv.getMeasuredWidth(), top + carThemeIv.getMeasuredHeight());
        carThemeIv.buildDrawingCache();
        // Copied because disabling the drawing cache two lines later destroys the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(carThemeIv.getDrawingCache());
        carThemeIv.setLayoutParams(params);
        carThemeIv.setDrawingCacheEnabled(false);
        File downloads = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Uses the app's external downloads folder and falls back to internal files when external
        // storage is unavailable (null).
        String rootPath = (downloads != null ? downloads : getFilesDir()).getPath();

        LogUtils.debug(rootPath);
        FileUtils.createOrExistsDir(rootPath);
        // The millisecond timestamp gives each save its own name; createFileByDeleteOldFile
        // replaces any file that already has it.
        File file = new File(rootPath, System.currentTimeMillis() + StringDecoder.decode("", ""));
        FileUtils.createFileByDeleteOldFile(file);

        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        try {
            // Also inserts a copy into the MediaStore gallery; the success toast appears only if
            // this does not throw FileNotFoundException.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
            ToastUtils.showShort(2131755851);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, (filePath, uri) -> notifyMediaScanned(filePath, uri));

        // Hides the loading indicator shown by onCaptureReady.
        hideLoading();
    }

    /**
     * In logo mode the stored logo URL is reloaded unchanged; in avatar mode the URL is first
     * rebuilt as avatarRoot plus the returned image name. DiskCacheStrategy.NONE keeps Glide from
     * serving an older copy cached on disk.
     */
    public final void onUploadSuccess(CarImgInfo imgInfo) {
        if (themeType == 0) {
            Glide.with(CarThemeActivity.this).load(UsualParams.getInstance().getLogoUrl()).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(2131558453).into(carThemeIv);
        } else {
            UsualParams.getInstance().setAvatarUrl(Url.avatarRoot + imgInfo.getImage_name());
            Glide.with(CarThemeActivity.this).load(UsualParams.getInstance().getAvatarUrl()).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(2131558453).into(carThemeIv);
        }
        ToastUtils.showShort(2131755325);

        hideLoading();
    }


    public final void onUploadError(ErrorInfo errorInfo) {
        hideLoading();
        // Shows the server's error message centered on screen.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding every result lets the picker deliver crop or pick outcomes through the
        // listener set in initListeners.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131492866, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The edit menu item follows the same permission path as tapping the image.
            case R.id.menu_edit_theme:
                checkStoragePermission();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts true only when there are results, so an empty grantResults array (an interrupted
        // request) counts as a denial.
        boolean tag = grantResults.length > 0;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Logs the first permission and result, using empty text when the arrays are empty.
        LogUtils.info(StringDecoder.decode("", "") + requestCode + StringDecoder.decode("", "") + (permissions.length > 0 ? permissions[0] : "") + StringDecoder.decode("", "") + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : ""));
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        //0是允许，其他是拒绝
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != 0) {
                tag = false;
            }
        }
        if (tag) {
            // Anchors the picker to the window's root view.
            imagePicker
                    .show(getWindow().getDecorView().getRootView());
        } else {
            AppUtil.showPermissionDialog(this, StringDecoder.decode("", "") + getString(2131755733) + StringDecoder.decode("", "") + getString(2131755742));
        }

    }

    /**
     * Requests all three permissions together if any one is missing, using request code 222; the
     * result handler does not check that code.
     */
    public final void checkStoragePermission() {
        String[] list = new String[]{StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")};
        boolean tag = false;
        for (int i = 0; i < list.length; i++) {
            //判断是否已经获取权限
            if (androidx.core.content.ContextCompat.checkSelfPermission(CarThemeActivity.this,
                    list[i])
                    != PackageManager.PERMISSION_GRANTED) {
                tag = true;
                break;
            }

        }
        if (tag) {
            // The explanation dialog is shown before the system prompt so it is visible while the
            // user decides.
            showPermissionDialog();
            androidx.core.app.ActivityCompat.requestPermissions(CarThemeActivity.this, list, 222);
        } else {
            imagePicker
                    .show(getWindow().getDecorView().getRootView());
        }
    }

    /**
     * Replaces the field with a new four-line dialog that the permission result later dismisses.
     */
    private void showPermissionDialog() {
        permissionDialog = new TopToastDialog(CarThemeActivity.this);
        permissionDialog.getFirstText().setText(getString(2131755735));
        permissionDialog.getThirdText().setText(getString(2131755734));
        permissionDialog.getSecondText().setVisibility(View.VISIBLE);
        permissionDialog.getSecondText().setText(getString(2131755728));
        permissionDialog.getFourthText().setVisibility(View.VISIBLE);
        permissionDialog.getFourthText().setText(getString(2131755727));
        permissionDialog.show();
    }

    public final void saveDefaultImage(String path) {
        int selectImgType = -1;
        //后面匹配到的优先
        if (path.contains(StringDecoder.decode("", ""))) {
            selectImgType = 2131558453;
        }
        if (path.contains(StringDecoder.decode("", ""))) {
            selectImgType = 2131558455;
        }
        if (path.contains(StringDecoder.decode("", ""))) {
            selectImgType = 2131558454;
        }
        if (path.contains(StringDecoder.decode("", ""))) {
            selectImgType = 2131558446;
        }
        if (path.contains(StringDecoder.decode("", ""))) {
            selectImgType = 2131558448;
        }
        if (path.contains(StringDecoder.decode("", ""))) {
            selectImgType = 2131558447;
        }
        if (path.contains(StringDecoder.decode("", ""))) {
            selectImgType = 2131558450;
        }
        if (path.contains(StringDecoder.decode("", ""))) {
            selectImgType = 2131558452;
        }
        if (path.contains(StringDecoder.decode("", ""))) {
            selectImgType = 2131558451;
        }

        // If no check matched, selectImgType is still -1 and openRawResource throws
        // Resources.NotFoundException.
        InputStream is = getResources().openRawResource(selectImgType);
        Bitmap mBitmap = BitmapFactory.decodeStream(is);
        // Always writes to the same name in the public Pictures folder, so an existing file there
        // is deleted first and createNewFile starts fresh.
        String photoUriStr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + StringDecoder.decode("", "");
        File file = new File(photoUriStr);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // The quality argument 1 has no effect, because PNG compression is lossless and
            // ignores it.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 1, fos);
            is.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Failures are only printed, and the upload below still runs with whatever file
            // exists.
            e.printStackTrace();
        }

        // Type 2 uploads the given file directly, so uri and bitmap are null.
        uploadImage(file, null, null, 2);
    }

    /**
     * Shows loading first, then posts the capture through handler so it runs as a later message
     * instead of inside the picker callback.
     */
    public void onCaptureReady() {
        showLoading();
        handler.post(CarThemeActivity.this::saveThemeScreenshot);
    }

    /**
     * Type 2 uploads the given file; any other type converts the uri to a file, and the bitmap is
     * not used. The form goes to the avatar endpoint unless themeType is 0, in which case it goes
     * to the car image endpoint and also carries the car id.
     */
    public final void uploadImage(File file, Uri uri, Bitmap bitmap, int type) {
        showLoading();
        File photo;
        if (type == 2) {
            photo = file;
        } else {
            photo = UriUtils.uri2File(uri);
        }
        String httpUrl = Url.userPersonalAvatar;
        if (themeType == 0) {
            httpUrl = Url.carImg;
        }
        HttpClient request = HttpClient.postForm(httpUrl).addFile(StringDecoder.decode("", ""), photo);
        if (themeType == 0) {
            request.add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid());
        }
        // autoDisposeOnDestroy disposes the request when the activity is destroyed, so neither
        // callback touches a destroyed screen's views.
        request.asClass(CarImgInfo.class).to(AutoDispose.autoDisposeOnDestroy(this)).subscribe(imgInfo -> onUploadSuccess(imgInfo), (OnError) errorInfo -> onUploadError(errorInfo));
    }
}
