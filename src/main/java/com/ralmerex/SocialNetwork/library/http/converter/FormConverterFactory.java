/*
 * A Retrofit converter factory that hands every request body to RequestBodyConverter along with
 * the optional ConverterCallback. Every response body is parsed with a Gson that reads only
 * @Expose fields.
 */
package com.ralmerex.SocialNetwork.library.http.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 表单转换工厂：请求体由RequestBodyConverter转为表单（经ConverterCallback处理），
 * 返回体由Gson解析（只解析带@Expose的字段）
 */
public class FormConverterFactory extends Converter.Factory {

    private final ConverterCallback callback;
    private final Gson gson;

    private FormConverterFactory(ConverterCallback callback) {
        this.callback = callback;
        this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static Converter.Factory create() {
        // The no-argument form passes a null ConverterCallback on to RequestBodyConverter.
        return create(null);
    }

    public static Converter.Factory create(ConverterCallback callback) {
        return new FormConverterFactory(callback);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A converter is returned for every type. Retrofit uses the first factory that returns
        // one, so factories added after this one never convert bodies.
        return new RequestBodyConverter(callback);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved once, when the converter is created, and reused for each
        // response it converts.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                JsonReader jsonReader = gson.newJsonReader(value.charStream());
                try {
                    return adapter.read(jsonReader);
                } finally {
                    // Closing in finally releases the response body even when parsing throws.
                    value.close();
                }
            }
        };
    }
}
