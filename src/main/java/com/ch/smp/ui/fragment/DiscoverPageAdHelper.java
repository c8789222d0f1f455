/*
 * Adds an optional advertisement header to a discover RecyclerView whose adapter is a
 * RecyclerAdapterWithHF. createAdView asks the server whether ads are enabled for the user's staff
 * code, then fetches the ad list. The header is added with the first ad, or removed when ads are
 * disabled, the list is empty or the fetch fails. The header view and its image view are inflated
 * once and reused across calls. The ad image is downloaded with OkHttp, scaled to the window width
 * and applied on the main looper, and tapping it opens the ad as a menu item.
 */
package com.ch.smp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.manager.DataManager;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.ui.bean.DiscoverADBean;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.discover.DiscoverInfoManager;
import com.ch.smp.ui.utils.DiscoverItemClickHelper;
import com.ch.smp.ui.utils.OkhttpFactory;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.DensityConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class DiscoverPageAdHelper {

    public DiscoverPageAdHelper(Activity activity) {
    }

    /**
     * Created lazily in addHeader; view stays null until the first ad is shown, which is what
     * removeAD checks.
     */
    private LayoutInflater inflater;
    private View view;
    private ImageView ivAd;

    /**
     * Does nothing without a logged-in user. Network errors from either request, and a failure of
     * the enable check, leave the header as it is.
     */
    void createAdView(RecyclerView recyclerView) {
        BaseUserInfo user = UserManager.getInstance().getUser();
        if (!Checker.isEmpty(user)) {
            String staffCode = user.getStaffCode();
            DataManager.getShowAdEnable(staffCode, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    if (data instanceof ResponseBean) {
                        ResponseBean responseBean = (ResponseBean) data;
                        String o = (String) responseBean.getData();
                        // Only the exact string "1" turns ads on; any other value or null removes
                        // the header.
                        boolean isGo = "1".equals(o);
                        if (!isGo) {
                            removeAD(recyclerView);
                            return;
                        }
                        DiscoverInfoManager.getADs(new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                if (data instanceof ResponseBean) {
                                    ResponseBean<List<DiscoverADBean>> discoverADs = (ResponseBean<List<DiscoverADBean>>) data;
                                    List<DiscoverADBean> datas = discoverADs.getData();
                                    if (!Checker.isEmpty(datas)) {
                                        addHeader(datas, recyclerView);
                                    } else {
                                        removeAD(recyclerView);
                                    }
                                }
                            }

                            @Override
                            public void onFail(BaseResponseWrapper t) {
                                removeAD(recyclerView);
                            }

                            @Override
                            public void onNetworkError(Throwable t) {
                            }
                        });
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
    }

    /**
     * Removes only the header this helper inflated, and only if it has been created.
     */
    private void removeAD(RecyclerView recyclerView) {
        RecyclerAdapterWithHF adapter = (RecyclerAdapterWithHF) recyclerView.getAdapter();
        if (!Checker.isEmpty(view)) {
            adapter.removeHeader(view);
        }
    }

    void updateView() {

    }

    /**
     * Inflates the header once, adds it only when the adapter has no header yet, and fills it from
     * the first ad. Any existing header, even a different one, counts as present, so this view is
     * not added twice.
     */
    private void addHeader(List<DiscoverADBean> datas, RecyclerView recyclerView) {
        if (Checker.isEmpty(inflater)) {
            inflater = LayoutInflater.from(recyclerView.getContext());
        }
        if (Checker.isEmpty(view)) {
            view = inflater.inflate(R.layout.item_discover_ad, recyclerView, false);
            ivAd = view.findViewById(R.id.iv_ad);
            ivAd.setVisibility(View.GONE);
        }
        RecyclerAdapterWithHF adapter = (RecyclerAdapterWithHF) recyclerView.getAdapter();
        if (!isHasAD(adapter)) {
            adapter.addHeader(view);
        }

        // Only the first ad is used; datas is known to be non-empty here from the check in
        // createAdView.
        DiscoverADBean discoverADBean = datas.get(0);
        initView(discoverADBean, recyclerView.getContext());
        adapter.notifyDataSetChangedHF();
    }

    private boolean isHasAD(RecyclerAdapterWithHF adapter) {
        int headSize = adapter.getHeadSize();
        return headSize > 0;
    }

    /**
     * The download callback runs on an OkHttp worker thread, so view changes are posted to the
     * main looper; a failed download leaves the image hidden because it starts GONE.
     */
    private void initView(DiscoverADBean discoverADBean, Context context) {
        if (!Checker.isEmpty(discoverADBean)) {
            String imgPath = discoverADBean.getImgPath();

            OkHttpClient client = OkhttpFactory.create();
            Request build = new Request.Builder()
                    .get()
                    .url(imgPath)
                    .build();
            client.newCall(build).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!Checker.isEmpty(response.body())) {
                        InputStream inputStream = response.body().byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        // The body is closed after decoding so the connection is released even
                        // when the stream is not a valid image.
                        response.body().close();
                        if (!Checker.isEmpty(bitmap)) {
                            double bitmapWidth = bitmap.getWidth();
                            double bitmapHeight = bitmap.getHeight();
                            double rate = 1;
                            //防止被零除
                            if (bitmapWidth != 0 && bitmapHeight != 0) {
                                // Aspect ratio height / width; it stays 1 when either side is
                                // zero, which gives a square slot.
                                rate = bitmapHeight / bitmapWidth;
                            }
                            // Fits the image to the full window width, e.g. a 600x300 image on a
                            // 1080-pixel window gives rate 0.5 and height 540.
                            int height = (int) (DensityConverter.getWindowWidth() * rate);
                            // Uses subscribeOn with the context's main looper so the layout
                            // height, visibility and bitmap are set on the UI thread.
                            Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
                                ivAd.getLayoutParams().height = height;
                                ivAd.setVisibility(View.VISIBLE);
                                ivAd.setImageBitmap(bitmap);
                            }).subscribeOn(AndroidSchedulers.from(context.getMainLooper()))
                                    .subscribe();
                        }
                    }
                }
            });

            // Set right away, before the image loads; a tap does nothing unless the ad has a link,
            // which is then handled like a discover menu item.
            ivAd.setOnClickListener(v -> {
                String linkUrl = discoverADBean.getLinkUrl();
                if (!Checker.isEmpty(linkUrl)) {
                    DiscoverMenuNameBean discoverMenuNameBean = discoverADBean.convertMenu();
                    DiscoverItemClickHelper.menuItemClick(discoverMenuNameBean, context);
                }
            });
        }
    }
}
