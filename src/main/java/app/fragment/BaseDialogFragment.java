/*
 * Base fragment that runs a fixed setup order and owns a loading dialog. onCreateView inflates
 * getLayoutId() without a parent and binds ButterKnife views. onViewCreated stores the context,
 * calls initViews and then creates the DimDialog. onActivityCreated calls initListeners and then
 * initData, so both see bound views and an existing dialog. onDestroyView unbinds and drops the
 * dialog, so the loading methods do nothing outside the view's lifetime.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dialog.DimDialog;
import app.strings.StringDecoder;
import app.util.CallbackHandler;
import app.util.LogUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * @ClassName: BaseDialogFragment
 * @Description: BaseDialogFragment基类
 */
public abstract class BaseDialogFragment extends Fragment {
    public Context context;
    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getSimpleName();
    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void initListeners();
    public abstract void initData();
    public Unbinder unbinder;
    public DimDialog loadingDialog = null;

    /**
     * Static, so one main-looper handler is shared by every instance of every subclass.
     */
    public static CallbackHandler handler = new CallbackHandler(Looper.getMainLooper());

    public void showLoading() {
        // showLoading always dims; showDialog repeats the showing check itself.
        if (!isLoading()) {
            showDialog(true);
        }
    }

    public void dismissLoading() {
        // Does nothing when the dialog is null, which is before onViewCreated or after
        // onDestroyView, or when it is already hidden.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoading() {
        if (null != loadingDialog) {
            return loadingDialog.isShowing();
        }
        return false;
    }

    public void showDialog(boolean isDimmed) {
        // Does nothing until onViewCreated has created the dialog or after onDestroyView has
        // cleared it, and never shows it a second time while it is visible.
        if (null == loadingDialog || isLoading()) {
            return;
        }
        loadingDialog.setDimmed(isDimmed);
        loadingDialog.show();
    }

    /**
     * 页面初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.info(StringDecoder.decode("", ""));
        this.initListeners();
        this.initData();
    }

    /**
     * 创建视图
     *
     * @param inflater  加载器
     * @param container 容器
     * @param savedInstanceState 保存的状态
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.info(StringDecoder.decode("", ""));
        // With a null parent, the root's XML layout_ attributes are not applied against the
        // container.
        View root = View.inflate(getContext(), getLayoutId(), null);
        // The unbinder is kept for onDestroyView; binding here means views are ready before
        // initViews runs in onViewCreated.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        LogUtils.info(StringDecoder.decode("", ""));
        super.onDestroy();
    }

    /**
     * 销毁View
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.info(StringDecoder.decode("", ""));
        unbinder.unbind();
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Clearing the reference makes showLoading and showDialog no-ops until a recreated view
        // builds a new dialog.
        loadingDialog = null;
    }

    @Override
    public void onPause() {
        LogUtils.info(StringDecoder.decode("", ""));
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils.info(StringDecoder.decode("", ""));
        super.onResume();
    }

    @Override
    public void onStart() {
        LogUtils.info(StringDecoder.decode("", ""));
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.info(StringDecoder.decode("", ""));
        super.onStop();
    }

    /**
     * 当视图创建完成时调用
     *
     * @param view               创建的视图
     * @param savedInstanceState 保存状态的Bundle对象，包含之前保存的实例状态
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.info(StringDecoder.decode("", ""));
        // context is set here rather than at attach time, so it is null in any code that runs
        // before onViewCreated.
        context = getContext();
        // initViews runs before the dialog exists, so calling showLoading from initViews shows
        // nothing.
        this.initViews();

        //初始化进度加载框
        loadingDialog = new DimDialog(getActivity());
    }
}
