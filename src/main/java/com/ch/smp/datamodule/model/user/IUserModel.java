/*
 * Retrofit declarations for account and device operations: login by several routes, face
 * registration, verification codes, app and module update lookups, log upload, F2F group entry and
 * exit, banner settings, and device binding, listing and checks. Most calls pack their request
 * into one string sent as the data query parameter. loginFace, registerFace, uploadLogFile and
 * bindDevice instead send a list of multipart parts. The login calls, sendLoginVerifyCode,
 * getPhonePermit and checkIsHCC send no Access-Token header, while the rest do. Every call returns
 * a cold RxJava Observable that sends on subscription, except getModuleUpdateUrl. It returns a
 * Call, which the caller must execute or enqueue itself.
 */
package com.ch.smp.datamodule.model.user;

import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.bean.DeviceCheckEnableResponseBean;
import com.ch.smp.datamodule.bean.DeviceManagerBean;
import com.ch.smp.datamodule.bean.F2FResultBean;
import com.ch.smp.datamodule.bean.ModuleDownloadBean;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.bean.UpdateDataBean;
import com.ch.smp.datamodule.bean.UserHCCBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 用户相关接口
 */

public interface IUserModel {



    /**
     * 登陆接口
     * @param data
     * @return
     */
    @GET("user/new/login")
    Observable<ResponseBean<BaseUserInfo>> login(@Query("data") String data);


    /**
     * Like login, this call sends only the data parameter with no token or version header and
     * yields a BaseUserInfo payload. It uses POST with the data in the URL query rather than a
     * body.
     */
    @POST("user/loginBySmsVerifyCode")
    Observable<ResponseBean<BaseUserInfo>> loginBySmsVerifyCode(@Query("data") String data);



    /**
     * 人脸识别登陆
     * @param data
     * @param version
     * @return
     */
    @Multipart
    @POST("user/loginByFace")
    Observable<ResponseBean<BaseUserInfo>> loginFace(@Part List<MultipartBody.Part> data,
                                                     @Header("version") int version);

    /**
     * 注册人脸
     * @param data
     * @param version
     * @return
     */
    @Multipart
    @POST("user/registerFace")
    Observable<ResponseBean> registerFace(@Part List<MultipartBody.Part> data,
                                          @Header("version") int version,
                                          @Header("Access-Token") String token);


    /**
     * 查询APP最新版本
     */
    @GET("app/queryNewApp")
    Observable<ResponseBean<UpdateDataBean>> queryNewApp(@Query("data") String data,
                                                         @Header("Access-Token") String accessToken);


    /**
     * 发送短信验证码
     * @param data
     * @param accessToken
     * @return
     */
    @POST("smsMessageRs/sendVerifyCode")
    Observable<ResponseBean> sendVerifyCode(@Query("data") String data,
                                            @Header("Access-Token") String accessToken);

    /**
     * This differs from sendVerifyCode only in its endpoint and in leaving out the Access-Token
     * header, so the client can call it without a token.
     */
    @POST("smsMessageRs/sendLoginVerifyCode")
    Observable<ResponseBean> sendLoginVerifyCode(@Query("data") String data);

    /**
     * 验证个人信息
     * @param data
     * @return
     */
    @GET("user/validateUser")
    Observable<ResponseBean> checkAccountAuth(@Query("data") String data,
                                              @Header("version") int version,
                                              @Header("Access-Token") String accessToken);

    /**
     * This call has the same data, version and token inputs as checkAccountAuth and returns an
     * untyped ResponseBean.
     */
    @GET("user/modifyPassord")
    Observable<ResponseBean> resetPwd(@Query("data") String data,
                                      @Header("version") int version,
                                      @Header("Access-Token") String accessToken);

    /**
     * F2F进入群组接口
     * @param data
     * @return
     */
    @GET("chatGroup/joinGroupByF2f")
    Observable<ResponseBean> f2fEnterGroup(@Query("data") String data,
                                           @Header("version") int version,
                                           @Header("Access-Token") String accessToken);


    /**
     * 查询群组信息
     * @param data
     * @param version
     * @param accessToken
     * @return
     */
    @GET("chatGroup/queryF2fGroup")
    Observable<ResponseBean<F2FResultBean>> queryF2FGroup(@Query("data") String data,
                                                          @Header("version") int version,
                                                          @Header("Access-Token") String accessToken);


    /**
     * 退出F2F群组
     * @param data
     * @return
     */
    @GET("chatGroup/exitF2fGroup")
    Observable<ResponseBean> f2fGroupDelete(@Query("data") String data,
                                            @Header("version") int version,
                                            @Header("Access-Token") String accessToken);


    /**
     * 获取模块更新地址
     * @param baseurl
     * @return
     */
    @POST("discover/getModuleUpdateUrl")
    Call<ResponseBean<ModuleDownloadBean>> getModuleUpdateUrl(@Query("data") String baseurl,
                                                              @Header("Access-Token") String token);

    /**
     * 上传日志
     * @param multipartBodyParts
     * @param token
     * @return
     */
    @Multipart
    @POST("logfile/uploadLogFile")
    Observable<ResponseBean> uploadLogFile(@Part List<MultipartBody.Part> multipartBodyParts,
                                           @Header("Access-Token") String token);



    /**
     * 获取系统参数值
     * @param data
     * @return
     */
    @POST("sysparam/getParamValue")
    Observable<ResponseBean<String>> getPhonePermit(@Query("data") String data);

    /**
     * 判断是否放行
     * @param data
     * @param token
     * @return
     */
    @POST("user/isPermitAccess")
    Observable<ResponseBean<Boolean>> isPermitAccess(@Query("data") String data,
                                                     @Header("Access-Token") String token);


    /**
     * Binds through a single data string with only a token header. bindDevice below sends
     * multipart parts plus a version header instead.
     */
    @POST("userdevice/bindUserDevice")
    Observable<ResponseBean> bindUserDevice(@Query("data") String data,
                                            @Header("Access-Token") String token);



    /**
     * Each MultipartBody.Part in the list becomes one part of the request body, so the caller
     * builds every part before calling.
     */
    @Multipart
    @POST("user/bindDevice")
    Observable<ResponseBean> bindDevice(@Part List<MultipartBody.Part> data,
                                        @Header("version") int version,
                                        @Header("Access-Token") String token);


    /**
     * 修改广告显示状态
     * @param data
     * @param version
     * @param token
     * @return
     */
    @GET("user/saveAcceptBanner")
    Observable<ResponseBean> changeADStutas(@Query("data") String data,
                                            @Header("version") int version,
                                            @Header("Access-Token") String token);

    /**
     * 是否显示广告
     * @param data
     * @param version
     * @param token
     * @return
     */
    @GET("user/getIsAcceptBanner")
    Observable<ResponseBean<String>> getAdShowEnable(@Query("data") String data,
                                                     @Header("version") int version,
                                                     @Header("Access-Token") String token);

    /**
     * A token-authenticated POST with the data in the URL query. Its response carries no typed
     * payload.
     */
    @POST("user/loginOtherSystemByQrCode")
    Observable<ResponseBean> loginOtherSystemByQrCode(@Query("data") String data,
                                                      @Header("Access-Token") String token);


    /**
     * 显示设备列表
     * @param userCode
     * @param token
     * @return
     */
    @POST("userdevice/list")
    Observable<ResponseBean<List<DeviceManagerBean>>> getDeviceList(@Query("data") String userCode,
                                                                    @Header("Access-Token") String token);

    /**
     * 删除某个设备
     * @param deviceID
     * @param token
     * @return
     */
    @POST("userdevice/deleteDevice")
    Observable<ResponseBean> deleteDevice(@Query("data") String deviceID,
                                          @Header("Access-Token") String token);


    /**
     * 获取设备控制信息
     * @param usercode
     * @param accessToken
     * @return
     */
    @POST("userdevice/getUserDeviceCheckSetting")
    Observable<ResponseBean<DeviceCheckEnableResponseBean>> getUserDeviceCheckSetting(@Query("data") String usercode,
                                                                                      @Header("Access-Token") String accessToken);

    /**
     * 更新设备校验开关
     * @param deviceCheckEnableBean
     * @param accessToken
     * @return
     */
    @POST("userdevice/updateUserDeviceCheckSetting")
    Observable<ResponseBean> updateUserDeviceCheckSetting(@Query("data") String deviceCheckEnableBean,
                                                          @Header("Access-Token") String accessToken);


    /**
     * This call sends a version header but no Access-Token, and returns a UserHCCBean payload.
     */
    @GET("api/base/user/checkUser")
    Observable<ResponseBean<UserHCCBean>> checkIsHCC(@Query("data") String data,
                                                     @Header("version") int version);
}
