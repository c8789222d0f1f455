package com.ch.smp.datamodule.model.user;

import com.ch.smp.datamodule.bean.LauncherSlogan;
import com.ch.smp.datamodule.bean.ResponseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * 启动页接口
 */
public interface ILauncherModel {

    /**
     * 获取启动页标语
     */
    @GET("launcher/getSlogan")
    Observable<ResponseBean<LauncherSlogan>> getSlogan(@Header("version") int version);
}
