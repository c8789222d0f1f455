/*
 * Retrofit endpoint that checks whether the remote meeting channel can be used for an id number.
 * It sends the id as the data query parameter, with version and Access-Token headers.
 */
package com.ch.smp.datamodule.model.model;

import com.ch.smp.datamodule.bean.ResponseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The result is an untyped ResponseBean, so any payload arrives without a declared type.
 */
public interface IValidatorModel {

    /**
     * 验证远程会议通道可用性
     * @param idNo
     * @param version
     * @param accessToken
     * @return
     */
    @GET("zoomRS/verifyMeeting")
    Observable<ResponseBean> validMeeting(@Query("data") String idNo,
                                       @Header("version") int version,
                                       @Header("Access-Token") String accessToken);
}
