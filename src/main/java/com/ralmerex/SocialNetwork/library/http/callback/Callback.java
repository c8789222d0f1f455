package com.ralmerex.SocialNetwork.library.http.callback;

import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;

/**
 * 网络请求回调
 */
public interface Callback<T> {

    /**
     * 请求成功
     */
    void onSuccess(T response);

    /**
     * 服务器返回失败
     */
    void onFail(BaseResponseWrapper wrapper);

    /**
     * 网络异常
     */
    void onNetworkError(Throwable throwable);
}
