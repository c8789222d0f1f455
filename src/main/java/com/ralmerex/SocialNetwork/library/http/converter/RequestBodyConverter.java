/*
 * Turns a Retrofit request argument into an OkHttp request body just before a call is sent. A
 * MultipartBody is returned as is. Any other value is serialized to JSON by Gson, with HTML
 * escaping off and static, final and transient fields left out, then optionally rewritten by the
 * callback and wrapped in a multipart form.
 */
package com.ralmerex.SocialNetwork.library.http.converter;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Modifier;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 *
 * 网络请求体转换器，发网络请求之前调用
 */
public class RequestBodyConverter implements Converter<Object, RequestBody> {

    /**
     * May be null, in which case the Gson output is sent unchanged.
     */
    private ConverterCallback mCallback;

    public RequestBodyConverter(ConverterCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public RequestBody convert(Object value) throws IOException {
        RequestBody requestBody = null;
        // A MultipartBody is already a RequestBody, so it is neither serialized nor wrapped a
        // second time.
        if (value instanceof MultipartBody) {
            requestBody = (RequestBody) value;
        } else {
            String jsonData = null;
            try {
                // 序列化时排除带有这些修饰符的字段
                jsonData = new GsonBuilder().disableHtmlEscaping()
                        .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.FINAL, Modifier.TRANSIENT).create().toJson(value);
                if (mCallback != null) {
                    jsonData = mCallback.executeRequestConverter(jsonData);
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            // Every other value is sent as a single form field named "data". If Gson or the
            // callback throws, the conversion fails with an IOException.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("data", jsonData);
            // The FORM type gives the body the multipart/form-data media type.
            requestBody = builder.setType(MultipartBody.FORM).build();
        }
        return requestBody;
    }
}
