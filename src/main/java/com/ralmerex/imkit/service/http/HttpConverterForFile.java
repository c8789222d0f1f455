/*
 * Handles status codes and the BaseReponse envelope the same way as HttpConverter and builds a
 * SimpleResponse with a String failed message. It uses its own text for parse errors and has no
 * fallback when the server sends no error message.
 */
package com.ralmerex.imkit.service.http;

import com.ch.spim.model.BaseReponse;
import com.ch.spim.utils.JSONS;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

public class HttpConverterForFile implements Converter {

    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
        String message = null;
        int code = response.code();
        // The body is read into a string once and reused for both the envelope parse and the typed
        // parse.
        String r = response.body().string();
        S success = null;
        if (code >= 200 && code < 300) {
            //请求成功
            BaseReponse reponse;
            try {
                reponse = (BaseReponse) JSONS.parseObject(r, BaseReponse.class);
            } catch (Exception ex) {
                reponse = new BaseReponse();
                reponse.setErrorCode("0");
                reponse.setErrorMessage("服务器数据格式解析异常");
            }
            if (reponse.isSuccess()) {
                try {
                    // The whole body is parsed into succeed; if that throws, success stays null
                    // and a format message is set instead.
                    success = (S) JSONS.parseObject(r, succeed);
                } catch (Exception e) {
                    message = "服务器数据格式异常";
                }
            } else {
                // Unlike HttpConverter there is no fallback to getMsg, so failed is null when the
                // server sends no error message.
                message = reponse.getErrorMessage();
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
