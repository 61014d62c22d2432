package app.listener2;

import android.content.Context;
import app.data.Request;

/**
 * 回调接口，传递Context及相关请求信息。
 */
public interface ContextCallback {
    /**
     * 回调方法。
     * @param context Context实例。
     * @param message 相关的请求信息。
     */
    public void onCreated(Context context, Request message);
}
