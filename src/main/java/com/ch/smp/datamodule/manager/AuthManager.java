/*
 * Runs the token chain behind authenticated calls: a refresh token (save time plus expiry in
 * minutes) gates everything, a stored AES-encrypted client token is exchanged per interface id for
 * an access token, and access tokens are cached encrypted under the MD5 of that id.
 * checkRefreshToken is the entry point: missing or expired refresh data posts "KICK_OFF_CONFIRM"
 * on RxBus and calls the static logout listener, otherwise it returns a cached access token or
 * calls getkAccessToken. When the access request fails, getClientToken refreshes the client token
 * on an io thread through getClientTokenByNetWork, and getAccessTokenAgain retries the access
 * request once and caches the result. The logout listener is one static field shared by all of
 * these paths.
 */
package com.ch.smp.datamodule.manager;

import android.widget.Toast;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.bean.ClientTokenBean;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.model.model.IAuthModel;
import com.ch.smp.datamodule.utils.WebFailAction;
import com.ch.smp.datamodule.utils.WebSuccessAction;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.core.RxBus;
import com.ralmerex.SocialNetwork.library.digest.ParamDigest;
import com.ralmerex.SocialNetwork.library.http.RetrofitHelper;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ch.spim.utils.Checker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import retrofit2.Call;

public class AuthManager {
    private interface ClientTokenCallBack {
        void onFail(ResponseBean<String> response);

        void onNetworkError();

        void onSuccess(ResponseBean<String> response);
    }

    /**
     * onCacheAccess receives a token read from the local cache and onSuccess one just fetched over
     * the network, so callers can tell the two sources apart.
     */
    public interface TryAccessTokenCallback {
        void onCacheAccess(String accessToken);

        void onSuccess(String accessToken);
    }

    public interface FinallyAccessTokenCallback {
        void onSuccess(String accessToken);
    }

    /**
     * accessToken检查：
     * 先检测refreshToken是否过期，若过期则直接退出登录；
     * 若未过期，缓存中有access则直接取缓存，否则通过网络请求access,然后缓存
     */
    public static void checkRefreshToken(String interfaceId, TryAccessTokenCallback callback) {
        // The expiry is in minutes and the save time is in milliseconds, both written by
        // UserManager.registerUser.
        int expireTime = ContextManager.optIntData("refreshtokenexpire");
        String saveTimeStr = ContextManager.optStringData("refreshtokentime");
        // saveTime stays 0 when the stored string is missing or not a number, which sends the flow
        // to the logout branch below.
        Long saveTime = 0L;
        try {
            saveTime = Long.parseLong(saveTimeStr);
        } catch (Exception e) {
        }

        // Missing expiry or save time is treated the same as an expired refresh token.
        if (expireTime > 0 && saveTime > 0) {
            // The 60000L long literal keeps the product from int overflow; for example 1440
            // minutes gives 86,400,000 ms, so a token saved one day or more ago logs the user out.
            if (System.currentTimeMillis() - saveTime >= expireTime * 60000L) {
                RxBus.getInstance().post("KICK_OFF_CONFIRM", "");

                if (null != listener) {
                    listener.onLogout();
                }
            } else {
                // The cache key is the MD5 of the interface id, so each interface keeps its own
                // access token.
                String accessKey = ParamDigest.md5(interfaceId);
                String accessToken = "";
                // A decryption failure leaves accessToken empty, which forces a network fetch
                // below.
                try {
                    accessToken = ParamDigest.aesDecrpt("YOUR_AES_KEY_16B", ContextManager.getAccessToken(accessKey));
                } catch (Exception e) {
                }

                if (Checker.isEmpty(accessToken)) {
                    // The caller's onSuccess runs only when a token is finally obtained; every
                    // failure path ends in a toast or a logout without calling back.
                    getkAccessToken(interfaceId, new FinallyAccessTokenCallback() {
                        @Override
                        public void onSuccess(String accessToken) {
                            callback.onSuccess(accessToken);
                        }
                    });
                } else {
                    callback.onCacheAccess(accessToken);
                }
            }
        } else {
            RxBus.getInstance().post("KICK_OFF_CONFIRM", "");

            if (null != listener) {
                listener.onLogout();
            }
        }
    }

    /**
     * 根据clientToken获取accessToken,失败时刷新clientToken后再获取
     */
    public static void getkAccessToken(String interfaceId, FinallyAccessTokenCallback callback) {
        try {
            // The decrypted client token is kept so that, after a failure, getClientTokenByNetWork
            // can tell whether another caller has already replaced it.
            String oldClientToken = ParamDigest.aesDecrpt("YOUR_AES_KEY_16B", ContextManager.optStringData("clienttoken"));
            getAccessToken(oldClientToken, interfaceId, new Callback() {
                @Override
                public void onSuccess(Object response) {
                    // The response data is the access token string; it is cached encrypted before
                    // the caller is notified.
                    ResponseBean bean = (ResponseBean) response;
                    String accessToken = (String) bean.getData();
                    try {
                        String accessKey = ParamDigest.md5(interfaceId);
                        ContextManager.putAccessToken(accessKey, ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", accessToken));
                    } catch (Exception e) {
                    }

                    if (null != callback) {
                        callback.onSuccess(accessToken);
                    }
                }

                @Override
                public void onFail(BaseResponseWrapper wrapper) {
                    // A server-side failure, as opposed to a network error, triggers a
                    // client-token refresh followed by one retry.
                    getClientToken(oldClientToken, interfaceId, callback);
                }

                @Override
                public void onNetworkError(Throwable throwable) {
                    // A network error only shows a toast; the caller's callback is not invoked.
                    Toast.makeText(ContextManager.getApplicationContext(), ContextManager.getApplicationContext().getString(R.string.str_datamodule_net_error), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 通过clientToken请求accessToken,用户未登录时退出登录
     */
    private static void getAccessToken(String clientToken, String interfaceId, Callback callback) {
        // Without a stored user or staff code no request is sent and the user is logged out
        // instead.
        BaseUserInfo user = UserManager.getInstance().getUser();
        if (Checker.isEmpty(user) || Checker.isEmpty(user.getStaffCode())) {
            RxBus.getInstance().post("KICK_OFF_CONFIRM", "");
            if (null != listener) {
                listener.onLogout();
            }
            return;
        }
        IAuthModel authModel = RetrofitHelper.remoteServiceWithGsonConverter("https://auth-server.example/smp_interfaces/", IAuthModel.class);
        try {
            // The request body is the JSON object {clientToken, interfaceId}, encrypted as a
            // single string.
            JSONObject json = new JSONObject();
            json.put("clientToken", clientToken);
            json.put("interfaceId", interfaceId);
            String data = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
            Observable<ResponseBean<String>> observable = authModel.access(data);

            RetrofitHelper.execute(observable, new WebSuccessAction(callback, null), new WebFailAction(callback));
        } catch (Exception e) {
        }
    }

    /**
     * 通过refreshToken获取最新的clientToken,并将新的clientToken
     * 保存,再将结果返回。若缓存的clientToken已与oldClientToken不同，
     * 则直接返回缓存的clientToken。
     *
     * @return 包含clientToken请求结果的ClientTokenBean
     */
    private static synchronized ClientTokenBean getClientTokenByNetWork(String interfaceId, String oldClientToken) {
        // The method is synchronized on the class, so concurrent refreshes run one at a time.
        ClientTokenBean clientTokenBean;
            try {
                String clientToken = ParamDigest.aesDecrpt("YOUR_AES_KEY_16B", ContextManager.optStringData("clienttoken"));

                // A second caller that waited on the lock finds the stored token differs from the
                // one it started with and reuses it, wrapped as a successful response, instead of
                // sending another refresh.
                if (oldClientToken != null && !oldClientToken.equals(clientToken)) {
                    ResponseBean<String> responseBeanTemp = new ResponseBean<String>();
                    responseBeanTemp.setSuccess(true);
                    responseBeanTemp.setData(clientToken);
                    clientTokenBean = new ClientTokenBean(ClientTokenBean.MODULE_CLIENTTOKEN_SUCCESS, responseBeanTemp);
                } else {
                    IAuthModel authModel = RetrofitHelper.remoteServiceWithGsonConverter("https://auth-server.example/smp_interfaces/", IAuthModel.class);
                    JSONObject json = new JSONObject();
                    json.put("refreshToken", ParamDigest.aesDecrpt("YOUR_AES_KEY_16B", ContextManager.optStringData("refreshtoken")));
                    String data = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
                    Call<ResponseBean<String>> call = authModel.refresh(data);
                    // execute() blocks, which is why getClientToken runs this on the io scheduler;
                    // a null body is reported as a network error.
                    ResponseBean<String> responseBean = call.execute().body();

                    if (null != responseBean) {
                        // The new client token is stored only when the response succeeds with
                        // non-null data; an unsuccessful response is still returned as the success
                        // type, and getClientToken inspects isSuccess itself.
                        if (responseBean.isSuccess()) {
                            if (responseBean.getData() != null) {
                                try {
                                    String clientTokenEncrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", responseBean.getData());
                                    ContextManager.putData("clienttoken", clientTokenEncrpt);
                                } catch (Exception e) {
                                }
                            }
                        }

                        clientTokenBean = new ClientTokenBean(ClientTokenBean.MODULE_CLIENTTOKEN_SUCCESS, responseBean);
                    } else {
                        clientTokenBean = new ClientTokenBean(ClientTokenBean.MODULE_CLIENTTOKEN_NETWOEKERR);
                    }
                }
            } catch (Exception e) {
                // Any exception, including I/O failure of the request, is reported as the
                // network-error type.
                clientTokenBean = new ClientTokenBean(ClientTokenBean.MODULE_CLIENTTOKEN_NETWOEKERR);
            }

        return clientTokenBean;
    }

    /**
     * 获取clientToken, 通过 clientToken获取accessToken,将最新的accessToken
     * 保存,并且回调。
     */
    private static void getClientToken(String oldClientToken, String interfaceId, FinallyAccessTokenCallback callback) {
        BaseUserInfo user = UserManager.getInstance().getUser();
        if (Checker.isEmpty(user) || Checker.isEmpty(user.getStaffCode())) {
            RxBus.getInstance().post("KICK_OFF_CONFIRM", "");

            if (null != listener) {
                listener.onLogout();
            }
            return;
        }

        // The blocking refresh runs on an io thread and the result is observed on the main thread,
        // where the toasts are shown.
        Observable.create((ObservableEmitter<ClientTokenBean> e) -> {
            try {
                ClientTokenBean clientTokenBean = getClientTokenByNetWork(interfaceId, oldClientToken);
                e.onNext(clientTokenBean);
            } catch (Exception e1) {
                ClientTokenBean clientTokenBean = new ClientTokenBean(ClientTokenBean.MODULE_CLIENTTOKEN_NETWOEKERR);
                e.onNext(clientTokenBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<ClientTokenBean>() {
            @Override
            public void accept(ClientTokenBean s) throws Exception {

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            // A success type with a successful response retries the access request; a success type
            // with an unsuccessful response shows the server message and logs out; any other
            // result only shows the network-error toast.
            if (null != s) {
                if (s.getType() == ClientTokenBean.MODULE_CLIENTTOKEN_SUCCESS) {
                    if (null != s.getResponseBean()) {
                        if (s.getResponseBean().isSuccess()) {
                            String clientToken = (String) s.getResponseBean().getData();
                            getAccessTokenAgain(clientToken, interfaceId, callback);
                        } else {
                            Toast.makeText(ContextManager.getApplicationContext(), s.getResponseBean().getMessage(), Toast.LENGTH_SHORT).show();

                            RxBus.getInstance().post("KICK_OFF_CONFIRM", "");
                            if (null != listener) {
                                listener.onLogout();
                            }
                        }
                    } else {
                        Toast.makeText(ContextManager.getApplicationContext(), ContextManager.getApplicationContext().getString(R.string.str_datamodule_net_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ContextManager.getApplicationContext(), ContextManager.getApplicationContext().getString(R.string.str_datamodule_net_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 通过clientToken获取最终的accessToken,并且缓存，回调。
     */
    private static void getAccessTokenAgain(String clientToken, String interfaceId, FinallyAccessTokenCallback callback) {
        // Unlike getkAccessToken, a failure here does not refresh the client token again, so each
        // chain makes at most one refresh.
        getAccessToken(clientToken, interfaceId, new Callback() {
            @Override
            public void onSuccess(Object response) {
                ResponseBean bean = (ResponseBean) response;
                String accessToken = (String) bean.getData();
                try {
                    String accessKey = ParamDigest.md5(interfaceId);
                    ContextManager.putAccessToken(accessKey, ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", accessToken));
                } catch (Exception e) {
                }

                if (null != callback) {
                    callback.onSuccess(accessToken);
                }
            }

            @Override
            public void onFail(BaseResponseWrapper wrapper) {
                if (!Checker.isEmpty(wrapper)) {
                    // The wrapper is cast to ResponseBean to read the server's message.
                    Toast.makeText(ContextManager.getApplicationContext(), ((ResponseBean) wrapper).getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                Toast.makeText(ContextManager.getApplicationContext(), ContextManager.getApplicationContext().getString(R.string.str_datamodule_net_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean checkTokenErrCode(String errCode) {
        // True only for this exact string; null or any other code gives false.
        if ("100003".equals(errCode)) {
            return true;
        }
        return false;
    }

    /**
     * One static listener serves every AuthManager path; each setOnLogoutListener call replaces
     * it, and callers check it for null before use.
     */
    public static OnLogoutListener listener;

    public interface OnLogoutListener {
        void onLogout();
    }

    public void setOnLogoutListener(OnLogoutListener listener) {
        AuthManager.listener = listener;
    }
}
