/*
 * Retrofit endpoint that sends voice information as the data query parameter of a GET, with
 * version and Access-Token headers, and returns an untyped ResponseBean.
 */
package com.ch.smp.datamodule.model.model;

import com.ch.smp.datamodule.bean.ResponseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VoiceModel {

    /**
     * The result is a cold Observable, so nothing is sent until it is subscribed.
     */
    @GET("voice/dealVoice")
    Observable<ResponseBean> postVoiceMessage(@Query("data") String voiceInfo,
                                              @Header("version") int version,
                                              @Header("Access-Token") String accessToken);
}
