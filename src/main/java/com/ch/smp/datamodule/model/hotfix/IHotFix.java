/*
 * Retrofit GET on hotfix/fix that carries the payload as the data query parameter and answers
 * through an RxJava Observable.
 */
package com.ch.smp.datamodule.model.hotfix;

import com.ch.smp.datamodule.bean.ResponseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 热修复接口
 */
public interface IHotFix {

    @GET("hotfix/fix")
    Observable<ResponseBean> fix(@Query("data") String data);
}
