package app.listener2;

import app.data.Result;

/**
 * 定义一个结果回调接口，用于接收Result对象
 */
public interface ResultCallback {
    /**
     * 当结果准备就绪时调用此方法
     * @param data 接收到的结果
     */
    public void onReady(Result data);
}
