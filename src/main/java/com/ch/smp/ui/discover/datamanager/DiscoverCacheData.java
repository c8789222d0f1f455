/*
 * Keeps two per-user caches for the discover page: the full category and menu list fetched from
 * the server, written as JSON to a file in the app cache directory, and the user's own "my apply"
 * menu list, stored through ContextManager under a key built from the staff id. updateAllCache
 * fetches the menu list, stores it and re-filters the saved personal list against it.
 * getAllDiscoverData reads the file back. initCacheNormal seeds the personal list from a bundled
 * asset when none is stored yet. A single shared instance holds the key, staff code and listener,
 * so user switches need updateUserKey and updateAllCache to run again.
 */
package com.ch.smp.ui.discover.datamanager;

import android.content.res.AssetManager;

import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.ui.bean.DiscoverCategoryNameBean;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.discover.DiscoverInfoManager;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.core.RxBus;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.GsonFactory;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscoverCacheData {

    /**
     * 发现页数据的菜单缓存文件
     */
    private final String ALL_CACHE = "discover_all_data";
    /**
     * 用户点击我的应用时的缓存数据,key是: my_apply_data员工id
     */
    private String MY_APPLY_CACHE = "";
    /**
     * Set only in updateAllCache from the current user, and appended to every cache file name, so
     * getAllDiscoverData finds this user's file only after updateAllCache has run for them.
     */
    private String staffCode;
    /**
     * getCache uses this to rejoin lines, because readLine strips line terminators.
     */
    private static final String LINE_SEP = System.getProperty("line.separator");
    /**
     * Notified at the end of a successful menu fetch; only one listener is held, so a later set
     * replaces an earlier one.
     */
    private OnLoadedListener listener;
    /**
     * Event tag posted on RxBus after the saved personal menu list has been re-filtered against
     * fresh server data.
     */
    public static final String USER_PERMISSION_CHANGES = "user permission change";

    /**
     * Holder class: the instance is built when getInstance first touches this class, and JVM class
     * initialisation makes that happen once.
     */
    private static class SingleTon {
        private static DiscoverCacheData instance = new DiscoverCacheData();
    }

    private DiscoverCacheData() {
        updateUserKey();
    }

    /**
     * Rebuilds the personal-list key as the prefix plus the staff id, so each user reads and
     * writes their own list; when no user is present the key keeps its previous value. Call this
     * after the logged-in user changes.
     */
    public void updateUserKey() {
        BaseUserInfo user = UserManager.getInstance().getUser();
        if (!Checker.isEmpty(user)) {
            String staffId = user.getStaffId();
            String MY_APPLY_CACHE_PREFIX = "my_apply_data";
            MY_APPLY_CACHE = MY_APPLY_CACHE_PREFIX + staffId;
        }
    }

    /**
     * 把所有的缓存数据都取回来存磁盘
     */
    public void updateAllCache() {
        BaseUserInfo user = UserManager.getInstance().getUser();

        if (Checker.isEmpty(user)) {
            return;
        }
        // The staff code, not the staff id, names the cache files, so the two caches are keyed by
        // different user fields.
        staffCode = user.getStaffCode();

        if (Checker.isEmpty(staffCode)) {
            return;
        }

        // The callback receives a ResponseBean whose data is the category list; onFail and
        // onNetworkError do nothing, so neither the cache nor the listener is touched on failure.
        DiscoverInfoManager.getDiscoverMenu(ContextManager.getApplicationContext(), new Callback() {
            @Override
            public void onSuccess(Object o) {
                ResponseBean<List<DiscoverCategoryNameBean>> data = (ResponseBean<List<DiscoverCategoryNameBean>>) o;
                if (!Checker.isEmpty(data)) {
                    List<DiscoverCategoryNameBean> discoverCategoryNameBeen = data.getData();
                    if (!Checker.isEmpty(discoverCategoryNameBeen)) {
                        String json = GsonFactory.create().toJson(discoverCategoryNameBeen);
                        discoverUpdateData(discoverCategoryNameBeen);
                        inputDiskCache(json, ALL_CACHE);
                        // Tells EventBus subscribers the home data changed, only when a non-empty
                        // list was stored.
                        EventBus.getDefault().post(new RefreshHomeEvent());
                    }
                }
                // Runs for every successful response, even one whose list is null or empty, so
                // listeners cannot take it as proof that new data was stored.
                if (null != listener) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onFail(BaseResponseWrapper t) {
            }

            @Override
            public void onNetworkError(Throwable t) {
            }
        });
    }

    /**
     * Writes the category list to the file cache, then trims the saved personal list to menus
     * still present in it. For example, saved [A, B] with server menus [A, C] becomes [A]. The
     * stored entry is the server's object, so its fields are refreshed. A menu listed under two
     * categories is kept twice.
     */
    public void discoverUpdateData(List<DiscoverCategoryNameBean> data) {
        String json = GsonFactory.create().toJson(data);
        inputDiskCache(json, ALL_CACHE);
        // Never null; an absent list comes back empty, which skips the whole filtering block and
        // the RxBus post.
        List<DiscoverMenuNameBean> myApplyBeans = getMyApplyData();//这是已经存储的数据
        if (!Checker.isEmpty(myApplyBeans)) {
            List<DiscoverMenuNameBean> allFromDiscoverData = new ArrayList<>();
            for (DiscoverCategoryNameBean categoryNameBean : data) {
                List<DiscoverMenuNameBean> menuList = categoryNameBean.getMenuList();
                if (!Checker.isEmpty(menuList)) {
                    allFromDiscoverData.addAll(menuList);
                }
            }
            //这是从网络最新获取的数据
            List<DiscoverMenuNameBean> beans = new ArrayList<>();//这里装重新写入磁盘中的集合
            // Matching relies on DiscoverMenuNameBean.equals, and the saved order is preserved
            // because the outer loop walks the saved list.
            for (DiscoverMenuNameBean bean : myApplyBeans) {
                for (DiscoverMenuNameBean menuNameBean : allFromDiscoverData) {
                    if (menuNameBean.equals(bean)) {
                        beans.add(menuNameBean);
                    }
                }
            }
            inputMyApply(beans);
            RxBus.getInstance().post(USER_PERMISSION_CHANGES,"");
        }

    }

    /**
     * Writes in truncate mode on an RxJava io thread and returns at once. Nothing observes the
     * result, so callers never learn whether the write finished or failed, and an IOException is
     * only printed.
     */
    private void inputDiskCache(String json, String name) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            BufferedWriter bufferedWriter = null;
            File selfFile = createSelfFile(name);
            try {
                if (!selfFile.exists()) {
                    selfFile.createNewFile();
                }
                bufferedWriter = new BufferedWriter(new FileWriter(selfFile, false));
                bufferedWriter.write(json);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (!Checker.isEmpty(bufferedWriter)) {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * The file name is the cache name with staffCode appended, using whatever value updateAllCache
     * last stored.
     */
    private File createSelfFile(String name) {
        File cacheDir = ContextManager.getApplicationContext().getCacheDir();
        File selfFile = new File(cacheDir, name + staffCode);
        return selfFile;
    }

    /**
     * Overwrites the whole personal list under the current key; the key must already reflect the
     * current user, see updateUserKey.
     */
    public void inputMyApply(List<DiscoverMenuNameBean> beans) {
        ContextManager.putData(MY_APPLY_CACHE, beans);
    }

    public static DiscoverCacheData getInstance() {
        return SingleTon.instance;
    }

    /**
     * @param consumer 获取发现页菜单缓存
     */
    public void getAllDiscoverData(Consumer<String> consumer) {
        // Reads the same file that updateAllCache writes, named with the current staffCode.
        File selfFile = createSelfFile(ALL_CACHE);
        getCache(consumer, selfFile);
    }

    /**
     * The TypeToken gives Gson the generic element type so the stored JSON comes back as
     * DiscoverMenuNameBean objects.
     */
    public List<DiscoverMenuNameBean> getMyApplyData() {
        List<DiscoverMenuNameBean> discoverMenuNameBeen = (List<DiscoverMenuNameBean>) ContextManager.optObjectData(MY_APPLY_CACHE,
                new TypeToken<List<DiscoverMenuNameBean>>() {
                }.getType());
        if (Checker.isEmpty(discoverMenuNameBeen)) {
            discoverMenuNameBeen = new ArrayList<>();//这里不是null是一个empty
        }
        return discoverMenuNameBeen;
    }

    /**
     * No subscribeOn is applied, so the file is read on the calling thread and the consumer runs
     * before this method returns. A missing file yields an empty result instead of an error.
     */
    private void getCache(Consumer<String> consumer, File cacheFile) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (!cacheFile.exists()) {
                emitter.onNext("");
            } else {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile)));
                try {
                    // The first line goes in bare and each later line is prefixed by the
                    // separator, so "a", "b" becomes "a" + separator + "b" with no trailing
                    // separator.
                    String line = br.readLine();
                    if (line != null) {
                        sb.append(line);
                        while ((line = br.readLine()) != null) {
                            sb.append(LINE_SEP).append(line);
                        }
                    }
                } finally {
                    br.close();
                }
                String json = sb.toString();
                emitter.onNext(json);
            }
        }).subscribe(consumer);
    }

    /**
     * Seeds a default personal list only when nothing is stored under the current key and a user
     * is logged in. It reads the bundled asset on a new thread and keeps the entries whose menuId
     * is in the fixed set for the user's station group; the result is saved asynchronously, after
     * this method returns.
     */
    public void initCacheNormal() {
        boolean isExist = ContextManager.isExist(MY_APPLY_CACHE);
        BaseUserInfo user = UserManager.getInstance().getUser();
        boolean isExistUser = !Checker.isEmpty(user);
        if (!isExist && isExistUser) {
            String station = user.getStation();
            // A one-element array lets the lambda assign the reader while the captured variable
            // stays effectively final, so the finally block can close it.
            final InputStreamReader[] inputStreamReader = new InputStreamReader[1];
            final AssetManager assets = ContextManager.getApplicationContext().getAssets();
            new Thread(() -> {
                try {
                    inputStreamReader[0] = new InputStreamReader(assets.open("myapplynormal.json"));
                    List<DiscoverMenuNameBean> discoverMenuNameBeen = GsonFactory.create().fromJson(inputStreamReader[0],
                            new TypeToken<List<DiscoverMenuNameBean>>() {
                            }.getType());//默认
                    List<DiscoverMenuNameBean> discoverMenuNameBeansTemp = new ArrayList<>();
                    // Each branch keeps only the entries whose ids appear in that branch; any
                    // other station falls into the last branch, which keeps a single id.
                    if (FLY_STATION.equals(station)) {//飞行部
                        for (DiscoverMenuNameBean bean : discoverMenuNameBeen) {
                            String menuId = bean.getMenuId();
                            if ("89293e8c32fc46c086583a634ae1f37b".equals(menuId)) {
                                discoverMenuNameBeansTemp.add(bean);
                            } else if ("9023058b70814dd5b71f30ed599ff5cb".equals(menuId)) {
                                discoverMenuNameBeansTemp.add(bean);
                            }
                        }
                    } else if (CONDUCTOR_STATION.equals(station) || CONDUCTOR2_STATION.equals(station)) {//客舱部
                        for (DiscoverMenuNameBean bean : discoverMenuNameBeen) {
                            String menuId = bean.getMenuId();
                            if ("07f5bb2be4e747e789fd1853e074a895".equals(menuId)) {
                                discoverMenuNameBeansTemp.add(bean);
                            } else if ("1535428542af4f82bdba59dd41035643".equals(menuId)) {
                                discoverMenuNameBeansTemp.add(bean);
                            }
                        }
                    } else {//其他部门
                        for (DiscoverMenuNameBean bean : discoverMenuNameBeen) {
                            String menuId = bean.getMenuId();
                            if ("4bf4de6df0744352a806922b2e4cbd01".equals(menuId)) {
                                discoverMenuNameBeansTemp.add(bean);
                            }
                        }
                    }
                    // Stored even when no id matched, so an empty list is saved for that user.
                    inputMyApply(discoverMenuNameBeansTemp);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStreamReader[0] != null) {
                        try {
                            inputStreamReader[0].close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    public void setOnLoadedListener(OnLoadedListener listener) {
        this.listener = listener;
    }

    public interface OnLoadedListener {
        void onLoaded();
    }

    public static class RefreshHomeEvent implements Serializable {

    }

    private final String FLY_STATION = "300001";//飞行站
    private final String CONDUCTOR_STATION = "300002";//客舱站1
    private final String CONDUCTOR2_STATION = "300003";//客舱站2
}
