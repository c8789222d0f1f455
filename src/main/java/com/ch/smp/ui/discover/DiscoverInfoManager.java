/*
 * Fetches discover menus, forced-update data and banner ads from the remote discover service. Each
 * public method asks AuthManager.checkRefreshToken for a token. A fresh token goes straight to the
 * matching private request method. A cached token is used with a wrapper callback instead; on a
 * token error code, that wrapper fetches a new token and repeats the request once with the
 * caller's own callback. The private methods build a JSON payload, encrypt it with
 * ParamDigest.aesEncrpt, call IDiscoverModel through Retrofit and route the results to the caller
 * via WebSuccessAction and WebFailAction.
 */
package com.ch.smp.ui.discover;

import android.content.Context;

import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.bean.ModelInfoVersion;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.http.HttpConverterCallback;
import com.ch.smp.datamodule.manager.AuthManager;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.datamodule.utils.VersionJudgmentUtils;
import com.ch.smp.datamodule.utils.WebFailAction;
import com.ch.smp.datamodule.utils.WebSuccessAction;
import com.ch.smp.ui.bean.DiscoverADBean;
import com.ch.smp.ui.bean.DiscoverCategoryNameBean;
import com.ralmerex.SocialNetwork.library.log.LogDelegate;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.digest.ParamDigest;
import com.ralmerex.SocialNetwork.library.http.RetrofitHelper;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.GsonFactory;
import com.ralmerex.SocialNetwork.library.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DiscoverInfoManager {

    private static final String TAG = DiscoverInfoManager.class.getSimpleName();


    /**
     * 获取菜单（新接口）
     */
    public static void getDiscoverMenu(Context context,  final Callback callback) {

        try {
            // Used only after a cached token was rejected. The repeat request goes out with the
            // caller's own callback, so a second token error is reported as an ordinary failure
            // and is not retried again.
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback = new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getDiscoverMenuAccess(context, callback, accessToken);
                }
            };

            // checkRefreshToken reports either a fresh token through onSuccess or a cached one
            // through onCacheAccess; only the cached path gets the error screening below.
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback = new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getDiscoverMenuAccess(context, callback, accessToken);
                }

                @Override
                public void onCacheAccess(final String accessToken) {

                    // A cached token may be stale, so failures from this request are screened here
                    // before they reach the caller.
                    getDiscoverMenuAccess(context, new Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper response) {
                            // Only ResponseBean failures are examined; any other failure type
                            // reaches neither branch, and the caller's callback is not called.
                            if (response instanceof ResponseBean) {
                                String errcode = ((ResponseBean) response).getErrcode();
                                // A token error code triggers a new token fetch for the same
                                // endpoint path, which then runs finallyAccessTokenCallback; any
                                // other error code passes straight to the caller.
                                if (AuthManager.checkTokenErrCode(errcode)) {
                                    AuthManager.getkAccessToken("smp_interfaces/discover/index", finallyAccessTokenCallback);
                                } else {
                                    callback.onFail(response);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable e) {
                            callback.onNetworkError(e);
                        }
                    }, accessToken);
                }
            };

            AuthManager.checkRefreshToken("smp_interfaces/discover/index", tryAccessTokenCallback);
        } catch (Exception ex) {
            // Exceptions thrown while setting up the token flow end the call silently, and the
            // caller gets no callback.
            return;
        }
    }

    /**
     * Sends one menu request with the given token; all three token paths of getDiscoverMenu end
     * here.
     */
    private static void getDiscoverMenuAccess(Context context,  final Callback callback, String accessToken) {
        IDiscoverModel iDiscoverModel = RetrofitHelper.remoteService("https://smp.app.example/smp_interfaces/", IDiscoverModel.class, new HttpConverterCallback());

        BaseUserInfo userInfo = UserManager.getInstance().getUser();
        // Without a logged-in user the method returns before sending any request, so the caller's
        // callback is never invoked.
        if (Checker.isEmpty(userInfo)) {
            return;
        }
        String psnCode = userInfo.getStaffCode();
        // The numeric app version travels with the service call itself, while the version name
        // goes inside the encrypted payload.
        int version = Utils.getAppVersion(context);
        String versionName = Utils.getAppVersionName(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("psncode", psnCode);
            jsonObject.put("version", versionName);
            jsonObject.put("deviceType", "1");
            // clientType is 2 when VersionJudgmentUtils.isGeneratedVersion() is true and 1
            // otherwise, while deviceType is always 1.
            if (VersionJudgmentUtils.isGeneratedVersion()) {
                jsonObject.put("clientType", "2");
            } else {
                jsonObject.put("clientType", "1");
            }
            // The whole JSON object is encrypted into a single string before it is passed to the
            // service.
            String jsonData = ParamDigest.aesEncrpt("AES_KEY_16_BYTES", jsonObject.toString());
            Observable<ResponseBean<List<DiscoverCategoryNameBean>>> discoverMenu = iDiscoverModel.getDiscoverMenu(jsonData, version, accessToken);
            RetrofitHelper.execute(discoverMenu, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            // A JSON or encryption exception is only printed; no request is sent and the callback
            // is not called.
            e.printStackTrace();
        }
    }

    /**
     * 检查强制更新
     */
    public static void checkForceUp(Context context, List<ModelInfoVersion> moduleVersionInfos, final Callback callback) {
        // Same token flow as getDiscoverMenu, aimed at the isForceUp endpoint and carrying the
        // module version list through each retry path.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback = new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    checkForceUpAccess(context, moduleVersionInfos, callback, accessToken);
                }
            };

            AuthManager.TryAccessTokenCallback tryAccessTokenCallback = new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    checkForceUpAccess(context, moduleVersionInfos, callback, accessToken);
                }

                @Override
                public void onCacheAccess(final String accessToken) {
                    // Wrapper for the cached-token case, built the same way as the one in
                    // getDiscoverMenu.
                    checkForceUpAccess(context, moduleVersionInfos, new Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper response) {
                            if (response instanceof ResponseBean) {
                                String errcode = ((ResponseBean) response).getErrcode();
                                if (AuthManager.checkTokenErrCode(errcode)) {
                                    AuthManager.getkAccessToken("smp_interfaces/discover/isForceUp", finallyAccessTokenCallback);
                                } else {
                                    callback.onFail(response);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable e) {
                            callback.onNetworkError(e);
                        }
                    }, accessToken);
                }
            };

            AuthManager.checkRefreshToken("smp_interfaces/discover/isForceUp", tryAccessTokenCallback);
        } catch (Exception ex) {

        }
    }

    /**
     * Sends the module version list for a forced-update check; unlike the menu request, it does
     * not need a logged-in user.
     */
    private static void checkForceUpAccess(Context context, List<ModelInfoVersion> moduleVersionInfos, final Callback callback, String accessToken) {
        IDiscoverModel iDiscoverModel = RetrofitHelper.remoteService("https://smp.app.example/smp_interfaces/", IDiscoverModel.class, new HttpConverterCallback());
        int version = Utils.getAppVersion(context);
        try {
            Map<String, Object> param = new HashMap<>();
            // A list that Checker.isEmpty judges empty ends the call before any request, and the
            // caller hears nothing.
            if (Checker.isEmpty(moduleVersionInfos)) {
                return;
            }
            // The list is wrapped under the key moduleVersionInfos and serialised with Gson, so
            // the payload is a JSON object holding one array.
            param.put("moduleVersionInfos", moduleVersionInfos);
            String jsonData = ParamDigest.aesEncrpt("AES_KEY_16_BYTES", GsonFactory.create().toJson(param));
            Observable<ResponseBean<List<ModelInfoVersion>>> observable = iDiscoverModel.checkForceUp(jsonData, version, accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            // Exceptions are logged by their message only, and the callback is not called.
            LogDelegate.e(TAG, e.getMessage());
        }
    }


    /**
     * 获取广告
     */
    public static void getADs(final Callback callback) {
        // The same token flow again, this time for the getBanners endpoint.
        try {
            final AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback = new AuthManager.FinallyAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getADsAccess(callback, accessToken);
                }
            };
            // finalCallback is only an alias of the callback parameter, used inside the anonymous
            // classes.
            final Callback finalCallback = callback;
            AuthManager.TryAccessTokenCallback tryAccessTokenCallback = new AuthManager.TryAccessTokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    getADsAccess(finalCallback, accessToken);
                }

                @Override
                public void onCacheAccess(final String accessToken) {
                    getADsAccess(new Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            finalCallback.onSuccess(result);
                        }

                        @Override
                        public void onFail(BaseResponseWrapper response) {
                            if (response instanceof ResponseBean) {
                                String errcode = ((ResponseBean) response).getErrcode();
                                // A token error here fetches a new token for getBanners and then
                                // repeats getADsAccess with the caller's callback.
                                if (AuthManager.checkTokenErrCode(errcode)) {
                                    AuthManager.getkAccessToken("smp_interfaces/discover/getBanners", finallyAccessTokenCallback);
                                } else {
                                    finalCallback.onFail(response);
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(Throwable e) {
                            finalCallback.onNetworkError(e);
                        }
                    }, accessToken);
                }
            };
            AuthManager.checkRefreshToken("smp_interfaces/discover/getBanners", tryAccessTokenCallback);
        } catch (Exception ex) {

        }
    }

    /**
     * Takes no context, so the app version is read through ContextManager's application context.
     */
    private static void getADsAccess(final Callback callback, String accessToken) {
        BaseUserInfo userInfo = UserManager.getInstance().getUser();
        // With no user there is no request and no callback.
        if (Checker.isEmpty(userInfo))
            return;
        IDiscoverModel discoverModel = RetrofitHelper.remoteService("https://smp.app.example/smp_interfaces/", IDiscoverModel.class, new HttpConverterCallback());
        int version = Utils.getAppVersion(ContextManager.getApplicationContext());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("psncode", userInfo.getStaffCode());
            // The payload holds only the staff code and is encrypted with the same key as the
            // other two requests.
            String jsonData = ParamDigest.aesEncrpt("AES_KEY_16_BYTES", jsonObject.toString());
            Observable<ResponseBean<List<DiscoverADBean>>> observable = discoverModel.getADs(jsonData, version, accessToken);
            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
            LogDelegate.e(TAG, e.getMessage());
        }
    }
}
