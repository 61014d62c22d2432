/*
 * Supplies the pull-down header for a SmartRefreshLayout: an arrow, a spinning progress drawable,
 * a state line and an optional last-refresh time. The layout drives it through RefreshHeader
 * callbacks. onStateChanged swaps the arrow and spinner and turns the arrow when the pull passes
 * the release point, onReleased starts the spinner, and onFinish stops it and sets the result
 * text. Callers set the time line through setLastUpdateTime, which returns the header so calls can
 * be chained. The horizontal drag, color, auto-open and moving callbacks are empty.
 */
package app.dialog;

import com.scwang.smart.drawable.ProgressDrawable;

import com.scwang.smart.refresh.classics.ArrowDrawable;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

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
public class ClassicRefreshHeader implements RefreshHeader {
    public View rootView;
    public Context context;

    public ImageView arrowImage;
    public ImageView loadingImage;
    public TextView stateText;
    public TextView timeText;

    /**
     * Kept as a field because onReleased starts it and onFinish stops it. The image view only
     * displays it.
     */
    public ProgressDrawable loadingDrawable;

    public ClassicRefreshHeader(Context context) {
        this(context, null);

    }

    /**
     * attrs is never read. Both constructors inflate the same layout and attach a new arrow
     * drawable and a new progress drawable.
     */
    public ClassicRefreshHeader(Context context, AttributeSet attrs) {
        this.context = context;
        rootView = View.inflate(context, 2131427606, null);
        loadingImage = rootView.findViewById(R.id.iv_loading);
        arrowImage = rootView.findViewById(R.id.iv_arrow);
        stateText = rootView.findViewById(R.id.tv_state);
        timeText = rootView.findViewById(R.id.tv_time);
        //加载动画
        loadingDrawable = new ProgressDrawable();

        loadingImage.setImageDrawable(loadingDrawable);
        //箭头
        ArrowDrawable arrowDrawable = new ArrowDrawable();
        arrowImage.setImageDrawable(arrowDrawable);

    }

    /**
     * 设置上次刷新时间
     *
     * @param lastTime 不大于0则不显示时间
     */
    public ClassicRefreshHeader setLastUpdateTime(long lastTime) {
        // A time of zero or less hides the line with INVISIBLE rather than GONE. The line keeps
        // its space, so the header height stays the same either way.
        if (lastTime <= 0) {
            timeText.setVisibility(View.INVISIBLE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            // The formatted time is passed as the format argument of a string resource, so the
            // resource's wording surrounds the value.
            timeText.setText(context.getString(2131755507, AppUtil.formatTime(lastTime)));
        }
        return this;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content instead of staying fixed
        // behind it.
        return com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout layout, com.scwang.smart.refresh.layout.constant.RefreshState oldState, com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh share one branch, so going back to idle resets the header
            // the same way pulling does. The arrow is shown, the spinner is hidden, and the arrow
            // animates back to 0 degrees.
            case None:
            case PullDownToRefresh:
                stateText.setText(StringDecoder.decode("", ""));
                arrowImage.setVisibility(View.VISIBLE);//恢复显示箭头图像
                loadingImage.setVisibility(View.GONE);//隐藏加载进度
                arrowImage.animate().rotation(0);//恢复箭头方向
                break;
            case Refreshing:
                stateText.setText(StringDecoder.decode("", ""));
                loadingImage.setVisibility(View.VISIBLE);//显示加载进度
                arrowImage.setVisibility(View.GONE);//隐藏箭头图像
                break;
            // Only the arrow changes here. Visibility stays as the pull branch left it, so the
            // arrow is still showing when it flips to 180 degrees.
            case ReleaseToRefresh:
                stateText.setText(StringDecoder.decode("", ""));
                arrowImage.animate().rotation(180);//箭头旋转180度
                break;
            default:
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onStartAnimator(com.scwang.smart.refresh.layout.api.RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(com.scwang.smart.refresh.layout.api.RefreshLayout layout, int height, int maxDragHeight) {
        // The spinner starts on release, before the Refreshing state makes its image visible, so
        // it is already turning when it appears.
        loadingDrawable.start();//开始动画

    }

    @Override
    public int onFinish(com.scwang.smart.refresh.layout.api.RefreshLayout layout, boolean success) {
        loadingDrawable.stop();//停止动画
        loadingImage.setVisibility(View.GONE);//隐藏加载动画
        if (success) {
            stateText.setText(StringDecoder.decode("", ""));
        } else {
            stateText.setText(StringDecoder.decode("", ""));
        }
        // The returned 500 is the number of milliseconds the layout keeps the header open, showing
        // its result text, before it closes it.
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // false tells the layout that this header does not respond to horizontal drag.
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // false reports that the header does not start an automatic open itself.
        return false;
    }
}
