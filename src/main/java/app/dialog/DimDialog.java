/*
 * A plain Dialog that shows a fixed layout over a dimmed screen and cannot be closed by the back
 * key or an outside tap. The constructor sets those rules and dims the window. onCreate sets the
 * content view when the dialog is first shown. The window is marked not focusable, so key input
 * stays with the window behind it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * 展示提示弹框
 * 不能关闭 不能点空白地方
 * 屏幕变灰
 */
public class DimDialog extends Dialog {

    public Context context;

    public DimDialog(Context context) {
        super(context, 2131821288);
        this.context = context;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.setDimmed(true);
    }

    /**
     * Both branches set a dim amount of 0.3 and add FLAG_DIM_BEHIND. The dim argument only decides
     * whether FLAG_NOT_FOCUSABLE is set or cleared.
     */
    public void setDimmed(boolean dim) {
        if (dim) {
            float curDimAmount = 0.3f;
            // 窗口不获取焦点
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // 获取对话框布局参数
            WindowManager.LayoutParams dialogWindowAttributes = this.getWindow()
                    .getAttributes();
            // 背景变暗程度
            dialogWindowAttributes.dimAmount = curDimAmount;
            // 设置参数
            this.getWindow().setAttributes(dialogWindowAttributes);
            // 设置活动背景可变暗
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // 恢复窗口获取焦点
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // 获取对话框布局参数
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            // 背景变暗程度
            attributes.dimAmount = 0.3f;
            // 设置参数
            this.getWindow().setAttributes(attributes);
            // 设置活动背景可变暗
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(2131034475);

        // onCreate runs on the first show(), so the layout is inflated then rather than in the
        // constructor.
        View rootView = LayoutInflater.from(context).inflate(2131427494, null);
        setContentView(rootView);
    }

}
