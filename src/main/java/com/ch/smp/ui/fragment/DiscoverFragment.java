/*
 * Shows the discover page: a pull-to-refresh list of menu categories drawn first from
 * DiscoverCacheData and then from DiscoverInfoManager.getDiscoverMenu. A frame animation covers
 * the list until the widget unzip flag is set, either from preferences or from the RxBus event
 * "unzip_widget_finish". Each time the list is built, native menus whose stored module copy is
 * absent or older are gathered into needUpdate, and doUpdate or a later dialog result passes them
 * to updateModule. updateModule leads to hotFixNoEnterAccess, which on an IO thread asks for a
 * download path with an encrypted request, streams the archive through saveToFile into the widget
 * folder, unzips it there and records the new version, while the adapter's updating map and status
 * values drive per-row progress. A click opens a native menu from the widget folder after a
 * version check, or a network menu in BrowserActivity, and location-gated menus open only after
 * the permission result.
 */
package com.ch.smp.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.ModelInfoVersion;
import com.ch.smp.datamodule.bean.ModuleDownloadBean;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.http.HttpConverterCallback;
import com.ch.smp.datamodule.manager.AuthManager;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.datamodule.model.user.IUserModel;
import com.ch.smp.smpweb.BrowserActivity;
import com.ch.smp.ui.adapter.DiscoverAdapter;
import com.ch.smp.ui.bean.DiscoverCategoryNameBean;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.bean.ModuleUrlBean;
import com.ch.smp.ui.discover.DiscoverEditActivity;
import com.ch.smp.ui.discover.DiscoverInfoManager;
import com.ch.smp.ui.discover.DoorOpenCommandActivity;
import com.ch.smp.ui.discover.ShortcutsManager;
import com.ch.smp.ui.discover.datamanager.DiscoverCacheData;
import com.ch.smp.ui.utils.FileLogger;
import com.ch.smp.ui.utils.FrameAnimation;
import com.ch.smp.ui.utils.LocaleUtil;
import com.ch.smp.ui.utils.Notify;
import com.ch.smp.ui.utils.TaskManager;
import com.ralmerex.imkit.support.zip.ZipHelper;
import com.ch.smp.ui.view.WebPageModule;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.ch.spim.activity.AlertActivity;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.core.RxBus;
import com.ralmerex.SocialNetwork.library.digest.ParamDigest;
import com.ralmerex.SocialNetwork.library.http.OkhttpFactory;
import com.ralmerex.SocialNetwork.library.http.RetrofitHelper;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.GsonFactory;
import com.ch.spim.utils.PreferenceHelper;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Call;

public class DiscoverFragment extends Fragment implements DiscoverAdapter.OnRecyclerViewItemClickListener {
    /**
     * Value of getIsForceUp() in checkForceUp replies that marks a module for a forced update in
     * doUpdate and onItemClick; forced updates pass isForceUp true, which keeps their download
     * errors from showing a toast.
     */
    public final static String MODULE_FORCE_UPDATE = "1";
    public final static int REQ_CODE_UPDATE = 22; //一键更新
    public final static int REQ_CODE_DOWNLOAD = 23; //下载
    public final static int REQ_CODE_MANUAL_UPDATE = 24; //手动更新
    public final static int REQ_CODE_FACE_DETACT = 25; //人脸识别

    /**
     * Compared with getMenuType(): "1" menus are modules downloaded into the widget folder and
     * checked for updates, and any other value, such as "0", opens the menu URL in
     * BrowserActivity.
     */
    public final static String MENU_TYPE_NATIVE = "1";
    public final static String MENU_TYPE_NETWORK = "0";

    private RecyclerAdapterWithHF mAdapterWithHF;
    private DiscoverAdapter discoverAdapter;
    private boolean isFirstLoad = true;
    /**
     * True between onAttach and onDetach; the network callbacks and addAdView check it so they do
     * not touch views or getActivity() after the fragment has left its activity.
     */
    private boolean isAttach = false;
    private RecyclerView rlDiscover;
    private ImageView ivLoading;
    /**
     * Recently used menus from DiscoverCacheData.getMyApplyData(), reloaded in onCreate, onResume
     * and on the permission-change event and handed to the adapter.
     */
    private List<DiscoverMenuNameBean> localData;
    private PtrClassicFrameLayout mDiscoverContainer;
    private DiscoverPageAdHelper adHelper;
    private FrameAnimation frameAnimation;
    /**
     * Token sent with each module download request; it is null until AuthManager.getkAccessToken
     * first succeeds, and a token error reply in hotFixNoEnter fetches a new one.
     */
    private String downLoadAccessToken = null;
    /**
     * Copied from the is_loading_unzip preference in onCreate and set true on the
     * unzip_widget_finish event; until then initData skips loadData and initDiscoverViews does not
     * redraw the adapter.
     */
    private boolean isUnzipFinished;
    private BaiduVoiceHelper helper;
    /**
     * Holds the RxBus subscriptions made in onViewCreated; onDestroyView clears them so their
     * handlers stop reaching the destroyed layout.
     */
    private final CompositeDisposable busDisposables = new CompositeDisposable();


    /**
     * Creates the fragment with an empty argument bundle; no argument is read anywhere in this
     * class.
     */
    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs on every visibility change and may run before onCreateView, which is why
     * handlerVoiceBtn checks getView() first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        handlerVoiceBtn();
    }

    /**
     * Reads the persisted unzip flag; onCreate copies it into isUnzipFinished once, and later
     * changes arrive through RxBus instead.
     */
    private boolean getUnzipFinish() {
        return PreferenceHelper.getInstance(getActivity()).getBooleanFlag("is_loading_unzip");
    }

    /**
     * Each time the page returns, only the recently used row is refreshed: the cached category
     * JSON is parsed just to confirm the cache holds data, and the adapter then gets
     * getRecentlyUsed() rather than the parsed categories.
     */
    @Override
    public void onResume() {
        super.onResume();
        DiscoverCacheData.getInstance().getAllDiscoverData(o -> {
            if (!Checker.isEmpty(o)) {
                List<DiscoverCategoryNameBean> datas = GsonFactory.create().
                        fromJson((String) o, new TypeToken<List<DiscoverCategoryNameBean>>() {
                        }.getType());
                if (!Checker.isEmpty(datas)) {
                    localData = getRecentlyUsed();
                    discoverAdapter.setLocalData(localData);
                }
            }
        });
        handlerVoiceBtn();
    }

    /**
     * Stops the loading animation while the page is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        frameAnimation.release();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        rlDiscover = view.findViewById(R.id.rl_discover);
        ivLoading = view.findViewById(R.id.iv_loading);
        // Must come after the ivLoading lookup, because the FrameAnimation is built around that
        // view.
        initAnimation();
        mDiscoverContainer = view.findViewById(R.id.cptr_discover_container);
        mDiscoverContainer.setLastUpdateTimeRelateObject(this);
        mDiscoverContainer.setLoadMoreEnable(false);
        // A pull rebuilds the ad header and reloads the menu list without the full-screen loader;
        // the callbacks in loadData call refreshComplete.
        mDiscoverContainer.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                addAdView();
                initData(false);
            }
        });
        return view;
    }

    /**
     * Sets up the vertical list with the adapter wrapped in RecyclerAdapterWithHF, creates
     * adHelper before addAdView uses it, subscribes to the bus events, then shows cached data and
     * starts a network load through initDiscoverByCache.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rlDiscover.setLayoutManager(linearLayoutManager);
        rlDiscover.setHasFixedSize(true);
        discoverAdapter = new DiscoverAdapter(this);
        mAdapterWithHF = new RecyclerAdapterWithHF(discoverAdapter);
        rlDiscover.setAdapter(mAdapterWithHF);
        adHelper = new DiscoverPageAdHelper(getActivity());
        addAdView();
        initBaiduVoice(view);
        // Until the widget archives are unzipped, the animation covers the page; the unzip event
        // below lets the first real load run.
        if (!isUnzipFinished) {
            ivLoading.setVisibility(View.VISIBLE);
            frameAnimation.restartAnimation();
        } else {
            ivLoading.setVisibility(View.GONE);
        }
        // On true, loadData fetches the menu list that initData would have skipped, and setting
        // the flag lets later refreshes load and lets initDiscoverViews redraw the adapter.
        busDisposables.add(RxBus.getInstance().register("unzip_widget_finish").observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if ((boolean) o) {
                        loadData();
                        isUnzipFinished = true;
                    }
                }));
        // Unlike the unzip subscription, this one does not switch to the main thread; it refreshes
        // only the recently used row, by the same steps as onResume.
        busDisposables.add(RxBus.getInstance().register("user permission change").subscribe(
                o -> DiscoverCacheData.getInstance().getAllDiscoverData(cache -> {
                    if (!Checker.isEmpty(cache)) {
                        List<DiscoverCategoryNameBean> datas = GsonFactory.create().
                                fromJson((String) cache, new TypeToken<List<DiscoverCategoryNameBean>>() {
                                }.getType());
                        if (!Checker.isEmpty(datas)) {
                            localData = getRecentlyUsed();
                            discoverAdapter.setLocalData(localData);
                        }
                    }
                })
        ));
        // Cached categories are drawn first and loadData then replaces them from the network; this
        // path calls loadData whether or not the unzip has finished.
        initDiscoverByCache();
        isFirstLoad = false;
    }

    /**
     * Hands the activity and root view to the voice helper; onDetach releases it with
     * helper.onDestroy().
     */
    private void initBaiduVoice(View view) {
        helper = new BaiduVoiceHelper();
        helper.attach(getActivity(), view);
    }

    /**
     * Needs adHelper from onViewCreated; a detached fragment skips the ad.
     */
    private void addAdView() {
        if (isAttach) {
            adHelper.createAdView(rlDiscover);
        }
    }

    /**
     * Picks the Chinese or English frame set with LocaleUtil.isCn; both arrays are turned into
     * resource IDs by getRes.
     */
    private void initAnimation() {
        if (LocaleUtil.isCn(getActivity())) {
            frameAnimation = new FrameAnimation(ivLoading, getRes(R.array.loading),
                    50, true);
        } else {
            frameAnimation = new FrameAnimation(ivLoading, getRes(R.array.loading_en),
                    50, true);
        }
    }

    /**
     * Turns a typed-array resource into a plain array of resource IDs, using -1 for entries that
     * are not resources, and recycles the TypedArray afterwards as the Android API requires.
     */
    private int[] getRes(int arrayId) {
        TypedArray typedArray = getResources().obtainTypedArray(arrayId);
        int len = typedArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resId;
    }

    /**
     * Shows the loader only when asked to; before the unzip finishes no fetch happens here, and
     * the unzip_widget_finish handler calls loadData later.
     */
    private void initData(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading(true);
        }
        if (isUnzipFinished) {
            loadData();
        }
    }

    /**
     * Fetches the menu list. On success it stores the list in DiscoverCacheData before rebuilding
     * the views, so onResume and the permission handler read the new copy; all three outcomes end
     * the pull-to-refresh and hide the loader, and each does nothing once the fragment has
     * detached.
     */
    private void loadData() {
        DiscoverInfoManager.getDiscoverMenu(getActivity(), new Callback() {
            @Override
            public void onSuccess(Object o) {
                if (isAttach) {
                    if (!Checker.isEmpty(o)) {
                        // The callback result is cast to a ResponseBean of category lists; an
                        // empty list gets through this point, and initDiscoverViews ignores it.
                        List<DiscoverCategoryNameBean> mList = ((ResponseBean<List<DiscoverCategoryNameBean>>) o).getData();
                        DiscoverCacheData.getInstance().discoverUpdateData(mList);
                        initDiscoverViews(mList);
                    }
                    if (mDiscoverContainer.isRefreshing()) {
                        mDiscoverContainer.refreshComplete();
                    }
                    showLoading(false);
                }
            }

            @Override
            public void onFail(BaseResponseWrapper o) {
                // Failure and network error are handled alike: loader off, a toast asking to check
                // the network settings, refresh finished.
                if (isAttach) {
                    showLoading(false);
                    Notify.showCenterToast(getActivity(), R.string.check_network_setting);
                    if (mDiscoverContainer.isRefreshing()) {
                        mDiscoverContainer.refreshComplete();
                    }
                }
            }

            @Override
            public void onNetworkError(Throwable o) {
                if (isAttach) {
                    showLoading(false);
                    Notify.showCenterToast(getActivity(), R.string.check_network_setting);
                    if (mDiscoverContainer.isRefreshing()) {
                        mDiscoverContainer.refreshComplete();
                    }
                }
            }
        });
    }


    /**
     * Parses the cached JSON string into categories and draws them when there are any; loadData
     * runs whether or not a cache existed.
     */
    private void initDiscoverByCache() {
        DiscoverCacheData.getInstance().getAllDiscoverData(o -> {
            if (!Checker.isEmpty(o)) {
                List<DiscoverCategoryNameBean> datas = GsonFactory.create().fromJson((String) o, new TypeToken<List<DiscoverCategoryNameBean>>() {
                }.getType());
                if (!Checker.isEmpty(datas)) {
                    initDiscoverViews(datas);
                }
            }
            loadData();
        });
    }

    /**
     * Categories picked by checkModuleUpdate, each carrying its outdated native menu in getData();
     * replaced on every initDiscoverViews, shrunk by doUpdate as forced modules start, and read
     * again by onActivityResult for REQ_CODE_UPDATE.
     */
    private List<DiscoverCategoryNameBean> needUpdate;

    /**
     * Keeps only categories that have menus, copies each menu's message count onto the recently
     * used entry with the same menu ID, gives the list to the adapter and starts the update
     * checks. For example, with recent entries A and B and a category holding menu B with count 3,
     * B gets count 3 and A keeps its own.
     */
    private void initDiscoverViews(List<DiscoverCategoryNameBean> datas) {
        if (!Checker.isEmpty(datas)) {
            List<DiscoverCategoryNameBean> temp = new ArrayList<>();
            for (DiscoverCategoryNameBean categoryNameBean : datas) {
                if (!Checker.isEmpty(categoryNameBean.getMenuList())) {
                    temp.add(categoryNameBean);
                    List<DiscoverMenuNameBean> menuList = categoryNameBean.getMenuList();
                    List<DiscoverMenuNameBean> recentlyUsed = getRecentlyUsed();
                    if (!Checker.isEmpty(recentlyUsed) && !Checker.isEmpty(menuList)) {
                        for (DiscoverMenuNameBean recent : recentlyUsed) {
                            for (DiscoverMenuNameBean menu : menuList) {
                                if (recent.getMenuId().equals(menu.getMenuId())) {
                                    recent.setMsgCount(menu.getMsgCount());
                                }
                            }
                        }
                    }
                }
            }
            //更新了缓存数据 但是recycleview的数据集还没有缓存 会管理数据集
            discoverAdapter.setmData(temp);
            // Before the unzip the data set is replaced but not redrawn, since the loader still
            // covers the list.
            if (isUnzipFinished) {
                discoverAdapter.notifyDataSetChanged();
            }
            //检测 模块是否需要更新
            needUpdate = checkModuleUpdate(temp);
            // A token is fetched before doUpdate because every download request sends
            // downLoadAccessToken.
            if (!Checker.isEmpty(needUpdate)) {
                AuthManager.getkAccessToken("smp_interfaces/discover/getModuleUpdateUrl",new AuthManager.FinallyAccessTokenCallback() {
                    @Override
                    public void onSuccess(String data) {
                        downLoadAccessToken = data;
                        doUpdate();
                    }
                });
            }
        }
    }



    /**
     * Loads the recently used list and the unzip flag before any view exists, so onViewCreated can
     * choose between showing the loader and showing the list.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        localData = getRecentlyUsed();
        isUnzipFinished = getUnzipFinish();
    }

    /**
     * Returns DiscoverCacheData's list as it comes; initDiscoverViews sets message counts on the
     * objects returned here.
     */
    public List<DiscoverMenuNameBean> getRecentlyUsed() {
        List<DiscoverMenuNameBean> recentlyUsedList = DiscoverCacheData.getInstance().getMyApplyData();
        return recentlyUsedList;
    }

    /**
     * The loader and the list replace each other: showing one hides the other, and the animation
     * runs only while the loader is shown.
     */
    private void showLoading(boolean isShow) {
        {
            mDiscoverContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
            ivLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                frameAnimation.restartAnimation();
            } else {
                frameAnimation.release();
            }
        }
    }


    /**
     * Disposes the RxBus subscriptions before the view is torn down, so later events do not reach
     * released views.
     */
    @Override
    public void onDestroyView() {
        busDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
    }

    /**
     * Clears isAttach so pending callbacks stop touching the UI, then releases the voice helper if
     * onViewCreated created one.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
        if (!Checker.isEmpty(helper)) {
            helper.onDestroy();
        }
    }

    /**
     * When isWifi() is true, every outdated module is fetched at once as a forced update.
     * Otherwise the server is asked which modules must be forced, sending each module's stored
     * version, or "0" when no copy is stored; only modules flagged MODULE_FORCE_UPDATE are fetched
     * now and removed from needUpdate, and the rest stay in the list.
     */
    private void doUpdate() {
        if (isWifi()) {
            for (DiscoverCategoryNameBean cate : needUpdate) {
                updateModule(cate.getId(), cate.getData(), true);
            }
            return;
        } else {
            List<ModelInfoVersion> moduleVersionInfos = new ArrayList<>();
            for (DiscoverCategoryNameBean cate : needUpdate) {
                if (!Checker.isEmpty(cate)) {
                    ModelInfoVersion infoVersion = new ModelInfoVersion();
                    DiscoverMenuNameBean onlineMenu = cate.getData();
                    // ContextManager.optObjectData reads the stored copy by model ID; when none
                    // exists, the online ID is used and the version sent is "0".
                    DiscoverMenuNameBean localMenu = ContextManager.optObjectData(onlineMenu.getModelId(), DiscoverMenuNameBean.class);
                    String modelId = null;
                    if (!Checker.isEmpty(localMenu)) {
                        modelId = localMenu.getModelId();
                    } else {
                        modelId = onlineMenu.getModelId();
                    }
                    infoVersion.setModuleId(modelId);
                    infoVersion.setLocalVersion(!Checker.isEmpty(localMenu) ? localMenu.getModelVersion() : "0");
                    moduleVersionInfos.add(infoVersion);
                }
            }
            DiscoverInfoManager.checkForceUp(getActivity(), moduleVersionInfos, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    ResponseBean<List<ModelInfoVersion>> response = (ResponseBean<List<ModelInfoVersion>>) o;
                    List<ModelInfoVersion> forceUp = response.getData();
                    if (!Checker.isEmpty(forceUp)) {
                        // For each server entry the inner loop stops at the first matching module,
                        // because isBreak blocks further rows once needUpdate.remove(j) has
                        // shifted the indexes. For example, with needUpdate [X, Y, Z] and Y
                        // flagged, Y is updated and the list becomes [X, Z].
                        for (int i = 0; i < forceUp.size(); i++) {
                            ModelInfoVersion infoVersion = forceUp.get(i);
                            boolean isBreak = false;
                            if (MODULE_FORCE_UPDATE.equals(infoVersion.getIsForceUp())) {
                                for (int j = 0; j < needUpdate.size(); j++) {
                                    if (!isBreak) {
                                        DiscoverCategoryNameBean cate = needUpdate.get(j);
                                        if (!Checker.isEmpty(cate)) {
                                            DiscoverMenuNameBean menu = cate.getData();
                                            if (Checker.isEmpty(menu)) {
                                                return;
                                            }
                                            if (infoVersion.getModuleId().equals(menu.getModelId())) {
                                                updateModule(cate.getId(), menu, true);
                                                needUpdate.remove(j);
                                                isBreak = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(BaseResponseWrapper o) {

                }

                @Override
                public void onNetworkError(Throwable o) {

                }
            });
        }
    }

    /**
     * Acts only on result code 256 from the dialogs. The download and manual-update dialogs return
     * the category that was put in as "data"; these updates pass isForceUp false, so download
     * errors show a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_UPDATE && resultCode == 256) {
            for (DiscoverCategoryNameBean bean : needUpdate) {
                updateModule(bean.getId(), bean.getData(), false);
            }
        }
        if (requestCode == REQ_CODE_DOWNLOAD && resultCode == 256) {
            DiscoverCategoryNameBean cate = data.getParcelableExtra("data");
            if (!Checker.isEmpty(cate)) {
                updateModule(cate.getId(), cate.getData(), false);
            }
        }
        if (requestCode == REQ_CODE_MANUAL_UPDATE && resultCode == 256) {
            DiscoverCategoryNameBean cate = data.getParcelableExtra("data");
            if (!Checker.isEmpty(cate)) {
                updateModule(cate.getId(), cate.getData(), false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows a short toast with the application context rather than the activity.
     */
    private void loginFailTip(String errorMsg) {
        Toast.makeText(ContextManager.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }


    //检测模块是否需要检测更新
    private List<DiscoverCategoryNameBean> checkModuleUpdate(List<DiscoverCategoryNameBean> temp) {
        // Returns, for each category, at most one native menu that needs fetching: the first
        // native menu with no stored copy or with a newer remote version, recorded on the category
        // with setData. For example, a category with native menus M1 (stored version 2, remote 2)
        // and M2 (nothing stored) is added with M2. Returns null for an empty input;
        // initDiscoverViews checks the result before using it.
        if (!Checker.isEmpty(temp)) {
            List<DiscoverCategoryNameBean> needUpdate = new ArrayList<>();
            for (DiscoverCategoryNameBean cate : temp) {
                boolean isAdd = false;
                if (!Checker.isEmpty(cate) && !Checker.isEmpty((cate.getMenuList()))) {
                    List<DiscoverMenuNameBean> menus = cate.getMenuList();
                    for (DiscoverMenuNameBean menu : menus) {
                        if (MENU_TYPE_NATIVE.equals(menu.getMenuType()) && !isAdd) {
                            DiscoverMenuNameBean local = ContextManager.optObjectData(menu.getModelId(), DiscoverMenuNameBean.class);
                            if (Checker.isEmpty(local)) {
                                cate.setData(menu);
                                needUpdate.add(cate);
                                isAdd = true;
                            } else if (hasUpdate(local, menu)) {
                                cate.setData(menu);
                                needUpdate.add(cate);
                                isAdd = true;
                            }
                        }
                    }
                }
            }
            return needUpdate;
        }
        return null;
    }


    /**
     * Marks the row as updating at 0 percent, then starts a download only when the copy kept in
     * PreferenceHelper is missing or its version string differs from the remote one, sending the
     * stored version as localVersion in the second case. In any other case, including a null
     * module, the updating flag is cleared at once. This test is string inequality, not the
     * numeric comparison in hasUpdate, so a stored "5" against a remote "4" still downloads.
     */
    public void updateModule(String cateId, DiscoverMenuNameBean module, boolean isForceUp) {
        if (!Checker.isEmpty(cateId)) {
            discoverAdapter.getIsUpdatingMap().put(cateId, true);
            discoverAdapter.putUpdatingStatus(cateId, 0);
            discoverAdapter.notifyDataSetChanged();
            if (!Checker.isEmpty(module)) {
                DiscoverMenuNameBean local = PreferenceHelper.getInstance(getActivity()).getData(module.getModelId(), DiscoverMenuNameBean.class);
                if (Checker.isEmpty(local)) {
                    hotFixNoEnter(cateId, module, null, isForceUp);
                    return;
                } else {
                    if (local.getModelId().equals(module.getModelId())) {
                        if (!local.getModelVersion().equals(module.getModelVersion())) {
                            hotFixNoEnter(cateId, module, local.getModelVersion(), isForceUp);
                            return;
                        }
                    }
                }
            }
            discoverAdapter.getIsUpdatingMap().put(cateId, false);
            discoverAdapter.notifyDataSetChanged();
        }
    }


    /**
     * do not open when download finish
     *
     * @param realPath
     * @param module
     */
    @SuppressLint("CheckResult")
    public void saveToFile(String realPath, InputStream is, long total, String module) throws Exception {
        // Writes the stream to realPath/module, reporting progress on the main thread, then unzips
        // the written file into realPath. Callers pass the category ID as module, so progress
        // lands on that adapter row. When realPath or module is null nothing is written, but the
        // input stream is still closed; exceptions are rethrown after the streams are closed.
        FileOutputStream fos = null;
        try {
            if (realPath != null && module != null) {
                //这边定义一个文件保存路径
                File f = new File(realPath, module);
                // The parent is realPath itself when module has no separators; mkdirs creates it
                // if it is absent.
                File parent = f.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                if (!f.exists())
                    f.createNewFile();
                fos = new FileOutputStream(f);
                byte[] byts = new byte[1024 * 1024];
                long sum = 0, l, progress;
                while ((l = is.read(byts)) != -1) {
                    fos.write(byts, 0, (int) l);
                    sum += l;
                    if (total > 0) {
                        // Percent done from the server-reported size: with total 2,000,000 and a
                        // first read that fills the 1 MiB buffer, sum is 1,048,576 and progress is
                        // 52. A total of zero or less skips reporting, and a stream longer than
                        // total gives values past 100, which showDownLoadProcess caps.
                        progress = (int) (100L * sum * 1.0f / total);
                        int finalProcess = (int) progress;
                        // A zero-second timer moves the row update to the main thread, since this
                        // loop runs on the IO thread of hotFixNoEnterAccess.
                        Observable.timer(0, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    showDownLoadProcess(module, finalProcess);
                                });

                    }
                }
                // The output is closed before the file is read back, so every byte is on disk for
                // the unzip; the second close in finally then has no further effect.
                fos.flush();
                fos.close();
                InputStream inputStream = new FileInputStream(f);
                ZipHelper.unzip(realPath, inputStream);
            }

        } catch (Exception e) {
            throw e;
        } finally {
            try {
                is.close();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * 不需要用户打开
     *
     * @param module
     * @param localVersion
     */
    private void hotFixNoEnter(String cateId, DiscoverMenuNameBean module, String localVersion, boolean isForceUp) {
        // Tries the download with the current downLoadAccessToken. If the reply carries a token
        // error code, the callback fetches a new token and calls hotFixNoEnterAccess once more
        // with isFinal true and no callback, so a second token error is shown as a message or an
        // error instead of starting another retry.
        AuthManager.FinallyAccessTokenCallback finallyAccessTokenCallback = new AuthManager.FinallyAccessTokenCallback() {
            @Override
            public void onSuccess(String data) {
                downLoadAccessToken = data;
                hotFixNoEnterAccess(cateId, module, localVersion, isForceUp, downLoadAccessToken, true, null);
            }
        };
        hotFixNoEnterAccess(cateId, module, localVersion, isForceUp, downLoadAccessToken, false, new Callback() {
            @Override
            public void onSuccess(Object o) {
            }
            @Override
            public void onFail(BaseResponseWrapper o) {
                if (o != null && (o instanceof ResponseBean)) {
                    if (AuthManager.checkTokenErrCode(((ResponseBean) o).getErrcode())) {
                        //token失效 重新去获取token
                        AuthManager.getkAccessToken("smp_interfaces/discover/getModuleUpdateUrl", finallyAccessTokenCallback);
                    }
                }
            }
            @Override
            public void onNetworkError(Throwable o) {
            }
        });
    }

    /**
     * Runs the request and the download on an IO thread and turns each outcome into one
     * ModuleUrlBean type, which is handled on the main thread. The request is JSON with moduleId,
     * targetVersion and, when known, localVersion, encrypted by ParamDigest.aesEncrpt and sent
     * with the token; the reply gives the archive path and size.
     */
    private void hotFixNoEnterAccess(String cateId, DiscoverMenuNameBean module, String localVersion, boolean isForceUp,
                                     String accessToken, boolean isFinal, Callback callback) {
        IUserModel updateModel = RetrofitHelper.remoteService("https://api.example/smp_interfaces/", IUserModel.class,
                new HttpConverterCallback());
        Observable.create((ObservableEmitter<ModuleUrlBean> e) -> {
            JSONObject json = new JSONObject();
            try {
                json.put("moduleId", module.getModelId());
                if (!Checker.isEmpty(localVersion)) {
                    json.put("localVersion", localVersion);
                }
                json.put("targetVersion", module.getModelVersion());
                String data = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", json.toString());
                Call<ResponseBean<ModuleDownloadBean>> call = updateModel.getModuleUpdateUrl(data, accessToken);
                retrofit2.Response<ResponseBean<ModuleDownloadBean>> responseBeanResponse = call.execute();
                ResponseBean<ModuleDownloadBean> responseBean = null;
                // Each path below emits one ModuleUrlBean; exceptions from the call, the download
                // or the unzip become MODULE_DOWNLOAD_ERR in the catch.
                if ((responseBean = responseBeanResponse.body()) != null) {
                    if (responseBean.isSuccess() && responseBean.getData() != null) {
                        long total = responseBean.getData().getSize();
                        String url = responseBean.getData().getPath();
                        Request.Builder builder = new Request.Builder().url(url)
                                .get();
                        // A second synchronous call downloads from the returned path with
                        // OkhttpFactory's file client; an unsuccessful response is closed and
                        // reported as an error.
                        Response response = OkhttpFactory.createFileBuilder().newCall(builder.build()).execute();
                        if (response.isSuccessful()) {
                            InputStream inputStream = response.body().byteStream();
                            File file = ContextManager.getApplicationContext().getFilesDir();
                            File widgetFile = new File(file.getParentFile(), "widget");
                            if (!widgetFile.exists()) {
                                widgetFile.mkdir();
                            }
                            saveToFile(widgetFile.getPath(), inputStream, total, cateId);
                            // The module is recorded only after saveToFile returns, so a failed
                            // download or unzip leaves the old version stored and updateModule
                            // will try again.
                            PreferenceHelper.getInstance(getActivity()).putData(module.getModelId(), module);
                            ModuleUrlBean moduleUrlBean = new ModuleUrlBean(ModuleUrlBean.MODULE_DOWNLOAD_FINISH);
                            e.onNext(moduleUrlBean);
                        } else {
                            response.close();
                            ModuleUrlBean moduleUrlBean = new ModuleUrlBean(ModuleUrlBean.MODULE_DOWNLOAD_ERR);
                            e.onNext(moduleUrlBean);
                        }
                    } else {
                        // Only the first attempt passes a token error up to hotFixNoEnter; on the
                        // retry the server message or a generic error is shown instead.
                        if (!isFinal && AuthManager.checkTokenErrCode(responseBean.getErrcode())) {
                            ModuleUrlBean moduleUrlBean = new ModuleUrlBean(ModuleUrlBean.MODULE_DOWNLOAD_TOKEN_ERR, responseBean);
                            e.onNext(moduleUrlBean);
                        } else {
                            if (!Checker.isEmpty(responseBean.getMessage())) {
                                ModuleUrlBean moduleUrlBean = new ModuleUrlBean(ModuleUrlBean.MODULE_DOWNLOAD_MESSAGE, responseBean.getMessage());
                                e.onNext(moduleUrlBean);
                            } else {
                                ModuleUrlBean moduleUrlBean = new ModuleUrlBean(ModuleUrlBean.MODULE_DOWNLOAD_ERR);
                                e.onNext(moduleUrlBean);
                            }
                        }
                    }
                } else {
                    ModuleUrlBean moduleUrlBean = new ModuleUrlBean(ModuleUrlBean.MODULE_DOWNLOAD_ERR);
                    e.onNext(moduleUrlBean);
                }
            } catch (Exception error) {
                ModuleUrlBean moduleUrlBean = new ModuleUrlBean(ModuleUrlBean.MODULE_DOWNLOAD_ERR);
                e.onNext(moduleUrlBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<ModuleUrlBean>() {
            @Override
            public void accept(ModuleUrlBean url) throws Exception {
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            // Every outcome except a token error ends with a one-second timer that clears the
            // row's updating flag, so a finished row shows 100 for a moment. A token error leaves
            // the row updating while hotFixNoEnter fetches a token and retries.
            if (s != null) {
                if (s.getType() == ModuleUrlBean.MODULE_DOWNLOAD_TOKEN_ERR) {
                    if (callback != null) {
                        callback.onFail(s.getResponseBean());
                    }
                } else {
                    if (s.getType() == ModuleUrlBean.MODULE_DOWNLOAD_FINISH) {
                        discoverAdapter.putUpdatingStatus(cateId, 100);
                        discoverAdapter.getIsUpdatingMap().put(cateId, true);
                        discoverAdapter.notifyDataSetChanged();
                    } else if (s.getType() == ModuleUrlBean.MODULE_DOWNLOAD_ERR) {
                        // Forced updates start without the user asking, so their errors are not
                        // shown as a toast.
                        if (!isForceUp) {
                            Notify.showCenterToast(getActivity(), R.string.open_module_error);
                        }
                    } else if (s.getType() == ModuleUrlBean.MODULE_DOWNLOAD_MESSAGE) {
                        Notify.showCenterToast(getActivity(), s.getMsg());
                    }
                    Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                discoverAdapter.getIsUpdatingMap().put(cateId, false);
                                discoverAdapter.notifyDataSetChanged();
                            });
                }
            }
        });

    }

    /**
     * download process
     *
     * @param downLoadId
     * @param process
     */
    private void showDownLoadProcess(String downLoadId, int process) {
        // Called through saveToFile with the category ID; a value of 100 or more is stored as 100.
        discoverAdapter.getIsUpdatingMap().put(downLoadId, true);
        discoverAdapter.putUpdatingStatus(downLoadId, process);
        if (process >= 100) {
            discoverAdapter.putUpdatingStatus(downLoadId, 100);
        }
        discoverAdapter.notifyDataSetChanged();
    }

    /**
     * Logs the menu name, then routes by menu code and type. A native menu opens directly when its
     * stored version is not older; with no stored copy the download dialog appears, and with an
     * older copy the server reply decides between a forced update and opening the module as it is.
     */
    @Override
    public void onItemClick(DiscoverCategoryNameBean cate) {
        if (!Checker.isEmpty(cate) && !Checker.isEmpty(cate.getData())) {
            DiscoverMenuNameBean menu = cate.getData();
            FileLogger.log("打开" + menu.getMenuName_cn());
            // && binds tighter than ||, so this branch takes an empty code or any code other than
            // LYMJ and FACEIDDK; only LYMJ has a branch of its own below.
            if (Checker.isEmpty(menu.getMenuCode()) || !"LYMJ".equals(menu.getMenuCode())
                    && !"FACEIDDK".equals(menu.getMenuCode())) {
                if (MENU_TYPE_NATIVE.equals(menu.getMenuType())) {
                    List<ModelInfoVersion> modelInfoVersions = new ArrayList<>();
                    DiscoverMenuNameBean localMenuBean = ContextManager.optObjectData(menu.getModelId(), DiscoverMenuNameBean.class);
                    DiscoverMenuNameBean newestMenuBean = cate.getData();
                    // hasUpdate is true when nothing is stored, so the inner check separates a
                    // first download from an upgrade.
                    if (hasUpdate(localMenuBean, newestMenuBean)) {
                        if (!Checker.isEmpty(localMenuBean)) {
                            modelInfoVersions.add(new ModelInfoVersion(menu.getModelId(), localMenuBean.getModelVersion()));
                            DiscoverInfoManager.checkForceUp(getActivity(), modelInfoVersions, new Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    ResponseBean<List<ModelInfoVersion>> response = (ResponseBean<List<ModelInfoVersion>>) o;
                                    List<ModelInfoVersion> forceUp = response.getData();
                                    if (!Checker.isEmpty(forceUp)) {
                                        // Every entry in the reply is visited: a forced flag
                                        // starts updateModule, and any other entry opens the menu.
                                        for (int i = 0; i < forceUp.size(); i++) {
                                            boolean isForceUp = MODULE_FORCE_UPDATE.equals(forceUp.get(i).getIsForceUp());
                                            if (isForceUp) {
                                                updateModule(cate.getId(), menu, true);
                                                forceUp.remove(i);
                                            } else {
                                                enterMenu(cate);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFail(final BaseResponseWrapper o) {
                                }

                                @Override
                                public void onNetworkError(Throwable o) {
                                }
                            });
                        } else {
                            showDownloadTips(cate);
                        }
                    } else {
                        enterMenu(cate);
                    }
                } else {
                    // The browser gets the menu URL, the user's staff code as "data" and the title
                    // in the app's language; the menu is also handed to TaskManager.
                    TaskManager.getInstance().setData(menu);
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("url", menu.getUrl());
                    intent.putExtra("data", UserManager.getInstance().getUser().getStaffCode());
                    intent.putExtra("title", LocaleUtil.isCn(getActivity()) ? menu.getMenuName_cn() : menu.getMenuName_en());
                    startActivity(intent);
                }
            } else if ("LYMJ".equals(menu.getMenuCode())) {
                startActivity(new Intent(getActivity(), DoorOpenCommandActivity.class));
            }
        }
    }

    /**
     * Opens the unzipped module page in WebPageModule as a file URI with an empty app parameter,
     * after handing the menu and the path to TaskManager.
     */
    private void enterAPICloud(String realUrl, DiscoverMenuNameBean menu) {
        TaskManager.getInstance().setData(menu);
        TaskManager.getInstance().setUrl(realUrl);
        Intent intent = new Intent(getActivity(), WebPageModule.class);
        intent.putExtra("startUrl", Uri.fromFile(new File(realUrl)).toString());
        intent.putExtra("appParam", "");
        startActivity(intent);
    }

    /**
     * 菜单点击调转
     *
     * @param cate
     */
    private void enterMenu(DiscoverCategoryNameBean cate) {
        // Maps the menu URL into the widget folder and asks for a download when the file is
        // absent. The YDDK and HBDT codes need the coarse location permission first, and YDDK also
        // sets up shortcuts through ShortcutsManager.
        if (!Checker.isEmpty(cate) && !Checker.isEmpty(cate.getData())) {
            DiscoverMenuNameBean menu = cate.getData();
            String realUrl = getRealPath(menu.getUrl());
            File fi = new File(realUrl);
            if (!fi.exists()) {
                showDownloadTips(cate);
                return;
            }
            String menuCode = menu.getMenuCode();
            if ("YDDK".equals(menuCode)) {
                ShortcutsManager.setupShortcuts();
                checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, realUrl, menu);
            }  else if ("HBDT".equals(menuCode)) {
                checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, realUrl, menu);
            }  else {
                enterAPICloud(realUrl, menu);
            }
        }
    }

    /**
     * When the permission is missing, url and menu are kept in fields because the answer arrives
     * later in onRequestPermissionsResult, which checks request code 1.
     */
    private void checkPermission(String permission, String url, DiscoverMenuNameBean menu) {
        if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            this.url = url;
            this.menu = menu;
            requestPermissions(new String[]{permission}, 1);
        } else {
            enterAPICloud(url, menu);
        }
    }

    /**
     * Pending target for onRequestPermissionsResult; each new permission request overwrites it.
     */
    private String url;
    private DiscoverMenuNameBean menu;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with the coarse location permission is handled; a denial shows a
        // toast and the module stays closed.
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0) {
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Notify.showCenterToast(getActivity(), "缺少定位权限");
                } else {
                    enterAPICloud(url, menu);
                }
            }
        }
    }


    /**
     * 手动更新
     *
     * @param cate
     */
    @Override
    public void updateModule(DiscoverCategoryNameBean cate) {
        // Manual update from the adapter: runs at once when isWifi() is true, otherwise asks in a
        // non-cancelable AlertActivity and continues in onActivityResult under
        // REQ_CODE_MANUAL_UPDATE with the category returned as "data".
        if (isWifi()) {
            updateModule(cate.getId(), cate.getData(), false);
        } else {
            Intent alertIntent = new Intent(getActivity(), AlertActivity.class);
            alertIntent.putExtra("BTN_TYPE", AlertActivity.BTN_TYPE_BOTH);
            alertIntent.putExtra("CANCELABLE", false);
            alertIntent.putExtra("CONFIRM_TEXT", getString(R.string.update));
            alertIntent.putExtra("CANCEL_TEXT", getString(R.string.skip_update));
            alertIntent.putExtra("CONTENT", getString(R.string.version_update_notice));
            alertIntent.putExtra("TITLE", getString(R.string.update));
            alertIntent.putExtra("data", cate);
            startActivityForResult(alertIntent, REQ_CODE_MANUAL_UPDATE);
        }
    }

    @Override
    public void handlerEdit() {
        // Opens DiscoverEditActivity; when this page comes back, onResume rereads the recently
        // used list.
        Intent intent = new Intent(getActivity(), DiscoverEditActivity.class);
        startActivity(intent);
    }

    private boolean isWifi() {
        // Network test with Checker.checkNetwork(1); doUpdate and the manual update choose their
        // path by its result.
        return Checker.checkNetwork(1);
    }

    /**
     * Versions are parsed as decimal integers, so "10" is newer than "9", and a non-numeric
     * version throws NumberFormatException. A missing local copy always needs an update and a
     * missing remote one never does; local 3 against remote 5 gives true, 5 against 5 gives false.
     */
    private boolean hasUpdate(DiscoverMenuNameBean local, DiscoverMenuNameBean remote) {
        boolean isLocalEmpty = Checker.isEmpty(local);
        boolean isRemoteEmpty = Checker.isEmpty(remote);
        if (isLocalEmpty) {
            return true;
        }
        if (isRemoteEmpty) {
            return false;
        }
        Integer localVersion = Integer.parseInt(local.getModelVersion());
        Integer remoteVersion = Integer.parseInt(remote.getModelVersion());
        if (localVersion >= remoteVersion) {
            return false;
        }
        return true;
    }

    private void showDownloadTips(DiscoverCategoryNameBean cate) {
        // The dialog appears only while the page is visible to the user; its answer comes back
        // under REQ_CODE_DOWNLOAD.
        if (getUserVisibleHint()) {
            Intent confirmIntent = new Intent(getActivity(), AlertActivity.class);
            confirmIntent.putExtra("BTN_TYPE", AlertActivity.BTN_TYPE_BOTH);
            confirmIntent.putExtra("CONTENT", getString(R.string.update_first));
            confirmIntent.putExtra("CONFIRM_TEXT", getString(R.string.download));
            confirmIntent.putExtra("data", cate);
            startActivityForResult(confirmIntent, REQ_CODE_DOWNLOAD);
        }
    }

    private String getRealPath(String url) {
        if (url.startsWith("SMP://")) {
            File f = getActivity().getFilesDir().getParentFile();
            File f1 = new File(f, "widget");
            url = url.replace("SMP://", f1.getAbsolutePath() + "/");
        }
        return url;
    }

    // 获取百度语音识别开关状态，控制百度语音识别按钮的显示
    private void handlerVoiceBtn() {
        // Reads the voice switch from UserManager on every call; getView() is null before
        // onCreateView and after onDestroyView, and in that case the button is left alone.
        boolean status = UserManager.getInstance().getVoiceStatus();
        if(!Checker.isEmpty(getView())){
            getView().findViewById(R.id.iv_voice).setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }
}
