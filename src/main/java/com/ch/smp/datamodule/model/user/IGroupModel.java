/*
 * Retrofit declarations for chat and task group operations: reading group data, listing and
 * searching groups, joining and leaving them, saving announcements and fetching the day's flight
 * notice. Every call packs its request into one string sent as the data query parameter. Every
 * call except getAllBase sends an Access-Token header, and most also send a version header. Each
 * returns a cold RxJava Observable, so no request is sent until something subscribes.
 */
package com.ch.smp.datamodule.model.user;

import com.ch.smp.datamodule.bean.ChatGroupInfoBean;
import com.ch.smp.datamodule.bean.FlightTopNoticeBean;
import com.ch.smp.datamodule.bean.GroundGroupBean;
import com.ch.smp.datamodule.bean.GroupBeanDetail;
import com.ch.smp.datamodule.bean.GroupInfoBean;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.bean.SubData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 群组相关接口
 */

public interface IGroupModel {


    /**
     * This is the only call here without an Access-Token header, so the client supplies just the
     * data string and version. The payload is typed as SubData.
     */
    @GET("api/taskGroup/getGroupBase")
    Observable<ResponseBean<SubData>> getAllBase(@Query("data") String datas,
                                                 @Header("version") int version);

    /**
     * This call sends the token but no version header, unlike the group list, join and quit calls
     * below.
     */
    @GET("chatGroup/getChatGroupInfo")
    Observable<ResponseBean<ChatGroupInfoBean>> getChatGroupInfo(@Query("data") String datas,
                                                                 @Header("Access-Token") String token);

    /**
     * Marked deprecated, so callers get a compiler warning. It returns a list of GroupInfoBean
     * rather than the GroupBeanDetail lists used by the newer list calls.
     */
    @Deprecated
    @GET("chatGroupStaffRs/getGroupStaff")
    Observable<ResponseBean<List<GroupInfoBean>>> getGroupStaff(@Query("data") String datas,
                                                                @Header("Access-Token") String token);

    /**
     * This call returns a list of GroupBeanDetail. getGroup uses the same header set and the same
     * element type, so results from either call can go through the same code.
     */
    @GET("createGroupRs/getGroupMap")
    Observable<ResponseBean<List<GroupBeanDetail>>> getGroupList(@Query("data") String datas,
                                                                 @Header("version") int version,
                                                                 @Header("Access-Token") String token);

    /**
     * This call has the same headers and response type as getGroupList but uses the like-name
     * endpoint.
     */
    @GET("createGroupRs/getGroupByLikeName")
    Observable<ResponseBean<List<GroupBeanDetail>>> getGroup(@Query("data") String datas,
                                                             @Header("version") int version,
                                                             @Header("Access-Token") String token);

    /**
     * The result is an untyped ResponseBean, so any payload comes back without a declared type.
     * Callers get no typed data from a join.
     */
    @GET("createGroupRs/joinGroup")
    Observable<ResponseBean> jionGroup(@Query("data") String datas,
                                       @Header("version") int version,
                                       @Header("Access-Token") String token);

    /**
     * Mirrors the join call: it has the same three inputs and returns an untyped ResponseBean.
     */
    @GET("createGroupRs/quitGroup")
    Observable<ResponseBean> quitGroup(@Query("data") String datas,
                                       @Header("version") int version,
                                       @Header("Access-Token") String token);


    /**
     * This is the only POST here, yet its data still travels in the URL query, not in a request
     * body. The payload is typed as FlightTopNoticeBean.
     */
    @POST("dayFlightRs/getDayFlight")
    Observable<ResponseBean<FlightTopNoticeBean>> getGroupTopNotice(@Query("data") String datas,
                                                                    @Header("version") int version,
                                                                    @Header("Access-Token") String token);

    /**
     * The announcement is saved through a GET whose data string goes in the URL query. The
     * response carries no typed payload.
     */
    @GET("chatGroup/saveChatGroupAnnounce")
    Observable<ResponseBean> saveChatGroupAnnounce(@Query("data") String datas,
                                                   @Header("version") int version,
                                                   @Header("Access-Token") String token);


    /**
     * The parameter name Access_Token does not matter to Retrofit: the header name comes from the
     * annotation, so Access-Token is sent as elsewhere.
     */
    @GET("taskChatGroup/getTaskGroupsLikeName")
    Observable<ResponseBean<List<GroundGroupBean>>> getGroundGroup(@Query("data") String datas,
                                                                   @Header("version") int version,
                                                                   @Header("Access-Token") String Access_Token);


    /**
     * Shares its headers and GroundGroupBean list type with getGroundGroup but calls the by-staff
     * endpoint.
     */
    @GET("taskChatGroup/getTaskGroupsByStaff")
    Observable<ResponseBean<List<GroundGroupBean>>> getJoinedGroundGroup(@Query("data") String datas,
                                                                         @Header("version") int version,
                                                                         @Header("Access-Token") String Access_Token);

    /**
     * A batch counterpart to jionGroup with the same headers. Everything the batch needs must fit
     * in the single data string.
     */
    @GET("createGroupRs/joinGroupBatch")
    Observable<ResponseBean> joinGroupBatch(@Query("data") String datas,
                                            @Header("version") int version,
                                            @Header("Access-Token") String Access_Token);
}
