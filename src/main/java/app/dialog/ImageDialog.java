/*
 * Shows a remote image with a close icon. Tapping the image reports onConfirm and tapping the
 * close icon reports onCancel. The image load starts at construction. show() builds a new
 * AlertDialog with a transparent background and moves the root view into it. Both taps call the
 * listener first and then dismiss.
 */
package app.dialog;

import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import com.dalberix.smartcar.R;

import callback.DialogCallback;

/**
 * 图片弹窗
 */
public class ImageDialog {
    public Context context;
    public AlertDialog dialog;

    public DialogCallback listener;
    public String extraText;
    public String imageUrl;

    public ImageView imageView;
    public ImageView closeButton;

    public View rootView;

    public ImageDialog(Context context, String extraText, String imageUrl) {
        // imageUrl is assigned before init because init starts the image load with it.
        this.extraText = extraText;
        this.imageUrl = imageUrl;
        init(context, 2131427517);
    }

    public final void init(Context context, int rootViewLayoutId) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(rootViewLayoutId, null);

        imageView = rootView.findViewById(R.id.img_image);
        closeButton = rootView.findViewById(R.id.iv_close);
        // Glide starts loading here, at construction, not in show(). DiskCacheStrategy.NONE keeps
        // the image out of the disk cache, so each new dialog loads it from the URL again.
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(imageView);

        // Only the close icon is null-checked. The image view is wired without a check.
        if (closeButton != null) {
            ClickUtils.applySingleDebouncing(closeButton, 1000L, this::onCloseClick);
        }
        ClickUtils.applySingleDebouncing(imageView, 1000L, this::onImageClick);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public final void onCloseClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public final void onImageClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // Only outside taps are blocked. The back key can still close the dialog, and in that case
        // no listener method is called.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        // With a transparent window background, only the image and the close icon are visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        window.setContentView(rootView);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
