package app.dialog;

import H5.I_2;

import I5.l_2;

import K5.l1_2;
import K5.lI_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import app.util.AppUtil;

/**
 * 刷新头部（经典风格）
 */
public class ClassicRefreshHeader implements lI_2 {
    public View rootView;
    public Context context;

    public ImageView arrowImage;
    public ImageView loadingImage;
    public TextView stateText;
    public TextView timeText;

    public I_2 loadingDrawable;

    public ClassicRefreshHeader(Context context) {
        this(context, null);

    }

    public ClassicRefreshHeader(Context context, AttributeSet attrs) {
        this.context = context;
        rootView = View.inflate(context, 2131427606, null);
        loadingImage = rootView.findViewById(R.id.iv_loading);
        arrowImage = rootView.findViewById(R.id.iv_arrow);
        stateText = rootView.findViewById(R.id.tv_state);
        timeText = rootView.findViewById(R.id.tv_time);
        //加载动画
        loadingDrawable = new I_2();

        loadingImage.setImageDrawable(loadingDrawable);
        //箭头
        l_2 arrowDrawable = new l_2();
        arrowImage.setImageDrawable(arrowDrawable);

    }

    /**
     * 设置上次刷新时间
     *
     * @param lastTime 不大于0则不显示时间
     */
    public ClassicRefreshHeader setLastUpdateTime(long lastTime) {
        if (lastTime <= 0) {
            timeText.setVisibility(View.INVISIBLE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(context.getString(2131755507, AppUtil.formatTime(lastTime)));
        }
        return this;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public L5.Il_2 getSpinnerStyle() {
        return L5.Il_2.lI;
    }

    @Override
    public void Il(K5.I1_2 layout, L5.I_2 oldState, L5.I_2 newState) {
        switch (newState) {
            case IIl:
            case lIl:
                stateText.setText(StringDecoder.decode("", ""));
                arrowImage.setVisibility(View.VISIBLE);//恢复显示箭头图像
                loadingImage.setVisibility(View.GONE);//隐藏加载进度
                arrowImage.animate().rotation(0);//恢复箭头方向
                break;
            case llIl:
                stateText.setText(StringDecoder.decode("", ""));
                loadingImage.setVisibility(View.VISIBLE);//显示加载进度
                arrowImage.setVisibility(View.GONE);//隐藏箭头图像
                break;
            case l11:
                stateText.setText(StringDecoder.decode("", ""));
                arrowImage.animate().rotation(180);//箭头旋转180度
                break;
            default:
                break;
        }
    }

    @Override
    public void I(float percent, int offset, int height) {
    }

    @Override
    public void I1(K5.I1_2 layout, int height, int maxDragHeight) {
    }

    @Override
    public void lI1(l1_2 refreshKernel, int height, int maxDragHeight) {

    }

    @Override
    public void l1(K5.I1_2 layout, int height, int maxDragHeight) {
        loadingDrawable.start();//开始动画

    }

    @Override
    public int Il1(K5.I1_2 layout, boolean success) {
        loadingDrawable.stop();//停止动画
        loadingImage.setVisibility(View.GONE);//隐藏加载动画
        if (success) {
            stateText.setText(StringDecoder.decode("", ""));
        } else {
            stateText.setText(StringDecoder.decode("", ""));
        }
        return 500;
    }

    @Override
    public boolean lI() {
        return false;
    }

    @Override
    public void l1I(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {
    }
}
