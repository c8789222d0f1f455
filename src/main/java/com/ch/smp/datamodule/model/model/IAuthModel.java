/*
 * Retrofit endpoints that get a token string for an organisation id, one as a Call the caller must
 * execute and one as an Observable.
 */
package com.ch.smp.datamodule.model.model;

import com.ch.smp.datamodule.bean.ResponseBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both methods take the same orgId argument, sent as the data query parameter, and send no
 * headers.
 */
public interface IAuthModel {


    /**
     * 当token过期时，重新获取token
     * @return
     */
    @POST("scas-token/refresh")
    Call<ResponseBean<String>> refresh(@Query("data") String orgId);

    /**
     * Unlike refresh, this returns a cold Observable, so the request goes out only when
     * subscribed.
     */
    @POST("scas-token/access")
    Observable<ResponseBean<String>> access(@Query("data") String orgId);
}
