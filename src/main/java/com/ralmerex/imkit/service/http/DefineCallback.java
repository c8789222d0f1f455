/*
 * Kalle request callback that shows an optional loading dialog while a request runs and turns
 * transport exceptions into failed responses. The success type is read from the subclass's type
 * argument. The failure type is String, which matches the message that HttpConverter and
 * HttpConverterForFile put in the failed slot. Exceptions reach the same onResponse that
 * subclasses implement for server replies, so one method handles both paths.
 */
package com.ralmerex.imkit.service.http;

import android.app.Activity;
import android.content.Context;

import com.ralmerex.imkit.common.dialog.LoadDialog;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ParseError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 自定义http 请求回调
 *
 * @param <V>
 */
public abstract class DefineCallback<V> extends Callback<V, String> {
    //判断是否显示加载框
    private LoadDialog mDialog;

    /**
     * Defaults to showing the loading dialog.
     */
    public DefineCallback(Context context) {
        this(context, true);
    }

    public DefineCallback(Context context, boolean isShow) {
        // Only an Activity context with isShow true gets a dialog; otherwise mDialog stays null
        // and every dialog call below is skipped.
        if (context instanceof Activity && isShow) {
            mDialog = new LoadDialog((Activity) context);
            mDialog.setContext("数据加载中...");
        }
    }

    @Override
    public Type getSucceed() {
        // V is read from the direct superclass, so a subclass must extend DefineCallback with a
        // concrete type argument, as in new DefineCallback<User>(ctx){}; otherwise this cast
        // throws ClassCastException.
        Type superType = this.getClass().getGenericSuperclass();
        Type v = ((ParameterizedType) superType).getActualTypeArguments()[0];
        return v;
    }

    @Override
    public Type getFailed() {
        return String.class;
    }

    @Override
    public void onStart() {
        if (mDialog != null) {
            try {
                // Errors thrown by show are swallowed, so the request goes on without a dialog.
                mDialog.show();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onCancel() {
        //请求取消时调用。
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onException(Exception e) {
        //请求发生异常时调用。
        String errMessage;
        // The checks run in order and the first matching type wins; any other exception gets the
        // generic message.
        if (e instanceof NetworkError) {
            errMessage = "网络不可用";
        } else if (e instanceof URLError) {
            errMessage = "Url格式错误";
        } else if (e instanceof HostError) {
            errMessage = "没有找到Url指定服务器";
        } else if (e instanceof ConnectTimeoutError) {
            errMessage = "连接服务器超时，请重试";
        } else if (e instanceof WriteException) {
            errMessage = "发送数据错误，请检查网络";
        } else if (e instanceof ReadTimeoutError) {
            errMessage = "读取服务器数据超时，请检查网络";
        } else if (e instanceof ParseError) {
            errMessage = "解析数据时发生异常";
        } else {
            errMessage = "网络异常...";
        }
        // Only the message is set, with no code or headers, before it is handed to onResponse.
        SimpleResponse<V, String> response = SimpleResponse.<V, String>newBuilder().failed(errMessage).build();
        onResponse(response);
    }

    @Override
    public void onEnd() {
        //请求正常结束或异常结束都会执行。
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }
}
