package com.ch.smp.datamodule.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ch.smp.datamodule.bean.AirplaneDetailInfo;
import com.ch.smp.datamodule.bean.AirplaneInfo;
import com.ch.smp.datamodule.bean.AirplaneWorkerInfo;
import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.bean.BsznContent;
import com.ch.smp.datamodule.bean.BsznResponseBean;
import com.ch.smp.datamodule.bean.ChatGroupInfoBean;
import com.ch.smp.datamodule.bean.DeviceCheckEnableResponseBean;
import com.ch.smp.datamodule.bean.DeviceManagerBean;
import com.ch.smp.datamodule.bean.F2FResultBean;
import com.ch.smp.datamodule.bean.FaceSettingBean;
import com.ch.smp.datamodule.bean.FaceToGroupRequestBean;
import com.ch.smp.datamodule.bean.FlightTopNoticeBean;
import com.ch.smp.datamodule.bean.GroundGroupBean;
import com.ch.smp.datamodule.bean.GroupBeanDetail;
import com.ch.smp.datamodule.bean.GroupInfoBean;
import com.ch.smp.datamodule.bean.LauncherSlogan;
import com.ch.smp.datamodule.bean.LoginBean;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.bean.SpecialMessageBean;
import com.ch.smp.datamodule.bean.SubData;
import com.ch.smp.datamodule.bean.UpdateDataBean;
import com.ch.smp.datamodule.bean.UserHCCBean;
import com.ch.smp.datamodule.http.HttpConverterCallback;
import com.ch.smp.datamodule.model.hotfix.IHotFix;
import com.ch.smp.datamodule.model.model.IValidatorModel;
import com.ch.smp.datamodule.model.model.VoiceModel;
import com.ch.smp.datamodule.model.user.IAirPlaneModel;
import com.ch.smp.datamodule.model.user.IGroupModel;
import com.ch.smp.datamodule.model.user.ILauncherModel;
import com.ch.smp.datamodule.model.user.IMessageSettingModel;
import com.ch.smp.datamodule.model.user.IUpdateFaceSettingModel;
import com.ch.smp.datamodule.model.user.IUserModel;
import com.ch.smp.datamodule.utils.VersionJudgmentUtils;
import com.ch.smp.datamodule.utils.WebBsznSuccessAction;
import com.ch.smp.datamodule.utils.WebFailAction;
import com.ch.smp.datamodule.utils.WebSuccessAction;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.digest.DigestException;
import com.ralmerex.SocialNetwork.library.digest.ParamDigest;
import com.ralmerex.SocialNetwork.library.http.RetrofitHelper;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.GsonFactory;
import com.ralmerex.SocialNetwork.library.utils.PictureUtil;
import com.ch.spim.utils.PreferenceHelper;
import com.ralmerex.SocialNetwork.library.utils.Utils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. Each request method creates its own service proxy and request body.
 * The inputs requests share come from UserManager (current user), AuthManager (tokens), Utils (app
 * version, device id) and ContextManager (application context).
 */
public class DataManager {

    /**
     * Login type code "hr". login copies its type argument unchanged into LoginBean.fromSystem,
     * and resetPwd sends its own type argument under the key fromSystem as well.
     */
    public static final String LOGIN_TYPE_HR = "hr";
    /**
     * Login type code "cas". It is the second public value beside "hr" for the string that login
     * and resetPwd send as fromSystem.
     */
    public static final String LOGIN_TYPE_CAS = "cas";




    /**
     * 登录接口
     */
    public static void login(Context context, String userName, String password, String type, final Callback callback) {
        // Login runs before any token exists, so it calls the service directly with no AuthManager
        // step. The proxy is built on the smp_interfaces base with an HttpConverterCallback, like
        // most calls in this class.
        final IUserModel userModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
        // The credentials travel as a LoginBean serialized by a plain Gson instance. Most other
        // methods here instead build an org.json object by hand.
        final LoginBean loginBean = new LoginBean();
        loginBean.setUserName(userName);
        loginBean.setPassword(password);
        loginBean.setFromSystem(type);
        try {
            // The whole JSON text of the bean is encrypted with the fixed AES key, and the
            // resulting string is the only argument IUserModel.login receives. A DigestException
            // is caught by the catch below, so no request is made.
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", new Gson().toJson(loginBean));
            Observable<ResponseBean<BaseUserInfo>> observable = userModel.login(encrpt);
            // A raw Consumer is used instead of WebSuccessAction so the ResponseBean can be
            // inspected before the caller sees it. Transport-level failures still go through
            // WebFailAction with the same callback.
            RetrofitHelper.execute(observable, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // isSuccess picks the branch. A success hands the whole ResponseBean to
                    // onSuccess, not just its data, so callers must unwrap getData themselves.
                    if (((ResponseBean) o).isSuccess()) {
                        ((BaseUserInfo) ((ResponseBean) o).getData()).setPassword(password);
                        callback.onSuccess(o);
                    } else {
                        // A response the server marked as unsuccessful is passed to onFail as the
                        // same bean, so the caller can read its error code and message.
                        callback.onFail((ResponseBean) o);
                    }
                }
            }, new WebFailAction(callback));
        }catch (Exception e){

        }
    }


    /**
     * 群组数据
     * @param context
     * @param staffId
     * @param chatGroupName
     * @param chatGroupType
     * @param callback
     */

    public static void getGroup(final Context context, final String staffId, final String chatGroupName, final String chatGroupType, final Callback callback) {
        // Token-guarded search for chat groups by name and type. Nothing is sent until AuthManager
        // calls back. Both callbacks below end in getGroupAccess and differ only in whether a
        // token failure gets a second attempt.
        try {
            // Runs only after getkAccessToken has fetched a new token. It passes the caller's own
            // callback, so a second token error goes straight to the caller and the retry cannot
            // repeat.
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getGroupAccess(context,staffId,chatGroupName,chatGroupType,callback,accessToken);
                }
            };
            // checkRefreshToken decides which of the two methods runs. onSuccess sends the request
            // once, while onCacheAccess sends it with a wrapped callback that can start one
            // refresh.
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    // The caller's callback is passed directly here, so any failure, including a
                    // token error, is reported without a retry.
                    getGroupAccess(context,staffId,chatGroupName,chatGroupType,callback,accessToken);
                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // 缓存的token失效时重新获取token后再请求一次
                    getGroupAccess(context, staffId, chatGroupName, chatGroupType, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                // Only error codes that checkTokenErrCode flags start a refresh.
                                // Any other server error reaches the caller's onFail as received.
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Uses the same endpoint path string as the checkRefreshToken
                                    // call below. The two copies go together, so a change to the
                                    // endpoint has to touch both.
                                    AuthManager.getkAccessToken("smp_interfaces/createGroupRs/getGroupByLikeName",finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            // Starts the flow. The request itself is only built inside the callbacks above, after
            // a token has been supplied.
            AuthManager.checkRefreshToken("smp_interfaces/createGroupRs/getGroupByLikeName",tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Builds the body {staffId, chatGroupName, chatGroupType, version}, encrypts it, and sends it
     * with the numeric app version and the access token as separate arguments.
     */
    private static void getGroupAccess(Context context, String staffId, String chatGroupName, String chatGroupType, Callback callback, String accessToken) {
        // A fresh IGroupModel proxy is created on every call. No proxy is kept between requests.
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        try {
            json.put("staffId", staffId);
            json.put("chatGroupName", chatGroupName);
            json.put("chatGroupType", chatGroupType);
            // The version goes into the encrypted body as a string (the "" + turns the value from
            // getAppVersion into text) and is also passed as a plain argument to getGroup.
            json.put("version", "" + Utils.getAppVersion(context));
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The response is typed as a list of GroupBeanDetail, the same shape
            // getGroupListAccess expects, so one parsing path can serve both results.
            Observable<ResponseBean<List<GroupBeanDetail>>> observable = groupModel.getGroup(encrpt, Utils.getAppVersion(context), accessToken);
            // WebSuccessAction and WebFailAction both wrap the same callback. The null second
            // argument to WebSuccessAction is used the same way in every call of this class.
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Same token flow as getGroup, for joining one group. Both the check and the refresh use the
     * createGroupRs/joinGroup path.
     */
    public static void joinGroup(final Context context, final String staffId, final String chatGroupName, final String chatGroupId, final Callback callback) {
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    joinGroupAccess(context, staffId, chatGroupName, chatGroupId, callback, accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    joinGroupAccess(context, staffId, chatGroupName, chatGroupId, callback, accessToken);
                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt. Its wrapper turns a token error into one refresh
                    // followed by joinGroupAccess with the caller's callback.
                    joinGroupAccess(context, staffId, chatGroupName, chatGroupId, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // The refresh path string matches the one given to
                                    // checkRefreshToken on the line that starts this flow.
                                    AuthManager.getkAccessToken("smp_interfaces/createGroupRs/joinGroup",finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            // Nothing is sent before AuthManager invokes one of the callbacks declared above.
            AuthManager.checkRefreshToken("smp_interfaces/createGroupRs/joinGroup",tryAccessTokenCallback);
        }catch (Exception e){
            
        }

    }

    /**
     * Sends {staffId, chatGroupName, chatGroupId} encrypted. Unlike getGroupAccess, the version is
     * only sent as a separate argument, not in the body.
     */
    private static void joinGroupAccess(Context context, String staffId, String chatGroupName, String chatGroupId, Callback callback, String accessToken) {
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        try {
            json.put("staffId", staffId);
            json.put("chatGroupName", chatGroupName);
            // The group is named by both its id and its name. Both values are sent as given, with
            // no check for empty or null.
            json.put("chatGroupId", chatGroupId);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // Calls IGroupModel.jionGroup. The reply is a bare ResponseBean with no typed data, so
            // callers only learn success or failure.
            Observable<ResponseBean> observable = groupModel.jionGroup(encrpt, Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Token-guarded fetch of the groups of one staff member. The endpoint path is
     * createGroupRs/getGroupMap, used for both the check and the refresh.
     */
    public static void getGroupList(final Context context, final String staffId, final Callback callback) {
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getGroupListAccess(context,staffId,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getGroupListAccess(context,staffId,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    getGroupListAccess(context, staffId, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // One refresh at most. finallyAccessTokenCallback calls
                                    // getGroupListAccess with the unwrapped caller callback.
                                    AuthManager.getkAccessToken("smp_interfaces/createGroupRs/getGroupMap",finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            // Starts the token check; the callbacks above do the actual request.
            AuthManager.checkRefreshToken("smp_interfaces/createGroupRs/getGroupMap",tryAccessTokenCallback);

        }catch (Exception e){

        }

    }

    /**
     * The body holds only staffId. The result is a list of GroupBeanDetail, parsed the same way as
     * getGroup's result.
     */
    private static void getGroupListAccess(Context context, String staffId, Callback callback, String accessToken) {
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        try {
            // staffId comes from the argument, not from UserManager, so it can name a user other
            // than the one logged in.
            json.put("staffId", staffId);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // Passes the encrypted body, app version and token in that order, the same order as
            // getGroup.
            Observable<ResponseBean<List<GroupBeanDetail>>> observable = groupModel.getGroupList(encrpt, Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Token-guarded read of the message types the current user has chosen to ignore. No user
     * argument is taken; the Access method reads the user from UserManager.
     */
    public static void getIgnoreMsg(final Context context, final Callback callback) {
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    // After a refresh the request is sent once more with the original callback, so
                    // a repeated token error is reported, not retried.
                    getIgnoreMsgAccess(context,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getIgnoreMsgAccess(context,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The wrapped callback exists only to catch a token error on the cached-token
                    // attempt.
                    getIgnoreMsgAccess(context, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // The refresh uses the messageRS/getAllMsgType path, the same
                                    // string passed to checkRefreshToken below.
                                    AuthManager.getkAccessToken("smp_interfaces/messageRS/getAllMsgType",finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            // Entry into AuthManager. Which callback runs, and when, is decided there.
            AuthManager.checkRefreshToken("smp_interfaces/messageRS/getAllMsgType",tryAccessTokenCallback);
        }catch (Exception e){
            
        }

    }

    /**
     * Sends {psncode: staff code of the current user} and expects a list of SpecialMessageBean.
     */
    private static void getIgnoreMsgAccess(Context context, Callback callback, String accessToken) {
        final IMessageSettingModel model = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IMessageSettingModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        // Runs before the try block with no null check, so a logged-in user is a precondition. A
        // null user throws here, inside the AuthManager callback that invoked this method.
        String staffCode = UserManager.getInstance().getUser().getStaffCode();
        try {
            // The key is lowercase psncode here, while saveIgnoreMsgTypeAccess uses psnCode. Each
            // key is sent exactly as written.
            json.put("psncode", staffCode);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // Same argument order as the group calls: encrypted body, app version, token.
            Observable<ResponseBean<List<SpecialMessageBean>>> observable = model.getIgnoreMsg(encrpt, Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Token-guarded save of the ignored message types. msgTypes is passed through as one string in
     * whatever format the caller built.
     */
    public static void saveIgnoreMsgType(final Context context, final String msgTypes, final Callback callback) {
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    saveIgnoreMsgTypeAccess(context,msgTypes,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    saveIgnoreMsgTypeAccess(context,msgTypes,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, whose wrapper can start one refresh on a token
                    // error.
                    saveIgnoreMsgTypeAccess(context, msgTypes, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // The refresh path user/saveIgnoreMsgType matches the path
                                    // given to checkRefreshToken below.
                                    AuthManager.getkAccessToken("smp_interfaces/user/saveIgnoreMsgType",finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/user/saveIgnoreMsgType",tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends {psnCode, msgTypes}. The reply is an untyped ResponseBean, so only success or failure
     * reaches the caller.
     */
    private static void saveIgnoreMsgTypeAccess(Context context, String msgTypes, Callback callback, String accessToken) {
        final IMessageSettingModel model = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IMessageSettingModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        // Like the read call, the current user is read outside the try block, so a missing user
        // makes this line throw.
        String staffCode = UserManager.getInstance().getUser().getStaffCode();
        try {
            // The key is psnCode with a capital C, unlike getIgnoreMsgAccess, which sends psncode.
            json.put("psnCode", staffCode);
            // msgTypes is sent as one string value, not as a JSON array.
            json.put("msgTypes", msgTypes);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            Observable<ResponseBean> observable = model.saveIgnoreMsgType(encrpt, Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Token-guarded feedback on a message. The same endpoint handles both a plain sign-up and a
     * report with text; the Access method tells them apart by whether content is empty.
     */
    public static void signUpOrDoubtMsg(final Context context, final String content, final String msgId, final String msgType, final Callback callback) {
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    signUpOrDoubtMsgAccess(context,content,msgId,msgType,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    signUpOrDoubtMsgAccess(context,content,msgId,msgType,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt for the feedback call. It uses the same four
                    // arguments as the direct attempt.
                    signUpOrDoubtMsgAccess(context, content, msgId, msgType, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // The refresh uses messageRS/feedbackMcMsg, matching the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/messageRS/feedbackMcMsg",finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/messageRS/feedbackMcMsg",tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Builds {psnCode, content?, type, msgId, msgType}. content and type depend on whether text
     * was given.
     */
    private static void signUpOrDoubtMsgAccess(Context context, String content, String msgId, String msgType, Callback callback, String accessToken) {
        final IMessageSettingModel model = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IMessageSettingModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        // The staff code is read outside the try block, so a missing current user throws here.
        String staffCode = UserManager.getInstance().getUser().getStaffCode();
        try {
            json.put("psnCode", staffCode);
            // The content key is only added when Checker.isEmpty reports the text as non-empty, so
            // an empty report leaves the key out entirely.
            if (!Checker.isEmpty(content))
                json.put("content", content);
            // type mirrors the content check. For example, content "late departure" gives type "1"
            // with the content key set, while null or empty content gives type "0" and no content
            // key.
            String isReport = Checker.isEmpty(content) ? "0" : "1";
            json.put("type", isReport);
            // msgId and msgType are sent as given; they identify which message the feedback refers
            // to.
            json.put("msgId", msgId);
            json.put("msgType", msgType);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // Calls IMessageSettingModel.signUpOrDoube. Only JSONException and DigestException are
            // caught below.
            Observable<ResponseBean> observable = model.signUpOrDoube(encrpt, Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DigestException e) {
            e.printStackTrace();
        }
    }




    /**
     * 获取群聊成员
     */
    @Deprecated
     public static void getGroupStaff(final String groupId, final Callback callback) {
         // Deprecated token-guarded fetch of a group's members. Unlike most calls, it takes no
         // Context and sends no app version.
         try {
             final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                 @Override
                 public void onSuccess(String accessToken) {
                     getGroupStaffAccess(groupId, callback, accessToken);
                 }
             };
             AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                 @Override
                 public void onSuccess(String accessToken) {
                     getGroupStaffAccess(groupId, callback, accessToken);


                 }

                 @Override
                 public void onCacheAccess(String accessToken) {
                     // The cached-token attempt; on a token error its wrapper refreshes once via
                     // the chatGroupStaffRs/getGroupStaff path.
                     getGroupStaffAccess(groupId, new Callback() {
                         @Override
                         public void onSuccess(Object o) {
                             callback.onSuccess(o);
                         }

                         @Override
                         public void onFail(BaseResponseWrapper wrapper) {
                             if(wrapper instanceof ResponseBean) {
                                 if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                     // Same path string as the checkRefreshToken call that starts
                                     // this flow.
                                     AuthManager.getkAccessToken("smp_interfaces/chatGroupStaffRs/getGroupStaff",finallyAccessTokenCallback);
                                 }else{
                                     callback.onFail(wrapper);
                                 }
                             }
                         }

                         @Override
                         public void onNetworkError(Throwable t) {
                             callback.onNetworkError(t);
                         }
                     },accessToken);
                 }
             };
             // Starts the token step; getGroupStaffAccess only runs from inside the callbacks.
             AuthManager.checkRefreshToken("smp_interfaces/chatGroupStaffRs/getGroupStaff",tryAccessTokenCallback);
         }catch (Exception e){

         }

    }

    /**
     * Sends {groupId} and expects a list of GroupInfoBean. This is the only call here that
     * schedules the request itself instead of going through RetrofitHelper.execute.
     */
    private static void getGroupStaffAccess(String groupId, Callback callback, String accessToken) {
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        try {
            // groupId is the only field; no staff or version data is added.
            json.put("groupId", groupId);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());

            // getGroupStaff takes just the encrypted body and the token, with no version argument.
            Observable<ResponseBean<List<GroupInfoBean>>> observable = groupModel.getGroupStaff(encrpt, accessToken);
            // The request runs on RxJava's single shared background thread, and the success or
            // failure action runs on the Android main thread. The subscription is not kept, so it
            // cannot be cancelled from here.
            observable.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取群成员信息
     * @param groupId
     * @param callback
     */
    public static void getChatGroupInfo(final String groupId, final Callback callback) {
        // Token-guarded fetch of details for one chat group. Like getGroupStaff it takes no
        // Context, and the request carries no app version.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getChatGroupInfoAccess(groupId, callback, accessToken);


                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getChatGroupInfoAccess(groupId, callback, accessToken);



                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error leads to one refresh.
                    getChatGroupInfoAccess(groupId, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);


                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path chatGroup/getChatGroupInfo, identical to the
                                    // one passed to checkRefreshToken below.
                                    AuthManager.getkAccessToken("smp_interfaces/chatGroup/getChatGroupInfo",finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/chatGroup/getChatGroupInfo",tryAccessTokenCallback);
        }catch (Exception e){
            
        }

    }

    /**
     * Sends {groupId} and expects a single ChatGroupInfoBean rather than a list.
     */
    private static void getChatGroupInfoAccess(String groupId, Callback callback, String accessToken) {
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        try {
            // The same one-field body as getGroupStaffAccess, but sent to a different service
            // method with a different result type.
            json.put("groupId", groupId);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // No version argument: getChatGroupInfo takes only the encrypted body and the token.
            Observable<ResponseBean<ChatGroupInfoBean>> observable = groupModel.getChatGroupInfo(encrpt, accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 批量加群聊
     * @param context
     * @param staffId
     * @param chatGroupName
     * @param chatGroupId
     * @param listStaffId
     * @param callback
     */
    public static void joinGroupBatch(final Context context, final String staffId, final String chatGroupName, final String chatGroupId, final String listStaffId, final Callback callback) {
        // Token-guarded batch add of several staff members to a group. listStaffId is one
        // comma-separated string, framed with commas by the Access method.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    joinGroupBatchAccess(context, staffId, chatGroupName, chatGroupId, listStaffId, callback, accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    joinGroupBatchAccess(context, staffId, chatGroupName, chatGroupId, listStaffId, callback, accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt for the batch join, wrapped for a single token
                    // refresh.
                    joinGroupBatchAccess(context, staffId, chatGroupName, chatGroupId, listStaffId, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path createGroupRs/joinGroupBatch, matching the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/createGroupRs/joinGroupBatch", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/createGroupRs/joinGroupBatch", tryAccessTokenCallback);
        }catch (Exception e){
            
        }

    }

    /**
     * Sends {staffId, chatGroupName, chatGroupId, listStaffId}. staffId is the acting user and
     * listStaffId holds the members to add.
     */
    private static void joinGroupBatchAccess(Context context, String staffId, String chatGroupName, String chatGroupId, String listStaffId, Callback callback, String accessToken) {
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        try {
            json.put("staffId", staffId);
            json.put("chatGroupName", chatGroupName);
            json.put("chatGroupId", chatGroupId);
            // A comma is added at each end of the list. For example, "a1,a2" becomes ",a1,a2,", an
            // empty string becomes ",," and null becomes ",null," through string concatenation.
            json.put("listStaffId", "," + listStaffId + ",");
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // Calls joinGroupBatch with the body, app version and token. The reply carries no
            // typed data.
            Observable<ResponseBean> observable = groupModel.joinGroupBatch(encrpt, Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 聊天退出群聊
     * @param context
     * @param staffId
     * @param chatGroupName
     * @param chatGroupId
     * @param callback
     */

    public static void quitGroup(final Context context, final String staffId, final String chatGroupName, final String chatGroupId, final Callback callback) {
        // Token-guarded leave of one group, with the same arguments as joinGroup.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    quitGroupAccess(context, staffId, chatGroupName, chatGroupId, callback, accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    quitGroupAccess(context, staffId, chatGroupName, chatGroupId, callback, accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt for leaving, wrapped for one refresh on a token
                    // error.
                    quitGroupAccess(context, staffId, chatGroupName, chatGroupId, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path createGroupRs/quitGroup, the same string as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/createGroupRs/quitGroup", finallyAccessTokenCallback);   
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/createGroupRs/quitGroup", tryAccessTokenCallback);
        }catch (Exception e){
            
        }

    }

    /**
     * Sends {staffId, chatGroupName, chatGroupId}, the same body shape as joinGroupAccess, to
     * quitGroup.
     */
    private static void quitGroupAccess(Context context, String staffId, String chatGroupName, String chatGroupId, Callback callback, String accessToken) {
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        try {
            // The group is named by both id and name, as in the join request.
            json.put("staffId", staffId);
            json.put("chatGroupName", chatGroupName);
            json.put("chatGroupId", chatGroupId);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The reply is an untyped ResponseBean; only success or failure matters to callers.
            Observable<ResponseBean> observable = groupModel.quitGroup(encrpt, Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception s) {
            s.printStackTrace();
        }

    }


    /**
     * Fetches the base list with no access token. The request goes to the smp_groundservice base
     * instead of smp_interfaces.
     */
    public static void getAllBase(Context context, Callback callback) {
        // The only proxy in this class on the smp_groundservice base besides the one in
        // checkIsHcc.
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_groundservice/", IGroupModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        // The user may be absent here; the check below decides whether a staff code is sent.
        BaseUserInfo user = UserManager.getInstance().getUser();
        try {
            // psncode is only added when Checker.isEmpty reports a user. Otherwise the empty
            // object "{}" is encrypted and sent.
            if (!Checker.isEmpty(user)) {
                String staffCode = user.getStaffCode();
                json.put("psncode", staffCode);

            }
            // The JSON text is encrypted whether or not it holds psncode.
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The reply is a single SubData. Only the app version goes alongside the body, with no
            // token.
            Observable<ResponseBean<SubData>> observable = groupModel.getAllBase(encrpt, Utils.getAppVersion(context));
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object groundGroup;

    /**
     * 地面群聊
     * @param context
     * @param fCode
     * @param callback
     */
    public static void getGroundGroup(final Context context, final String fCode, final Callback callback) {
        // Token-guarded search for ground groups of one base code. The Access method adds the
        // current user's staff id when a user exists.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getGroundGroupAccess(context, fCode, callback, accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getGroundGroupAccess(context, fCode, callback, accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error triggers one refresh.
                    getGroundGroupAccess(context, fCode, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path taskChatGroup/getTaskGroupsLikeName, the same
                                    // as the checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/taskChatGroup/getTaskGroupsLikeName", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/taskChatGroup/getTaskGroupsLikeName", tryAccessTokenCallback);
        }catch (Exception e){
            
        }


    }

    /**
     * Sends {staffId?, base} to getGroundGroup and expects a list of GroundGroupBean.
     */
    private static void getGroundGroupAccess(Context context, String fCode, Callback callback, String accessToken) {
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        // Unlike the message-setting calls, the user is checked before use, so no user simply
        // means no staffId key.
        BaseUserInfo user = UserManager.getInstance().getUser();
        try {
            // staffId is only sent when a user is present; the base code is sent either way.
            if (!Checker.isEmpty(user)) {
                // Uses getStaffId, not getStaffCode. The two values are different keys, and the
                // ground-group endpoints use the id.
                String staffId = user.getStaffId();
                json.put("staffId", staffId);
            }
            // The fCode argument goes under the key base.
            json.put("base", fCode);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The result is a list of GroundGroupBean, the same type getEnterGroundGroupAccess
            // returns.
            Observable<ResponseBean<List<GroundGroupBean>>> observable = groupModel.getGroundGroup(encrpt, Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null),new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 已经加入的地面群聊
     * @param context
     * @param fCode
     * @param callback
     */
    public static void getEnterGroundGroup(final Context context, final String fCode, final Callback callback) {
        // Token-guarded fetch of the ground groups the current user has already joined in one
        // base. The body is the same as getGroundGroup, but the service method differs.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getEnterGroundGroupAccess(context, fCode, callback, accessToken);

                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getEnterGroundGroupAccess(context, fCode, callback, accessToken);
                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped for a single token refresh.
                    getEnterGroundGroupAccess(context, fCode, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path taskChatGroup/getTaskGroupsByStaff, matching
                                    // the checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/taskChatGroup/getTaskGroupsByStaff", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);

                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/taskChatGroup/getTaskGroupsByStaff", tryAccessTokenCallback);
        }catch (Exception e){

        }


    }

    /**
     * Sends {staffId?, base} to getJoinedGroundGroup. The body is identical to
     * getGroundGroupAccess; only the service method differs.
     */
    private static void getEnterGroundGroupAccess(Context context, String fCode, Callback callback, String accessToken) {
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class, new HttpConverterCallback());
        JSONObject json = new JSONObject();
        BaseUserInfo user = UserManager.getInstance().getUser();
        try {
            // staffId is added only when a user exists; without one the server gets just the base
            // code.
            if (!Checker.isEmpty(user)) {
                String staffId = user.getStaffId();
                json.put("staffId", staffId);
            }
            json.put("base", fCode);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The result type matches getGroundGroupAccess, so both lists can be shown with the
            // same bean.
            Observable<ResponseBean<List<GroundGroupBean>>> observable = groupModel.getJoinedGroundGroup(encrpt, Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null),new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an already-built parameter string with no token and no app version. Only
     * DigestException is caught.
     */
    public static void hotfix(final Context context,String param,final Callback callback){
        try {
            // This proxy is created with a null third argument instead of an
            // HttpConverterCallback.
            IHotFix groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IHotFix.class, null);
            // param is encrypted as it stands; the caller supplies the full JSON text.
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", param);
            // fix takes only the encrypted text.
            Observable<ResponseBean> observable = groupModel.fix(encrpt);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null),new WebFailAction(callback));
        }catch (DigestException e){
            e.printStackTrace();
        }


      
    }

    /**
     * The only call here with no request body and no encryption; just the app version is sent.
     */
    public static void getSlogan(Context context, final Callback callback){
        // No AuthManager step, so the slogan can load before login.
        ILauncherModel launcherModel=RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", ILauncherModel.class, new HttpConverterCallback());
        // The result is one LauncherSlogan object.
        Observable<ResponseBean<LauncherSlogan>> observable = launcherModel.getSlogan(Utils.getAppVersion(context));
        RetrofitHelper.execute(observable, new WebSuccessAction(callback, null),new WebFailAction(callback));

    }


    /**
     * Token-guarded meeting check. param is an already-built string that the Access method
     * encrypts unchanged.
     */
    public static  void validMeeting(final Context context, final String  param, final Callback callback){

        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    validMeetingAccess(context,param,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    validMeetingAccess(context,param,callback,accessToken);
                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    validMeetingAccess(context, param, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path zoomRS/verifyMeeting, the same as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/zoomRS/verifyMeeting", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }  
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                            
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/zoomRS/verifyMeeting", tryAccessTokenCallback);
        }catch (Exception e){
            
        }

    }

    /**
     * Public, so it can also be called with a token the caller already holds, skipping the
     * AuthManager step.
     */
    public static  void validMeetingAccess(final Context context, final String  param, final Callback callback,String accessToken){

        // Like hotfix, this proxy gets a null third argument instead of an HttpConverterCallback.
        IValidatorModel groupModel=RetrofitHelper.remoteService("https://portal.example/smp_interfaces/",IValidatorModel.class,null);
        try {
            // Encryption, version lookup and the service call all happen in one expression. A
            // DigestException is caught below before any request is made.
            Observable<ResponseBean> observable =groupModel.validMeeting(ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", param),Utils.getAppVersion(context),accessToken);

            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null),new WebFailAction(callback));

        } catch (DigestException e) {

        }

    }

    /**
     * Logs in with a face image and the device id as a multipart form, without a token. Multipart
     * parts are sent in plain form, not AES-encrypted like the JSON bodies.
     */
    public static void loginFace(Context context, String faceFile, final Callback callback) throws Exception {
        // Any exception while building the parts propagates to the caller, since the method
        // declares throws Exception and has no catch.
        IUserModel userModel=RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());

        // Parts are added in order: the optional face image first, then the device id.
        List<MultipartBody.Part> parts=new ArrayList<>();
        // The image part is skipped when Checker.isEmpty reports the path as empty; the device id
        // is still sent.
        if(!Checker.isEmpty(faceFile)){
            File f = new File(faceFile);
            // The whole image is read into memory as one byte array before the request is built.
            byte[] bytes = PictureUtil.getByteArrayFromPath(faceFile);
            MultipartBody.Part faceFilePart = MultipartBody.Part.createFormData("faceFile", f.getName(),
                    MultipartBody.create(MediaType.parse("image/*"), bytes));
            parts.add(faceFilePart);
        }

        // The device id comes from Utils.getIMEI on the application context, not the context
        // passed in.
        MultipartBody.Part deviceIdPart = MultipartBody.Part.createFormData("deviceId", Utils.getIMEI(ContextManager.getApplicationContext()));
        parts.add(deviceIdPart);
        // Only the app version goes alongside the parts; the result is the logged-in BaseUserInfo.
        Observable<ResponseBean<BaseUserInfo>> observable = userModel.loginFace(parts, Utils.getAppVersion(context));
        RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
    }

    /**
     * Token-guarded upload of a face image for a given staff code. The multipart parts are built
     * in registerFaceAccess after a token is available.
     */
    public static void registerFace(final Context context, final String psncode, final String faceFile, final Callback callback) throws Exception {

        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    registerFaceAccess(context,psncode,faceFile,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    registerFaceAccess(context,psncode,faceFile,callback,accessToken);
                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    registerFaceAccess(context, psncode, faceFile, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path user/registerFace, the same as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/user/registerFace", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/user/registerFace", tryAccessTokenCallback);
        }catch (Exception e){

        }


    }

    /**
     * Builds the same multipart form as loginFace and adds a psncode part, then sends it with the
     * app version and token.
     */
    private static void registerFaceAccess(Context context, String psncode, String faceFile, Callback callback, String accessToken) {
        IUserModel userModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());


        // Part order: faceFile when a path is given, then deviceId, then psncode.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (!Checker.isEmpty(faceFile)) {
            File f = new File(faceFile);
            byte[] bytes = PictureUtil.getByteArrayFromPath(faceFile);
            MultipartBody.Part faceFilePart = MultipartBody.Part.createFormData("faceFile", f.getName(),
                    MultipartBody.create(MediaType.parse("image/*"), bytes));
            parts.add(faceFilePart);
        }

        // The device id is read from the application context, as in loginFace and
        // bindDeviceAccess.
        MultipartBody.Part deviceIdPart = MultipartBody.Part.createFormData("deviceId", Utils.getIMEI(ContextManager.getApplicationContext()));
        parts.add(deviceIdPart);
        // psncode comes from the argument, so the face can be registered for any staff code the
        // caller passes.
        MultipartBody.Part psncodePart = MultipartBody.Part.createFormData("psncode", psncode);

        parts.add(psncodePart);

        // The reply carries no typed data.
        Observable<ResponseBean> observable = userModel.registerFace(parts, Utils.getAppVersion(context), accessToken);
        RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));


    }

    /**
     * 更新人脸信息
     *
     * @param context
     * @param psncode
     * @param faceEnable
     * @param callback
     */
    public static void updateFaceSetting(final Context context, final String psncode, final String faceEnable, final Callback callback) {
        // Token-guarded switch for face login. faceEnable is passed as a string in whatever form
        // the caller chose.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    updateFaceSettingAccess(context,psncode,faceEnable,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    updateFaceSettingAccess(context,psncode,faceEnable,callback,accessToken);
                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    updateFaceSettingAccess(context, psncode, faceEnable, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path user/updateFaceSetting, matching the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/user/updateFaceSetting", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/user/updateFaceSetting", tryAccessTokenCallback);
        }catch (Exception e){

        }


    }

    /**
     * Sends {psncode, faceEnable} through IUpdateFaceSettingModel. Here the JSON object is built
     * inside the try block.
     */
    private static void updateFaceSettingAccess(Context context, String psncode, String faceEnable, Callback callback, String accessToken) {
        final IUpdateFaceSettingModel updateModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUpdateFaceSettingModel.class, new HttpConverterCallback());

        try {
            JSONObject json = new JSONObject();
            // psncode is taken from the argument, not from UserManager.
            json.put("psncode", psncode);
            json.put("faceEnable", faceEnable);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The body, app version and token go to updateFaceSetting; the reply is untyped.
            Observable<ResponseBean> observable = updateModel.updateFaceSetting(encrpt, Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }
    }

    /**
     * Token-guarded read of the face-login setting for a staff code.
     */
    public static void getFaceSetting(final Context context, final String psncode, final Callback callback) {

        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getFaceSettingAccess(context,psncode,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getFaceSettingAccess(context,psncode,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped for one refresh on a token error.
                    getFaceSettingAccess(context, psncode, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path user/getFaceSetting, the same as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/user/getFaceSetting", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/user/getFaceSetting", tryAccessTokenCallback);
        }catch (Exception e){

        }


    }

    /**
     * Sends {psncode} and expects a FaceSettingBean. It shares the IUpdateFaceSettingModel
     * interface with the update call.
     */
    private static void getFaceSettingAccess(Context context, String psncode, Callback callback, String accessToken) {
        final IUpdateFaceSettingModel updateModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUpdateFaceSettingModel.class, new HttpConverterCallback());
        try {
            JSONObject json = new JSONObject();
            // The body holds only the staff code given by the caller.
            json.put("psncode", psncode);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // Same argument order as the update: encrypted body, app version, token.
            Observable<ResponseBean<FaceSettingBean>> observable = updateModel.getFaceSetting(encrpt, Utils.getAppVersion(context),accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }
    }

    /**
     * 群聊置顶信息
     *
     * @param context
     * @param groupId
     * @param callback
     */

    public static void getGroupTopNotice(final Context context, final String groupId, final Callback callback) {

        // Token-guarded fetch of the pinned notice for a group. The token step is keyed by the
        // dayFlightRs/getDayFlight path.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getGroupTopNoticeAccess(context,groupId,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getGroupTopNoticeAccess(context,groupId,callback,accessToken);
                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    getGroupTopNoticeAccess(context, groupId, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Uses the same dayFlightRs/getDayFlight string as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/dayFlightRs/getDayFlight", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            // The check uses the dayFlightRs/getDayFlight path, as does the refresh above.
            AuthManager.checkRefreshToken("smp_interfaces/dayFlightRs/getDayFlight", tryAccessTokenCallback);
        }catch (Exception e){
        }
    }

    /**
     * Sends {chatGroupId} and expects a single FlightTopNoticeBean.
     */
    private static void getGroupTopNoticeAccess(Context context, String groupId, Callback callback, String accessToken) {
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class, new HttpConverterCallback());
        try {
            JSONObject json = new JSONObject();
            // The groupId argument is sent under the key chatGroupId.
            json.put("chatGroupId", groupId);
            // Encryption happens inline in the service call; a DigestException is caught below
            // before anything is sent.
            Observable<ResponseBean<FlightTopNoticeBean>> observable = groupModel.getGroupTopNotice(ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString()), Utils.getAppVersion(context), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
        }
    }


    /**
     * 是否显示弹窗
     *
     * @param psnCode
     * @param callback
     */
    public static void getShowAdEnable(final String psnCode, final Callback callback) {
        // Token-guarded check of whether the banner popup may show for a staff code. No Context is
        // taken; the Access method uses the application context.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getShowAdEnableAccess(psnCode,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getShowAdEnableAccess(psnCode,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    getShowAdEnableAccess(psnCode, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path user/getIsAcceptBanner, identical to the one
                                    // given to checkRefreshToken.
                                    AuthManager.getkAccessToken("smp_interfaces/user/getIsAcceptBanner", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/user/getIsAcceptBanner", tryAccessTokenCallback);
        }catch (Exception e){
        }



    }

    /**
     * Sends {psncode} and expects a ResponseBean whose data is a String.
     */
    private static void getShowAdEnableAccess(String psnCode, final Callback callback, String accessToken) {
        // Uses the two-argument remoteService, with no converter callback, unlike most IUserModel
        // calls here.
        final IUserModel iUserModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class);
        try {
            JSONObject json = new JSONObject();
            // psnCode comes from the argument and is sent under the lowercase key psncode.
            json.put("psncode", psnCode);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // Since no Context is passed in, the app version is read from ContextManager's
            // application context.
            Observable<ResponseBean<String>> enable = iUserModel.getAdShowEnable(encrpt, Utils.getAppVersion(ContextManager.getApplicationContext()), accessToken);
            RetrofitHelper.execute(enable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
        }
    }


    /**
     * Token-guarded save of the banner choice. code is the staff code and status is the new
     * setting, both as strings.
     */
    public static void changeADStutas(final String code, final String status, final Callback callback){
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    changeADStutasAccess(code,status,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    changeADStutasAccess(code,status,callback,accessToken);
                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    changeADStutasAccess(code, status, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path user/saveAcceptBanner, the same as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/user/saveAcceptBanner", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/user/saveAcceptBanner", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends {psncode, isAcceptBanner} through a two-argument remoteService proxy, like
     * getShowAdEnableAccess.
     */
    private static void changeADStutasAccess(final String code, final String status, final Callback callback, String accessToken) {
        final IUserModel iUserModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class);
        try {
            JSONObject json = new JSONObject();
            // The code argument is the value sent as psncode.
            json.put("psncode", code);
            // status is sent as given under isAcceptBanner; no values are checked here.
            json.put("isAcceptBanner", status);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The reply is untyped; the app version again comes from the application context.
            Observable<ResponseBean> enable = iUserModel.changeADStutas(encrpt, Utils.getAppVersion(ContextManager.getApplicationContext()), accessToken);
            RetrofitHelper.execute(enable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }
    }

    /**
     * 面对面建群
     * @param bean
     * @param callback
     */

    public static void queryF2FGroup(final FaceToGroupRequestBean bean, final Callback callback){
        // Token-guarded face-to-face group query. The whole FaceToGroupRequestBean becomes the
        // request body.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                   queryF2FGroupAccess(bean,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    queryF2FGroupAccess(bean,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    queryF2FGroupAccess(bean, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path chatGroup/queryF2fGroup, matching the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/chatGroup/queryF2fGroup", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/chatGroup/queryF2fGroup", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Serializes the bean, encrypts it and expects an F2FResultBean back.
     */
    private static void queryF2FGroupAccess(FaceToGroupRequestBean bean, final Callback callback, String accessToken) {
        final IUserModel iUserModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class);
        try {
            // GsonFactory.create produces the Gson used here, unlike login, which uses new Gson().
            // Every field the bean's Gson mapping writes ends up in the body.
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", GsonFactory.create().toJson(bean));
            // Version from the application context, then the token.
            Observable<ResponseBean<F2FResultBean>> observable = iUserModel.queryF2FGroup(encrpt, Utils.getAppVersion(ContextManager.getApplicationContext()), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }
    }


    /**
     * 解散群聊
     * @param groupId
     * @param callback
     */
    public static void f2fGroupDelete(final String groupId, final Callback callback){
        // Token-guarded delete of a face-to-face group, keyed by the chatGroup/exitF2fGroup path.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    f2fGroupDeleteAccess(groupId,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    f2fGroupDeleteAccess(groupId,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    f2fGroupDeleteAccess(groupId, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path chatGroup/exitF2fGroup, the same string as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/chatGroup/exitF2fGroup", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/chatGroup/exitF2fGroup", tryAccessTokenCallback);
        }catch (Exception e){
        }
    }

    /**
     * Sends {staffId, groupId} to f2fGroupDelete. The staff id is that of the current user.
     */
    private static void f2fGroupDeleteAccess(String groupId, final Callback callback, String accessToken) {
        final IUserModel iUserModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class);
        try {
            JSONObject json = new JSONObject();
            // Inside the try block, so a missing user throws a NullPointerException that the catch
            // below absorbs, and no request is sent.
            String staffId = UserManager.getInstance().getUser().getStaffId();
            json.put("staffId", staffId);
            // The groupId argument is sent unchanged.
            json.put("groupId", groupId);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The reply is untyped; only success or failure reaches the caller.
            Observable<ResponseBean> observable = iUserModel.f2fGroupDelete(encrpt, Utils.getAppVersion(ContextManager.getApplicationContext()), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
        }
    }


    /**
     * 进入群聊
     * @param groupId
     * @param callback
     */
    public static void f2fEnterGroup(final String groupId, final Callback callback){
        // Token-guarded join of a face-to-face group by id, keyed by the chatGroup/joinGroupByF2f
        // path.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    f2fEnterGroupAccess(groupId,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                   f2fEnterGroupAccess(groupId,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    f2fEnterGroupAccess(groupId, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path chatGroup/joinGroupByF2f, matching the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/chatGroup/joinGroupByF2f", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/chatGroup/joinGroupByF2f", tryAccessTokenCallback);
        }catch (Exception e){
        }
    }

    /**
     * Same body as f2fGroupDeleteAccess, {staffId, groupId}, but sent to f2fEnterGroup.
     */
    private static void f2fEnterGroupAccess(String groupId, final Callback callback, String accessToken) {
        final IUserModel iUserModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class);
        try {
            JSONObject json = new JSONObject();
            // The current user's staff id is read inside the try block, so without a user nothing
            // is sent.
            String staffId = UserManager.getInstance().getUser().getStaffId();
            json.put("staffId", staffId);
            json.put("groupId", groupId);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // Version from the application context, then the token.
            Observable<ResponseBean> observable = iUserModel.f2fEnterGroup(encrpt, Utils.getAppVersion(ContextManager.getApplicationContext()), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
        }
    }


    /**
     * Token-guarded save of a group announcement. The author's psncode is passed in, not read from
     * UserManager.
     */
    public static void saveGroupAnnounce(final String groupId, final String announce, final String psncode, final Callback callback){
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    saveGroupAnnounceAccess(groupId,announce,psncode,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    saveGroupAnnounceAccess(groupId,announce,psncode,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    saveGroupAnnounceAccess(groupId, announce, psncode, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path chatGroup/saveChatGroupAnnounce, the same as
                                    // the checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/chatGroup/saveChatGroupAnnounce", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/chatGroup/saveChatGroupAnnounce", tryAccessTokenCallback);
        }catch (Exception e){
        }

    }

    /**
     * Sends {chatGroupId, announce, psncode} to saveChatGroupAnnounce.
     */
    private static void saveGroupAnnounceAccess(String groupId, String announce, String psncode, Callback callback, String accessToken) {
        // A two-argument remoteService, with no converter callback, unlike the other IGroupModel
        // proxies here.
        final IGroupModel groupModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IGroupModel.class);
        try {
            JSONObject json = new JSONObject();
            // The groupId argument is sent under the key chatGroupId, as in the pinned-notice
            // call.
            json.put("chatGroupId", groupId);
            json.put("announce", announce);
            json.put("psncode", psncode);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The reply is untyped; the version is read from the application context.
            Observable<ResponseBean> observable = groupModel.saveChatGroupAnnounce(encrpt, Utils.getAppVersion(ContextManager.getApplicationContext()), accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
        }
    }


    /**
     * 校验当前用户账号权限
     * @param callback
     */
    public static void checkAccountAuth (final Callback callback){
        // Token-guarded permission check for the logged-in account. It takes only a callback; the
        // staff code comes from UserManager.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    checkAccountAuthAccess(callback,accessToken);

                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    checkAccountAuthAccess(callback,accessToken);


                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    checkAccountAuthAccess(new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path user/validateUser, matching the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/user/validateUser", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/user/validateUser", tryAccessTokenCallback);
        }catch (Exception e){
        }
    }

    /**
     * 携带accessToken校验账号权限
     * @param callback
     * @param accessToken
     */
    private static void checkAccountAuthAccess(Callback callback,String accessToken){

        try {
            // The proxy is built inside the try block with the two-argument remoteService.
            final IUserModel userModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class);
            JSONObject json = new JSONObject();
            // Only the current user's staff code is sent. Without a user this line throws inside
            // the try block and no request is made.
            json.put("psncode", UserManager.getInstance().getUser().getStaffCode());
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The reply is untyped; success or failure is the whole answer.
            Observable<ResponseBean> observable = userModel.checkAccountAuth(encrpt, Utils.getAppVersion(ContextManager.getApplicationContext()),accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        }catch (Exception e){

        }


    }

    /**
     * 重置密码
     * @param context
     * @param userId
     * @param oldPwd
     * @param newPwd
     * @param callback
     */
    public static void  resetPwd(final Context context, final String userId, final String oldPwd, final String newPwd, final String type,final Callback callback){
        // Token-guarded password change. type is sent as fromSystem, the same field login fills
        // from its own type argument.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    resetPwdAccess(context,userId,oldPwd,newPwd,type,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    resetPwdAccess(context,userId,oldPwd,newPwd,type,callback,accessToken);


                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    resetPwdAccess(context, userId, oldPwd, newPwd, type, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if (AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())) {
                                    // Refresh path user/modifyPassord, the same string as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/user/modifyPassord", finallyAccessTokenCallback);
                                } else {
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/user/modifyPassord", tryAccessTokenCallback);
        }catch (Exception e){
        }

    }

    /**
     * Builds the password-change body and sends it with the app version and token.
     */
    private static void resetPwdAccess(Context context, String userId, String oldPwd, String newPwd, String type, Callback callback, String accessToken) {
        try{
            IUserModel userModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
            JSONObject json = new JSONObject();
            // fromSystem tells which login system the account belongs to, matching the type given
            // to login.
            json.put("fromSystem", type);
            // userId is sent under the key username.
            json.put("username", userId);
            json.put("oldPassword", oldPwd);
            // newPwd fills both newPassword and repeatPassword, so any match of the two entries
            // has to be checked by the caller before this call.
            json.put("newPassword", newPwd);
            // repeatPassword is always the same value as newPassword.
            json.put("repeatPassword", newPwd);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The reply is untyped.
            Observable<ResponseBean> observable = userModel.resetPwd(encrpt, Utils.getAppVersion(context),accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        }catch (Exception e){

        }

    }


    /**
     * Token-guarded device binding with a face image. The form is built in bindDeviceAccess the
     * same way as for registerFace.
     */
    public static void bindDevice(final Context context, final String psncode, final String faceFile, final Callback callback) {
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    bindDeviceAccess(context,psncode,faceFile,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    bindDeviceAccess(context,psncode,faceFile,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    bindDeviceAccess(context, psncode, faceFile, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path user/bindDevice, matching the checkRefreshToken
                                    // call below.
                                    AuthManager.getkAccessToken("smp_interfaces/user/bindDevice", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/user/bindDevice", tryAccessTokenCallback);
        }catch (Exception e){
        }
    }

    /**
     * Builds the multipart form {faceFile?, deviceId, psncode}, field for field the same as
     * registerFaceAccess, and sends it to bindDevice.
     */
    private static void bindDeviceAccess(Context context, String psncode, String faceFile, Callback callback, String accessToken) {
        IUserModel userModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());

        // Part order: optional image, then device id, then staff code.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (!Checker.isEmpty(faceFile)) {
            File f = new File(faceFile);
            byte[] bytes = PictureUtil.getByteArrayFromPath(faceFile);
            MultipartBody.Part faceFilePart = MultipartBody.Part.createFormData("faceFile", f.getName(),
                    MultipartBody.create(MediaType.parse("image/*"), bytes));
            parts.add(faceFilePart);
        }

        // The device id comes from Utils.getIMEI on the application context.
        MultipartBody.Part deviceIdPart = MultipartBody.Part.createFormData("deviceId", Utils.getIMEI(ContextManager.getApplicationContext()));
        parts.add(deviceIdPart);

        // psncode comes from the argument.
        MultipartBody.Part psncodePart = MultipartBody.Part.createFormData("psncode", psncode);
        parts.add(psncodePart);

        // App version and token travel alongside the parts; the reply is untyped.
        Observable<ResponseBean> observable = userModel.bindDevice(parts, Utils.getAppVersion(context), accessToken);
        RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));

    }

    /**
     * 检查用户类型
     * @param context
     * @param callback
     */
    public static void checkIsHcc(Context context, Callback callback) {
        // Asks the smp_groundservice base for the user type, with no token. Nothing is sent, and
        // the callback gets no call, when there is no user or staff code.
        BaseUserInfo user = UserManager.getInstance().getUser();
        // Both the user and its staff code have to be non-empty by Checker.isEmpty before any
        // request is built.
        if(!Checker.isEmpty(user)  &&  !Checker.isEmpty(user.getStaffCode())) {
            // One of two proxies here on the smp_groundservice base; the other is in getAllBase.
            IUserModel userModel = RetrofitHelper.remoteService("https://portal.example/smp_groundservice/", IUserModel.class, new HttpConverterCallback());
            JSONObject json = new JSONObject();
            try {
                String staffCode = user.getStaffCode();
                // Uses the version name for the body, while the separate argument below uses
                // getAppVersion.
                String version = Utils.getAppVersionName(context);
                // The body is {psncode, version}.
                json.put("psncode", staffCode);
                json.put("version", version);
                String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
                // The result is a UserHCCBean.
                Observable<ResponseBean<UserHCCBean>> observable = userModel.checkIsHCC(encrpt, Utils.getAppVersion(context));
                RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));

            } catch (JSONException | DigestException e) {

            }

        }
    }

    /**
     * 上送语音消息
     * @param context
     * @param message
     * @param callback
     */
    public static void postVoiveMessage(final Context context, final String message, final Callback callback) {
        // Token-guarded upload of recognized voice text, keyed by the voice/dealVoice path.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    postVoiveMessageAccess(context,message,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    postVoiveMessageAccess(context,message,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    postVoiveMessageAccess(context, message, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path voice/dealVoice, matching the checkRefreshToken
                                    // call below.
                                    AuthManager.getkAccessToken("smp_interfaces/voice/dealVoice", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }

                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/voice/dealVoice", tryAccessTokenCallback);
        }catch (Exception e){
        }
    }

    /**
     * Public, so it can be called with a token the caller already has. Sends nothing when there is
     * no user or staff code.
     */
    public static void postVoiveMessageAccess(Context context, String message, Callback callback,String accessToken) {
        // The user is read from UserManager.
        BaseUserInfo user = UserManager.getInstance().getUser();
        // Both checks must pass; otherwise the method returns without a request or a callback.
        if (!Checker.isEmpty(user)&& !Checker.isEmpty(user.getStaffCode())) {
            VoiceModel voiceModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", VoiceModel.class, new HttpConverterCallback());
            JSONObject json = new JSONObject();
            try {
                String staffCode = user.getStaffCode();
                // The version name goes in the body, and the numeric app version is passed as a
                // separate argument.
                String version = Utils.getAppVersionName(context);
                json.put("psncode", staffCode);
                json.put("words", message);
                // type is always the string "1" in this call.
                json.put("type",String.valueOf(1));
                json.put("version", version);
                String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
                // The body is {psncode, words, type, version}; the reply is untyped.
                Observable<ResponseBean> observable = voiceModel.postVoiceMessage(encrpt, Utils.getAppVersion(context),accessToken);
                RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
            } catch (JSONException | DigestException e) {

            }
        }
    }

    /**
     * 根据用户机号查询航班列表
     * @param date
     * @param airPlaneId
     * @param callback
     */
    public static void getFlightListByAirplaneId(final Context context, final String date, final String airPlaneId, final String jihao, final Callback callback){
        // Token-guarded flight list for a date, looked up either by aircraft number (jihao) or by
        // the airPlaneId value, as the Access method chooses.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getFlightListByAirplaneIdAccess(context,date,airPlaneId,jihao,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getFlightListByAirplaneIdAccess(context,date,airPlaneId,jihao,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    getFlightListByAirplaneIdAccess(context, date, airPlaneId, jihao, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // The same flightRS/getFlightList path that
                                    // getFlightListByCity uses, since both end in the same service
                                    // method.
                                    AuthManager.getkAccessToken("smp_interfaces/flightRS/getFlightList", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }

                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/flightRS/getFlightList", tryAccessTokenCallback);
        }catch (Exception e){
        }

    }

    /**
     * Sends a date plus one lookup key to getFlightList. Nothing is sent without a user and staff
     * code, although the staff code itself is not in the body.
     */
    private static void getFlightListByAirplaneIdAccess(Context context, String date, String airPlaneId, String jihao, Callback callback, String accessToken) {
        // The user is read from UserManager.
        BaseUserInfo user = UserManager.getInstance().getUser();
        if(!Checker.isEmpty(user)&& !Checker.isEmpty(user.getStaffCode())) {
            IAirPlaneModel airPlaneListModel=RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IAirPlaneModel.class, new HttpConverterCallback());
            JSONObject json=new JSONObject();
            try {
                // date is sent as given under daylinedate.
                json.put("daylinedate", date);
                // jihao wins when it is non-empty. For example, jihao "B1234" with airPlaneId
                // "9C8888" sends acno "B1234" and no flightno.
                if(!Checker.isEmpty(jihao)) {
                    json.put("acno", jihao);
                }else {
                    // Only when jihao is empty is airPlaneId sent, under the key flightno.
                    json.put("flightno", airPlaneId);
                }

                String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B",json.toString());
                // The result is a list of AirplaneInfo, the same type getFlightListByCityAccess
                // expects.
                Observable<ResponseBean<List<AirplaneInfo>>> observable=airPlaneListModel.getFlightList(encrpt,accessToken);
                RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));

            }catch (JSONException e){

            } catch (DigestException e) {

            }
        }
    }
    /**
     * 根据城市查询航班
     */
    public static void getFlightListByCity(final Context context, final String date, final String oriCityName, final String arrCityName, final Callback callback){
        // Token-guarded flight list between two cities on a date. It shares the
        // flightRS/getFlightList endpoint with the aircraft lookup.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getFlightListByCityAccess(context,date,oriCityName,arrCityName,callback,accessToken);

                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getFlightListByCityAccess(context,date,oriCityName,arrCityName,callback,accessToken);


                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    getFlightListByCityAccess(context, date, oriCityName, arrCityName, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path flightRS/getFlightList, the same as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/flightRS/getFlightList", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }

                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/flightRS/getFlightList", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends {daylinedate, oriCityName, arrCityName} to getFlightList and expects a list of
     * AirplaneInfo.
     */
    private static void getFlightListByCityAccess(Context context, String date, String oriCityName, String arrCityName, Callback callback, String accessToken) {
        BaseUserInfo user = UserManager.getInstance().getUser();
        // A user with a staff code is required even though neither value goes into the body.
        if(!Checker.isEmpty(user)&& !Checker.isEmpty(user.getStaffCode())){
            IAirPlaneModel airPlaneListModel=RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IAirPlaneModel.class, new HttpConverterCallback());
            JSONObject json=new JSONObject();
            try {
                // Both city names are always sent, even when empty or null.
                json.put("daylinedate", date);
                json.put("oriCityName", oriCityName);
                json.put("arrCityName", arrCityName);
                String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B",json.toString());
                // The same service method as the aircraft lookup; only the body keys differ.
                Observable<ResponseBean<List<AirplaneInfo>>> observable=airPlaneListModel.getFlightList(encrpt,accessToken);
                RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));

            }catch (JSONException e){

            } catch (DigestException e) {

            }
        }
    }

    /**
     * 获取飞行详情
     * @param context
     * @param airPlaneId
     * @param callback
     */
    public static void  getFlightDetail(final Context context, final String airPlaneId, final Callback callback){
        // Token-guarded detail for one day flight, using the flightRS/getFlightDetail path.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getFlightDetailAccess(context,airPlaneId,callback,accessToken);


                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getFlightDetailAccess(context,airPlaneId,callback,accessToken);
                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    getFlightDetailAccess(context, airPlaneId, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path flightRS/getFlightDetail, matching the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/flightRS/getFlightDetail", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }

                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/flightRS/getFlightDetail", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends {dayflightid, psncode} and expects an AirplaneDetailInfo. Returns without a request or
     * a callback if the user or staff code is missing.
     */
    private static void getFlightDetailAccess(Context context, String airPlaneId, Callback callback, String accessToken) {
        BaseUserInfo user = UserManager.getInstance().getUser();
        // The two nested checks have the same effect as the combined check in the other flight
        // methods.
        if(!Checker.isEmpty(user)) {
            if(!Checker.isEmpty(user.getStaffCode())) {
                IAirPlaneModel airPlaneDetailModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IAirPlaneModel.class, new HttpConverterCallback());
                JSONObject json = new JSONObject();
                try {
                    // The key is all lowercase dayflightid here; getFlightWorkerInfoAccess sends
                    // dayFlightId.
                    json.put("dayflightid", airPlaneId);
                    // Unlike the flight list calls, this body does carry the current staff code.
                    json.put("psncode", user.getStaffCode());
                    String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
                    // No version argument, only the encrypted body and the token.
                    Observable<ResponseBean<AirplaneDetailInfo>> observable = airPlaneDetailModel.getFlightDetail(encrpt,accessToken);
                    RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
                } catch (JSONException e) {

                } catch (DigestException e) {

                }
            }
        }
    }

    /**
     * 根据dayflightid查询飞行人员信息
     * @param context
     * @param airPlaneId
     * @param callback
     */

    public static void  getFlightWorkerInfo(final Context context, String airPlaneId, final Callback callback){
        // Token-guarded list of crew for one day flight, keyed by the flightRS/getPerson path.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getFlightWorkerInfoAccess(context,airPlaneId,callback,accessToken);

                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getFlightWorkerInfoAccess(context,airPlaneId,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    getFlightWorkerInfoAccess(context, airPlaneId, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path flightRS/getPerson, the same string as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/flightRS/getPerson", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }

                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/flightRS/getPerson", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends {dayFlightId} and expects a list of AirplaneWorkerInfo. It requires a user and staff
     * code, which are not sent.
     */
    private static void getFlightWorkerInfoAccess(Context context, String airPlaneId, Callback callback, String accessToken) {
        BaseUserInfo user = UserManager.getInstance().getUser();
        // Without a user or staff code the method ends without a request or a callback.
        if(!Checker.isEmpty(user)&& !Checker.isEmpty(user.getStaffCode())) {
            IAirPlaneModel airPlaneDetailModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IAirPlaneModel.class, new HttpConverterCallback());
            JSONObject json = new JSONObject();
            try {
                // The key uses camel case, dayFlightId, unlike the detail request.
                json.put("dayFlightId", airPlaneId);
                String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
                // getPerson takes the encrypted body and the token, with no version.
                Observable<ResponseBean<List<AirplaneWorkerInfo>>> observable = airPlaneDetailModel.getPerson(encrpt,accessToken);
                RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
            } catch (JSONException e) {

            } catch (DigestException e) {

            }
        }
    }


    /**
     * 按关键字查询政策信息
     */
    public static void getBsznList(Context context, String key, Callback callback) {
        // Policy search by keyword with no token. Nothing is sent when no user or staff code is
        // present.
        BaseUserInfo user = UserManager.getInstance().getUser();
        // The user check only gates the request; no user data is sent.
        if (!Checker.isEmpty(user) && !Checker.isEmpty(user.getStaffCode())) {
            // The base URL is the host root, not the smp_interfaces path, so the service method's
            // relative path decides the full endpoint. The cast repeats the type remoteService
            // already returns.
            IAirPlaneModel airPlaneDetailModel = (IAirPlaneModel) RetrofitHelper.remoteService("https://portal.example/", IAirPlaneModel.class, new HttpConverterCallback());
            JSONObject json = new JSONObject();
            try {
                // The body is just {keyword}.
                json.put("keyword", key);
                String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
                // The reply is a BsznResponseBean, not a ResponseBean, so its success check lives
                // in a different wrapper type.
                Observable<BsznResponseBean<List<BsznContent>>> observable = airPlaneDetailModel.getPolicyInfoByKeyword(encrpt);
                // WebBsznSuccessAction replaces WebSuccessAction to match the BsznResponseBean
                // reply; failures still use WebFailAction.
                RetrofitHelper.execute(observable, new WebBsznSuccessAction(callback, null), new WebFailAction(callback));
            } catch (JSONException e) {

            } catch (DigestException e) {

            }
        }


    }

    /**
     * Token-guarded check of whether the current user may use the resource under the fixed rescode
     * sent by the Access method.
     */
    public static void isPermitAccess(Callback callback){
        try {
           final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
               @Override
               public void onSuccess(String accessToken) {
                   isPermitAccessAccess(callback,accessToken);
               }
           };
           AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
               @Override
               public void onSuccess(String accessToken) {
                   isPermitAccessAccess(callback,accessToken);

               }

               @Override
               public void onCacheAccess(String accessToken) {
                   // The cached-token attempt, wrapped so a token error starts one refresh.
                   isPermitAccessAccess(new Callback() {
                       @Override
                       public void onSuccess(Object o) {
                           callback.onSuccess(o);

                       }

                       @Override
                       public void onFail(BaseResponseWrapper wrapper) {
                           if(wrapper instanceof ResponseBean) {
                               if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                   // Refresh path user/isPermitAccess, matching the
                                   // checkRefreshToken call below.
                                   AuthManager.getkAccessToken("smp_interfaces/user/isPermitAccess", finallyAccessTokenCallback);
                               }else{
                                   callback.onFail(wrapper);
                               }
                           }

                       }

                       @Override
                       public void onNetworkError(Throwable t) {
                           callback.onNetworkError(t);

                       }
                   },accessToken);
               }
           };
            AuthManager.checkRefreshToken("smp_interfaces/user/isPermitAccess", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends {psncode, rescode} and expects a Boolean inside the ResponseBean. Without a user or
     * staff code nothing is sent.
     */
    private static void isPermitAccessAccess(Callback callback,String accessToken) {
        BaseUserInfo user = UserManager.getInstance().getUser();

        // Both the user and its staff code are required before any request is built.
        if (!Checker.isEmpty(user) && !Checker.isEmpty(user.getStaffCode())) {
            IUserModel permitAccessModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
            JSONObject json = new JSONObject();
            try {
                // The current user's staff code is the account being checked.
                json.put("psncode", user.getStaffCode());
                // rescode is a fixed value, so this method only checks that one resource.
                json.put("rescode", "YYZS");
                String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
                // isPermitAccess takes the body and the token, with no version.
                Observable<ResponseBean<Boolean>> observable = permitAccessModel.isPermitAccess(encrpt,accessToken);
                RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
            } catch (JSONException e) {

            } catch (DigestException e) {

            }
        }
    }


    /**
     * Reads a server parameter with no token. It requires a logged-in user with a staff code but
     * sends no user data.
     */
    public static void getPhonePermit(Callback callback) {
        BaseUserInfo user = UserManager.getInstance().getUser();
        // Without a user or staff code, no request is made and the callback is not called.
        if (!Checker.isEmpty(user) && !Checker.isEmpty(user.getStaffCode())) {
            IUserModel phonePermitModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
            JSONObject json = new JSONObject();
            try {
                // The body names a fixed parameter key; the reply's String data holds that
                // parameter's value.
                json.put("paramKey", "ENABLE_NEW_CONTACT_TEL_SHIELD_RULE");
                String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
                // getPhonePermit takes only the encrypted body, with no version and no token.
                final Observable<ResponseBean<String>> observable = phonePermitModel.getPhonePermit(encrpt);
                RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
            } catch (JSONException e) {

            } catch (DigestException e) {

            }
        }
    }

    /**
     * 获取设备校验开关
     * @param callback
     */
    public static void getUserDeviceCheckSetting(Callback callback){
        // Token-guarded read of the device check switch for the account behind the token. No user
        // data is sent.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getUserDeviceCheckSettingAccess(callback,accessToken);

                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getUserDeviceCheckSettingAccess(callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    getUserDeviceCheckSettingAccess(new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path userdevice/getUserDeviceCheckSetting, the same
                                    // as the checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/userdevice/getUserDeviceCheckSetting", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }


                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/userdevice/getUserDeviceCheckSetting", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends an empty encrypted body. The server can only identify the user from the token here.
     */
    private static void getUserDeviceCheckSettingAccess(Callback callback,String accessToken) {
        IUserModel phonePermitModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
        try {
            // The object stays empty, so the encrypted text is that of "{}".
            JSONObject json = new JSONObject();
            // Encryption still runs, which keeps the body format the same as every other call.
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The result is a DeviceCheckEnableResponseBean.
            final Observable<ResponseBean<DeviceCheckEnableResponseBean>> observable = phonePermitModel.getUserDeviceCheckSetting(encrpt, accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }

    }

    /**
     * 更新设备校验开关
     * @param faceEnable
     * @param callback
     */
    public static void updateUserDeviceCheckSetting(final String faceEnable, final Callback callback){
        // Token-guarded update of the device check switch. The faceEnable argument is sent under
        // the key deviceCheckEnable.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    updateUserDeviceCheckSettingAccess(faceEnable,callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    updateUserDeviceCheckSettingAccess(faceEnable,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    updateUserDeviceCheckSettingAccess(faceEnable, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path userdevice/updateUserDeviceCheckSetting,
                                    // matching the checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/userdevice/updateUserDeviceCheckSetting", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }

                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/userdevice/updateUserDeviceCheckSetting", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends {deviceCheckEnable} with the token and no version; the reply is untyped.
     */
    private static void updateUserDeviceCheckSettingAccess(String faceEnable,Callback callback,String accessToken) {
        final IUserModel updateModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
        try {
            JSONObject json = new JSONObject();
            // The argument named faceEnable is the value of deviceCheckEnable.
            json.put("deviceCheckEnable", faceEnable);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // updateUserDeviceCheckSetting takes only the body and the token.
            Observable<ResponseBean> observable = updateModel.updateUserDeviceCheckSetting(encrpt,accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }
    }

    /**
     * 短信验证码发送
     * @param phone
     * @param callback
     */
    public static void sendVerifyCode(final String phone, final Callback callback) {
        // Token-guarded request for an SMS code to a phone number, used with bindUserDevice. Login
        // codes go through sendLoginVerifyCode instead, which needs no token.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    sendVerifyCodeAccess(phone,callback,accessToken);

                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    sendVerifyCodeAccess(phone,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    sendVerifyCodeAccess(phone, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path smsMessageRs/sendVerifyCode, the same string as
                                    // the checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/smsMessageRs/sendVerifyCode", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }

                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/smsMessageRs/sendVerifyCode", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends {phone} with the token; the reply is untyped.
     */
    private static void sendVerifyCodeAccess(String phone,Callback callback, String accessToken) {
        final IUserModel updateModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
        try {
            JSONObject json = new JSONObject();
            // The phone number is sent as given; no format check is made here.
            json.put("phone", phone);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // sendVerifyCode takes the body and the token, with no version.
            Observable<ResponseBean> observable = updateModel.sendVerifyCode(encrpt,accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }
    }

    /**
     * 绑定用户设备
     * @param phone
     * @param verifyCode
     * @param callback
     */
    public static void bindUserDevice(final String phone, final String verifyCode, final Callback callback) {
        // Token-guarded device binding with the phone number and the SMS code from sendVerifyCode.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    bindUserDeviceAccess(phone,verifyCode,callback,accessToken);

                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    bindUserDeviceAccess(phone,verifyCode,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    bindUserDeviceAccess(phone, verifyCode, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path userdevice/bindUserDevice, matching the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/userdevice/bindUserDevice", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);
                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/userdevice/bindUserDevice", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends {phone, verifyCode} with the token; the reply is untyped.
     */
    private static void bindUserDeviceAccess(String phone, String verifyCode,Callback callback, String accessToken) {
        final IUserModel updateModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            // The code goes with the phone number it was sent to, so both need to match the
            // earlier sendVerifyCode call.
            json.put("verifyCode", verifyCode);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // bindUserDevice takes the body and the token only.
            Observable<ResponseBean> observable = updateModel.bindUserDevice(encrpt,accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }
    }

    /**
     * Token-guarded list of the devices bound to the account behind the token.
     */
    public static void getDeviceList(Callback callback) {
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getDeviceListAccess(callback,accessToken);

                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getDeviceListAccess(callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    getDeviceListAccess( new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path userdevice/list, the same as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/userdevice/list", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/userdevice/list", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends an empty encrypted body and expects a list of DeviceManagerBean.
     */
    private static void getDeviceListAccess(Callback callback,String accessToken) {
        final IUserModel updateModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
        try {
            // Empty object, as in getUserDeviceCheckSettingAccess; the token identifies the
            // account.
            JSONObject json = new JSONObject();
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // getDeviceList takes the body and the token, with no version.
            Observable<ResponseBean<List<DeviceManagerBean>>> observable = updateModel.getDeviceList(encrpt,accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }
    }

    /**
     * Token-guarded removal of devices. deviceIds is one string, presumably built by the caller
     * from the ids returned by getDeviceList.
     */
    public static void deleteDevice(final String deviceIds, final Callback callback) {
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    deleteDeviceAccess(deviceIds,callback,accessToken);

                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    deleteDeviceAccess(deviceIds,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    deleteDeviceAccess(deviceIds, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path userdevice/deleteDevice, matching the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/userdevice/deleteDevice", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/userdevice/deleteDevice", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Sends {deviceIds} with the token; the reply is untyped.
     */
    private static void deleteDeviceAccess(String deviceIds, Callback callback, String accessToken) {
        final IUserModel updateModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
        try {
            JSONObject json = new JSONObject();
            // deviceIds is sent as one string exactly as given, not split into an array.
            json.put("deviceIds", deviceIds);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // deleteDevice takes the body and the token only.
            Observable<ResponseBean> observable = updateModel.deleteDevice(encrpt,accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }
    }
    /**
     * 检查应用更新
     */

    public static void checkUpdata(Callback callback){
        // Token-guarded check for a newer app build. The Access method sends nothing without a
        // user and staff code.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    checkUpdataAccess(callback,accessToken);
                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    checkUpdataAccess(callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    checkUpdataAccess(new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path app/queryNewApp, the same as the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/app/queryNewApp", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/app/queryNewApp", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Builds {psncode, type, localVersion, clientType, appName} and expects an UpdateDataBean. It
     * returns without a request when the user or staff code is missing.
     */
    private static void checkUpdataAccess(final Callback callback,String accessToken) {
        // The user is read from UserManager.
        BaseUserInfo user = UserManager.getInstance().getUser();
        if (!Checker.isEmpty(user)) {
            String staffCode = user.getStaffCode();
            // Both checks must pass before the proxy is even created.
            if (!Checker.isEmpty(staffCode)) {
                IUserModel updateModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
                try {
                    JSONObject json = new JSONObject();
                    json.put("psncode", staffCode);
                    // type is always "apk" in this call.
                    json.put("type", "apk");
                    // The installed version name is read from the application context and sent as
                    // localVersion.
                    String localVersion = Utils.getAppVersionName(ContextManager.getApplicationContext());
                    json.put("localVersion",localVersion);
                    // The build flavor picks the client fields: a true isGeneratedVersion sends
                    // clientType "2" with the matching app name, and otherwise clientType "1" with
                    // the other name.
                    if (VersionJudgmentUtils.isGeneratedVersion()) {
                        json.put("clientType", "2");
                        json.put("appName","春秋之家PRO");
                    } else {
                        // This clientType choice follows the same rule as uploadLogAccess, so both
                        // calls report the same client type.
                        json.put("clientType", "1");
                        json.put("appName","春秋之家");
                    }
                        // The full body is encrypted only after the flavor-dependent fields are
                        // set.
                        String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());

                        // queryNewApp takes the body and the token, with no version argument.
                        Observable<ResponseBean<UpdateDataBean>> observable = updateModel.queryNewApp(encrpt,accessToken);
                        RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 上传log文件
     * @param filePath
     * @param callback
     */
    public static void uploadLog(final String filePath, final Callback callback) {
        // Token-guarded upload of a log file. The Access method needs a current user, whose staff
        // code is sent as userName.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback=new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    uploadLogAccess(filePath,callback,accessToken);

                }
            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback=new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    uploadLogAccess(filePath,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    uploadLogAccess(filePath, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if(wrapper instanceof ResponseBean) {
                                if(AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())){
                                    // Refresh path logfile/uploadLogFile, matching the
                                    // checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/logfile/uploadLogFile", finallyAccessTokenCallback);
                                }else{
                                    callback.onFail(wrapper);
                                }
                            }

                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/logfile/uploadLogFile", tryAccessTokenCallback);
        }catch (Exception e){

        }

    }

    /**
     * Builds a multipart form {file?, userName, clientType} and sends it with the token. Without a
     * user nothing is sent.
     */
    private static void uploadLogAccess(final String filePath, final Callback callback,String accessToken) {
        BaseUserInfo user = UserManager.getInstance().getUser();
        // Only the user object is checked here; its staff code is used below without its own
        // check.
        if(!Checker.isEmpty(user)) {
            List<MultipartBody.Part> parts = new ArrayList<>();

            // The file part is added only when Checker.isEmpty reports the path as non-empty; the
            // other parts are sent either way.
            if (!Checker.isEmpty(filePath)) {
                File f = new File(filePath);
                // The body is built from the File itself, so OkHttp reads the file's contents when
                // the request is written, not here.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                // The form field is file and the file name is the last path segment, for example
                // "app.log" from "/data/logs/app.log".
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", f.getName(), requestFile);
                parts.add(body);
            }
            IUserModel moreModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
            // The staff code travels under the field userName.
            MultipartBody.Part userName = MultipartBody.Part.createFormData("userName", user.getStaffCode());
            parts.add(userName);
            // Same flavor rule as checkUpdataAccess: "2" for a generated version, "1" otherwise.
            if (VersionJudgmentUtils.isGeneratedVersion()) {
                MultipartBody.Part clientType = MultipartBody.Part.createFormData("clientType", "2");
                parts.add(clientType);
            } else {
                MultipartBody.Part clientType = MultipartBody.Part.createFormData("clientType", "1");
                parts.add(clientType);
            }
            // uploadLogFile takes the parts and the token, with no version; the reply is untyped.
            Observable<ResponseBean> observable = moreModel.uploadLogFile(parts,accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        }
    }

    /**
     * Asks for an SMS login code without a token, since the user is not logged in yet. The body
     * carries the phone number and a language code.
     */
    public static void sendLoginVerifyCode(String phone, Callback callback) {
        // The proxy is created outside the try block.
        IUserModel updateModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
        try {
            JSONObject json = new JSONObject();
            // The phone number is sent as given.
            json.put("phone", phone);
            // A saved APP_LOCALE preference takes priority over the device locale.
            String language = (String) PreferenceHelper.getInstance(ContextManager.getApplicationContext()).getString("APP_LOCALE");
            // With no saved locale, the device default is used, in the form Locale.toString gives,
            // such as "en_US".
            if (TextUtils.isEmpty(language)) {
                String currentLanguage = Locale.getDefault().toString();
                language = currentLanguage;
            }
            // Only two locale strings are mapped. "zh_CN" gives "zh", "en_US" gives "en", and any
            // other value, such as "fr_FR" or "en_GB", stays at the default "zh".
            String lang = "zh";
            if ("zh_CN".equals(language)) {
                lang = "zh";
            } else if ("en_US".equals(language)) {
                lang = "en";
            }
            // The body ends up as {phone, lang}.
            json.put("lang", lang);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // sendLoginVerifyCode takes only the encrypted body, with no version or token.
            Observable<ResponseBean> observable = updateModel.sendLoginVerifyCode(encrpt);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));

        } catch (Exception e) {

        }
    }

    /**
     * Logs in with a phone number and the SMS code from sendLoginVerifyCode, without a token.
     */
    public static void loginBySmsVerifyCode(String phone, String verifyCode, Callback callback) {
        IUserModel updateModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            // The code is sent together with the phone number it was requested for.
            json.put("verifyCode", verifyCode);
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // The reply carries the logged-in BaseUserInfo; it goes to the callback through
            // WebSuccessAction, with no extra handling like login's.
            Observable<ResponseBean<BaseUserInfo>> observable = updateModel.loginBySmsVerifyCode(encrpt);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {

        }
    }


     /**
     * PC端扫码确认登录
     */
    public static void pcLogin(final String appId,final String sid, final Callback callback) {
        // Token-guarded confirmation of a QR-code login on another system. appId and sid come from
        // the scanned code.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback = new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    pcLoginAccess(appId,sid,callback,accessToken);
                }

            };
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback = new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    pcLoginAccess(appId,sid,callback,accessToken);

                }

                @Override
                public void onCacheAccess(String accessToken) {
                    // The cached-token attempt, wrapped so a token error starts one refresh.
                    pcLoginAccess(appId, sid,new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            callback.onSuccess(o);

                        }

                        @Override
                        public void onFail(BaseResponseWrapper wrapper) {
                            if (wrapper instanceof ResponseBean) {
                                if (AuthManager.checkTokenErrCode(((ResponseBean) wrapper).getErrcode())) {
                                    // Refresh path user/loginOtherSystemByQrCode, the same string
                                    // as the checkRefreshToken call below.
                                    AuthManager.getkAccessToken("smp_interfaces/user/loginOtherSystemByQrCode", finallyAccessTokenCallback);
                                } else {
                                    callback.onFail(wrapper);
                                }
                            }

                        }

                        @Override
                        public void onNetworkError(Throwable t) {
                            callback.onNetworkError(t);

                        }
                    },accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/user/loginOtherSystemByQrCode", tryAccessTokenCallback);
        } catch (Exception e) {

        }

    }

    /**
     * Sends {appId, sid} with the token; the reply is untyped.
     */
    private static void pcLoginAccess(String appId, String sid,Callback callback,String accessToken) {
        IUserModel moreModel = RetrofitHelper.remoteService("https://portal.example/smp_interfaces/", IUserModel.class, new HttpConverterCallback());
        try {
            JSONObject json = new JSONObject();
            // appId and sid are sent exactly as scanned, with no check for empty values.
            json.put("appId", appId);
            json.put("sid", sid);
            // The pair is encrypted with the same fixed key as every other body here.
            String encrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            // loginOtherSystemByQrCode takes the body and the token, with no version.
            Observable<ResponseBean> observable = moreModel.loginOtherSystemByQrCode(encrpt,accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
