/*
 * Lets the user pick one of twelve built-in car theme images and upload it as the car picture.
 * initView fills the recycler's image list and the themeNames list in the same order, so index i
 * in one matches index i in the other. A tap stores that index in selectedIndex, and the confirm
 * button maps the stored name back to a drawable, writes it as a PNG under the public Pictures
 * directory and posts it as a form upload. The success and error callbacks end the loading state,
 * and success closes the screen.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import base.BaseActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarImgInfo;
import com.dalberix.smartcar.ui.view.CarDefaultImgRecycleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.UriUtils;

/**
 * 默认主题
 */
public class CarThemeDefaultActivity extends BaseActivity {

    @BindView(2131230906)
    Button btn_confirm;


    @BindView(2131230974)
    CarDefaultImgRecycleView carDefaultImgRecycleView;


    public boolean returnToChangeCar;
    /**
     * Read from the launching intent in initView and forwarded to ChangeCarActivity only when it
     * is non-empty.
     */
    public String carId = "";
    //保存默认车辆主题名称
    public ArrayList themeNames = new ArrayList();
    //当前选中的主题
    public int selectedIndex = -1;

    @Override
    public int getLayoutId() {
        return 2131427382;
    }

    @Override
    public void initListeners() {
        //添加默认主题点击监听
        carDefaultImgRecycleView.setOnItemListener(new CarDefaultImgRecycleView.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                // When the recycler has no selector, the tap is dropped and selectedIndex keeps
                // its previous value.
                CarDefaultImgRecycleView.ItemSelector selector = carDefaultImgRecycleView.itemSelector;
                if (selector != null) {
                    selector.select(position);
                    carDefaultImgRecycleView.itemSelector.refresh();
                    // The position is recorded only after the selector has been updated, so
                    // selectedIndex matches the highlighted item.
                    selectedIndex = position;

                }
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        getTitleView().setText(2131755868);

        carId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        returnToChangeCar = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);

        // Clearing first leaves the list holding exactly these twelve drawables in this order,
        // which is the order that themeNames and the positions passed to onItemClick rely on.
        carDefaultImgRecycleView.images.clear();
        Drawable theme0 = getResources().getDrawable(2131558453, null);
        Drawable theme1 = getResources().getDrawable(2131558455, null);
        Drawable theme2 = getResources().getDrawable(2131558454, null);
        Drawable theme3 = getResources().getDrawable(2131558446, null);
        Drawable theme4 = getResources().getDrawable(2131558448, null);
        Drawable theme5 = getResources().getDrawable(2131558447, null);
        Drawable theme6 = getResources().getDrawable(2131558440, null);
        Drawable theme7 = getResources().getDrawable(2131558442, null);
        Drawable theme8 = getResources().getDrawable(2131558441, null);
        Drawable theme9 = getResources().getDrawable(2131558450, null);
        Drawable theme10 = getResources().getDrawable(2131558452, null);
        Drawable theme11 = getResources().getDrawable(2131558451, null);
        carDefaultImgRecycleView.images.add(theme0);
        carDefaultImgRecycleView.images.add(theme1);
        carDefaultImgRecycleView.images.add(theme2);
        carDefaultImgRecycleView.images.add(theme3);
        carDefaultImgRecycleView.images.add(theme4);
        carDefaultImgRecycleView.images.add(theme5);
        carDefaultImgRecycleView.images.add(theme6);
        carDefaultImgRecycleView.images.add(theme7);
        carDefaultImgRecycleView.images.add(theme8);
        carDefaultImgRecycleView.images.add(theme9);
        carDefaultImgRecycleView.images.add(theme10);
        carDefaultImgRecycleView.images.add(theme11);


        // The names are added in the same order as the drawables above, so themeNames.get(3) names
        // the item shown at position 3.
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));
        themeNames.add(StringDecoder.decode("", ""));

        // Refreshes once after filling the list so the recycler shows the new images.
        carDefaultImgRecycleView.itemSelector.refresh();

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存默认主题图片
                if(selectedIndex!=-1&&selectedIndex < themeNames.size()) {
                    String themeName = (String) themeNames.get(selectedIndex);
                    saveThemeImage(themeName);
                }
            }
        });

    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void saveThemeImage(String themeName) {
        // The checks below are separate ifs, not an else-if chain, so every one runs and the last
        // name that matches sets the resource.
        int resId = -1;
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558453;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558455;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558454;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558446;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558448;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558447;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558440;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558442;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558441;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558450;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558452;
        }
        if (themeName.contains(StringDecoder.decode("", ""))) {
            resId = 2131558451;
        }

        InputStream inputStream = getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator + StringDecoder.decode("", "");
        final File file = new File(fileName);
        // An existing plain file at this path is removed so that createNewFile starts an empty
        // file. A directory at the same path is left alone.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            }
        }
        try {
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality argument of 1 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 1, fileOutputStream);
            inputStream.close();  //关闭输入流
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            // Failures while writing are only printed, and execution carries on to the upload.
            e.printStackTrace();
        }

        // Type 2 makes uploadCarImg send the file just written rather than convert a Uri.
        uploadCarImg(file, null, null,2);

    }


    private void uploadCarImg(File file, Uri uri, Bitmap bitmap,int mType) {
        showLoading();
        File myFile = null;
        // Type 2 is the default-theme path. Any other type converts the uri argument to a File
        // with UriUtils.
        if (mType ==2) {//默认主题
            myFile = file;
        } else {
            myFile = UriUtils.uri2File(uri);
        }
        HttpClient request = HttpClient.postForm(Url.carImg).addFile(StringDecoder.decode("", ""), myFile);
        // The car id sent with the upload comes from UsualParams, not from the carId extra read in
        // initView.
        String carid = UsualParams.getInstance().getCarid();
        request.add(StringDecoder.decode("", ""), carid);
        request
                .asClass(CarImgInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(carImgInfo -> onUploadSuccess((CarImgInfo) carImgInfo), (OnError) errorInfo -> onUploadError(errorInfo));
    }

    public final void onUploadSuccess(CarImgInfo carImgInfo) {
        ToastUtils.showShort(2131755325);
        // Only when the launching intent asked for it does the user go on to ChangeCarActivity.
        // Otherwise this screen just closes.
        if (returnToChangeCar) {
            Intent intent = new Intent(CarThemeDefaultActivity.this, ChangeCarActivity.class);
            if (!TextUtils.isEmpty(carId)) {
                intent.putExtra(StringDecoder.decode("", ""), carId);
            }
            startActivity(intent);
        }
        finish();
        hideLoading();
    }

    public final void onUploadError(ErrorInfo errorInfo) {
        hideLoading();
        // The error message is shown as a toast centred on screen, with no offset.
        ToastUtils.make()
                .setGravity(Gravity.CENTER, 0, 0)
                .show(errorInfo.getErrMsg());
    }

}
