/*
 * Retrofit declarations for message settings: reading the message type list, saving ignored
 * message types and sending feedback on a message. Each call sends one data query string with
 * version and Access-Token headers, and returns a cold Observable that sends the request on
 * subscription.
 */
package com.ch.smp.datamodule.model.user;

import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.bean.SpecialMessageBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * 消息设置相关Modules
 */

public interface IMessageSettingModel {

    /**
     * The payload is a list of SpecialMessageBean taken from the all-message-type endpoint.
     */
    @GET("messageRS/getAllMsgType")
    Observable<ResponseBean<List<SpecialMessageBean>>> getIgnoreMsg(@Query("data") String datas,
                                                                    @Header("version") int version,
                                                                    @Header("Access-Token") String token);

    /**
     * Saving goes through a GET with the data in the URL query. The response is untyped.
     */
    @GET("user/saveIgnoreMsgType")
    Observable<ResponseBean> saveIgnoreMsgType(@Query("data") String datas,
                                               @Header("version") int version,
                                               @Header("Access-Token") String token);

    /**
     * This call posts feedback to the messageRS feedback endpoint and returns an untyped
     * ResponseBean.
     */
    @GET("messageRS/feedbackMcMsg")
    Observable<ResponseBean> signUpOrDoube(@Query("data") String datas,
                                           @Header("version") int version,
                                           @Header("Access-Token") String token);


}
