package com.ch.smp.datamodule.model.user;

import com.ch.smp.datamodule.bean.AirplaneDetailInfo;
import com.ch.smp.datamodule.bean.AirplaneInfo;
import com.ch.smp.datamodule.bean.AirplaneWorkerInfo;
import com.ch.smp.datamodule.bean.BsznContent;
import com.ch.smp.datamodule.bean.BsznResponseBean;
import com.ch.smp.datamodule.bean.ResponseBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 航班相关接口
 */

public interface IAirPlaneModel {


    /**
     * 获取航班列表
     * @return
     */
    @POST("flightRS/getFlightList")
    Observable<ResponseBean<List<AirplaneInfo>>> getFlightList(@Query("data") String datas,
                                                               @Header("Access-Token") String token);

    /**
     * 获取航班内的人员列表
     * @return
     */
    @POST("flightRS/getPerson")
    Observable<ResponseBean<List<AirplaneWorkerInfo>>> getPerson(@Query("data") String datas,
                                                                 @Header("Access-Token") String token);

    /**
     * 获取航班详情
     * @return
     */
    @POST("flightRS/getFlightDetail")
    Observable<ResponseBean<AirplaneDetailInfo>> getFlightDetail(@Query("data") String datas,
                                                                 @Header("Access-Token") String token);


    /**
     * 根据关键字获取政策资讯
     * @param datas
     * @return
     */
    @POST("smp_pim_data/getPolicyInfoByKeyword")
    Observable<BsznResponseBean<List<BsznContent>>> getPolicyInfoByKeyword(@Query("data") String datas);

}
