/*
 * Transforms the JSON text of a request body and returns the text to send.
 */
package com.ralmerex.SocialNetwork.library.http.converter;

/**
 * 请求体转换回调，请求体JSON发出前经此处理
 */
public interface ConverterCallback {

    String executeRequestConverter(String json);
}
