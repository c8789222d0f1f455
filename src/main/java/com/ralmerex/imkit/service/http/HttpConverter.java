/*
 * Turns a raw Kalle response into a SimpleResponse whose failed value is a String message. The
 * body is read once and checked as a BaseReponse envelope. If the envelope reports success, the
 * same text is parsed again into the requested succeed type.
 */
package com.ralmerex.imkit.service.http;

import com.ch.spim.model.BaseReponse;
import com.ch.spim.utils.JSONS;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

/**
 * http转换器
 */
public class HttpConverter implements Converter {

    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
        int code = response.code();
        String serverJson = response.body().string();
        String message = null;
        BaseReponse reponse;
        S success = null;
        // The status picks the branch: 2xx goes on to the envelope checks, 404 gives "发生未知异常404",
        // 5xx appends the code to the server message, and anything else, such as 304, gets the
        // retry message.
        if (code >= 200 && code < 300) {
            //请求成功
            try {
                reponse = (BaseReponse) JSONS.parseObject(serverJson, BaseReponse.class);
            } catch (Exception ex) {
                reponse = new BaseReponse();
                reponse.setErrorCode("0");
                reponse.setErrorMessage("服务器数据格式解析异常");
            }
            if (reponse.isSuccess()) {
                try {
                    success = (S) JSONS.parseObject(serverJson, succeed);
                } catch (Exception e) {
                    message = "数据异常";
                }
            } else {
                // The error text falls back from errorMessage to msg and then to a fixed reason,
                // so failed is never null on this path.
                message = reponse.getErrorMessage();
                if (message == null) {
                    message = reponse.getMsg();
                    if (message == null) {
                        message = "没任何原因";
                    }
                }
            }
        } else if (code >= 400 && code < 500) {
            message = "发生未知异常" + code;
        } else if (code >= 500) {
            message = "服务器开小差啦" + code;
        } else {
            message = "网络异常,请重试" + code;
        }
        SimpleResponse<S, F> simpleResponse = SimpleResponse.<S, F>newBuilder()
                .code(response.code())
                .headers(response.headers())
                .fromCache(fromCache)
                .succeed(success)
                .failed((F) message)
                .build();
        return simpleResponse;
    }
}
