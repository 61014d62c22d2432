package base;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DimDialog;
import app.util.CallbackHandler;
import app.util.MessageCallback;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;

/**
 * 页面基类: a title bar (back, title, right action) above the page's layout, the views bound by the page's
 * _ViewBinding, the shared main-thread handler whose messages go to the page in front, and a loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity implements MessageCallback {
    public final String TAG = getClass().getSimpleName();
    public static CallbackHandler handler = new CallbackHandler(Looper.getMainLooper());
    public Context context;
    public Unbinder unbinder;
    public DimDialog loadingDialog = null;
    public LinearLayout titleBar;
    public TextView titleView;
    public TextView rightTitleView;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListeners();

    @Override
    public abstract void handleMessage(Message msg);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        App.addActivity(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText(R.string.title_back);
        back.setPadding(32, 24, 32, 24);
        back.setOnClickListener(v -> onBackPressed());
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        rightTitleView = new TextView(this);
        rightTitleView.setPadding(32, 24, 32, 24);
        titleBar.addView(back);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(rightTitleView);
        root.addView(titleBar);
        root.addView(getLayoutInflater().inflate(getLayoutId(), root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        unbinder = ButterKnife.bind(this);
        loadingDialog = new DimDialog(this);
        handler.setListener(this);
        initView(savedInstanceState);
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.setListener(this);
    }

    @Override
    public void onDestroy() {
        hideLoading();
        loadingDialog = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        App.activityStack.remove(this);
        super.onDestroy();
    }

    public View getTitleBar() {
        return titleBar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightTitleView() {
        return rightTitleView;
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean isDimmed) {
        if (loadingDialog == null || loadingDialog.isShowing() || isFinishing()) {
            return;
        }
        loadingDialog.setDimmed(isDimmed);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }
}
