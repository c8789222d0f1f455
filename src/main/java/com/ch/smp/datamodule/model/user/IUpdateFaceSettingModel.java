/*
 * Retrofit declarations that read and update the face recognition settings. Both calls send a data
 * query string with version and Access-Token headers and return cold Observables.
 */
package com.ch.smp.datamodule.model.user;

import com.ch.smp.datamodule.bean.FaceSettingBean;
import com.ch.smp.datamodule.bean.ResponseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * 修改人脸识别设置Modules
 */

public interface IUpdateFaceSettingModel {

    /**
     * The payload is typed as FaceSettingBean.
     */
    @GET("user/getFaceSetting")
    Observable<ResponseBean<FaceSettingBean>> getFaceSetting(@Query("data") String datas,
                                                             @Header("version") int version,
                                                             @Header("Access-Token") String token);

    /**
     * The update uses GET with the data in the URL query and returns an untyped ResponseBean.
     */
    @GET("user/updateFaceSetting")
    Observable<ResponseBean> updateFaceSetting(@Query("data") String datas,
                                               @Header("version") int version,
                                               @Header("Access-Token") String token);

}
