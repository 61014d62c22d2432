/*
 * Turns any request failure into a user-facing message and, for failures the server reports, a
 * numeric status. Network-level exceptions map to fixed localized strings from the App resources.
 * A ParseException, which ResponseParser throws for rejected responses, supplies both the status
 * and the server's message. In every other case status stays 0.
 */
package com.dalberix.smartcar.network.base;

import api.ApiException;

import android.text.TextUtils;

import app.strings.StringDecoder;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

/**
 * 异常类
 */

public class ErrorInfo {

    private String errMsg;
    private int status;
    private Throwable throwable;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
        if (throwable instanceof UnknownHostException) {//网络不可用,访问不到服务器

            errMsg = App.getInstance().getString(R.string.invalid_internet);
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {//请求超时
            errMsg = App.getInstance().getString(R.string.connect_out);

        } else if (throwable instanceof ConnectException) {//连接错误
            errMsg = App.getInstance().getString(R.string.conection_exception);

        } else if (throwable instanceof HttpStatusCodeException) {//非法请求

            String message = throwable.getLocalizedMessage();
            // errMsg is set only when the message equals this one fixed value; for any other
            // message errMsg stays null.
            if (message.equals(StringDecoder.decode("", ""))) {
                errMsg = App.getInstance().getString(R.string.conection_exception);
            }
        } else if (throwable instanceof ApiException) {//接口错误

            errMsg = App.getInstance().getString(R.string.app_err_api);//已知错误,设置此错误信息

        } else if (throwable instanceof ParseException) {//数据解析异常

            // The localized message holds the code that ResponseParser passed in: a response with
            // status 500 gives status 500, and errMsg becomes the server message, or "500" if that
            // message is empty.
            String errorCode = throwable.getLocalizedMessage();
            status = Integer.parseInt(errorCode);
            String errorMsg = throwable.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                errMsg = errorCode;
            } else {
                errMsg = errorMsg;
            }
        } else {
            errMsg = throwable.getMessage();//异常之外的异常

        }
    }


    public String getErrMsg() {
        return errMsg;
    }

    public int getStatus() {
        return status;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
