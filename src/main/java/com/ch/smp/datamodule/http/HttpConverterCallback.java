/*
 * Converts each outgoing request body into AES-encrypted text through ParamDigest with a fixed
 * key.
 */
package com.ch.smp.datamodule.http;

import com.ralmerex.SocialNetwork.library.digest.ParamDigest;
import com.ralmerex.SocialNetwork.library.http.converter.ConverterCallback;

/**
 * 数据模块的请求体转换：与各接口的data参数一样，请求体JSON经AES加密后发送
 */
public class HttpConverterCallback implements ConverterCallback {

    @Override
    public String executeRequestConverter(String json) {
        try {
            return ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json);
        } catch (Exception e) {
            // If encryption throws, the original JSON is sent as is.
            return json;
        }
    }
}
