package com.ch.smp.ui.adapter;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch.smp.R;
import com.ch.smp.ui.bean.DiscoverCategoryNameBean;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.image.GlideImageLoader;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.DensityConverter;
import com.ralmerex.SocialNetwork.library.utils.StringUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter for the discover list. Row 0 is always the local favourites category created in the
 * constructor, and server categories follow it.
 */
public class DiscoverAdapter extends RecyclerView.Adapter {

    private List<DiscoverCategoryNameBean> mData;
    private LayoutInflater inflater;
    private Map<String, Boolean> isUpdatingMap;
    private Map<String, Integer> updatingStatus;
    private OnRecyclerViewItemClickListener itemClickListener;

    private final String favouritesNameCn = "我的应用";
    private final String favouritesNameEn = "Favourites";
    private DiscoverCategoryNameBean localBean;
    private String currentLanguage;
    private final String[] ignores = {"/lamj", "/faceiddk"};

    public void putUpdatingStatus(String key, int status) {
        updatingStatus.put(key, status);
    }

    public Integer getUpdatingStatus(String key) {
        return updatingStatus.get(key);
    }

    public List<DiscoverCategoryNameBean> getmData() {
        return mData;
    }

    /**
     * Keeps row 0 (favourites) and replaces every later row with the given list. It sends no
     * change notification itself.
     */
    public void setmData(List<DiscoverCategoryNameBean> mData) {
        int num = this.mData.size();
        if (num == 1) {
            this.mData.addAll(1, mData);
        } else {
            // Removes from the end so earlier indexes don't shift mid-loop. It stops at 1 so the
            // favourites bean survives.
            for (int i = num - 1; i > 0; i--) {
                this.mData.remove(i);
            }
            this.mData.addAll(1, mData);
        }
    }

    /**
     * localBean is the same object held at mData[0], so this refreshes the favourites row.
     */
    public void setLocalData(List<DiscoverMenuNameBean> list) {
        localBean.setMenuList(list);
        notifyDataSetChanged();
    }

    public DiscoverAdapter(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        mData = new ArrayList<>();
        isUpdatingMap = new HashMap<>();
        updatingStatus = new HashMap<>();
        localBean = new DiscoverCategoryNameBean();
        localBean.setCategoryName_cn(favouritesNameCn);
        localBean.setCategoryName_en(favouritesNameEn);
        mData.add(localBean);
        // Language comes from APP_LOCALE first, then a stored system locale on N and later,
        // otherwise the default Locale string such as "en_US".
        currentLanguage = ContextManager.optStringData("APP_LOCALE");
        if (Checker.isEmpty(currentLanguage))
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLanguage = ContextManager.optStringData("system_local");
            } else {
                currentLanguage = Locale.getDefault().toString();
            }
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setIsUpdatingMap(Map<String, Boolean> isUpdatingMap) {
        this.isUpdatingMap = isUpdatingMap;
    }

    public Map<String, Boolean> getIsUpdatingMap() {
        return isUpdatingMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for the cell views too.
        if (Checker.isEmpty(inflater))
            inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_discover_fl, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
        // Holders can be rebound, so old cells are cleared before new ones are added.
        myHolder.flDiscover.removeAllViews();
        final DiscoverCategoryNameBean cate = mData.get(position);
        // The favourites row is recognised by its Chinese name and has no header divider.
        if (favouritesNameCn.equals(cate.getCategoryName_cn())) {
            myHolder.rlItemHeaderDivider.setVisibility(View.GONE);
        } else {
            myHolder.rlItemHeaderDivider.setVisibility(View.VISIBLE);
        }
        myHolder.setId(cate);
        Boolean isUpdating = isUpdatingMap.get(myHolder.cateId);
        // An entry in updatingStatus is expected for any category marked as updating here.
        if (!Checker.isEmpty(isUpdating) && isUpdating) {
            myHolder.vMasked.setVisibility(View.VISIBLE);
            myHolder.tvItemHasUpdateLabel.setVisibility(View.VISIBLE);
            myHolder.tvItemDowloadLabel.setVisibility(View.VISIBLE);
            // A status of Integer.MAX_VALUE hides the mask but keeps both labels. Any other value
            // shows as a percentage, e.g. 45 becomes "45%".
            if (Integer.MAX_VALUE == updatingStatus.get(myHolder.cateId)) {
                myHolder.vMasked.setVisibility(View.GONE);
            } else {
                String text = String.valueOf(updatingStatus.get(myHolder.cateId)) + "%";
                if (Long.MAX_VALUE == updatingStatus.get(myHolder.cateId)) {
                    text = StringUtils.getStringFromResouce(R.string.retry);
                }
                myHolder.tvItemDowloadLabel.setText(text);
                myHolder.vMasked.setVisibility(View.VISIBLE);
            }
        } else {
            myHolder.vMasked.setVisibility(View.GONE);
            boolean isShowUpdate = isShowUpdate(myHolder.module);
            // Rows without an id, such as the local favourites bean, get the Edit button instead
            // of update labels.
            if (Checker.isEmpty(myHolder.cateId)) {
                myHolder.tvItemHasUpdateLabel.setVisibility(View.GONE);
                myHolder.tvItemDowloadLabel.setVisibility(View.VISIBLE);
                myHolder.tvItemDowloadLabel.setText(R.string.edit);
                myHolder.tvItemDowloadLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                myHolder.tvItemDowloadLabel.getLayoutParams().width = DensityConverter.dp2px(48);
                myHolder.tvItemDowloadLabel.getLayoutParams().height = DensityConverter.dp2px(24);
                myHolder.tvItemDowloadLabel.setTextColor(Color.parseColor("#3A65AE"));
                myHolder.tvItemDowloadLabel.setBackgroundResource(R.drawable.shape_blue_line_rectang);
                myHolder.tvItemDowloadLabel.setOnClickListener((v) -> {
                    if (!Checker.isEmpty(itemClickListener)) {
                        itemClickListener.handlerEdit();
                    }
                });
            } else if (!Checker.isEmpty(myHolder.module) && isShowUpdate) {
                myHolder.tvItemHasUpdateLabel.setVisibility(View.VISIBLE);
                myHolder.tvItemDowloadLabel.setVisibility(View.VISIBLE);
                myHolder.tvItemDowloadLabel.setTextColor(Color.WHITE);
                myHolder.tvItemDowloadLabel.setBackgroundResource(R.drawable.ic_discover_download);
                myHolder.tvItemDowloadLabel.setText(R.string.click_to_update);
                myHolder.tvItemDowloadLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                myHolder.tvItemDowloadLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean isUpdating = isUpdatingMap.get(myHolder.cateId);
                        // Taps are ignored while this category is already updating.
                        if (Checker.isEmpty(isUpdating) || !isUpdating) {
                            if (!Checker.isEmpty(itemClickListener)) {
                                cate.setData(myHolder.module);
                                itemClickListener.updateModule(cate);
                            }
                        }
                    }
                });
            } else {
                myHolder.tvItemHasUpdateLabel.setVisibility(View.GONE);
                myHolder.tvItemDowloadLabel.setVisibility(View.GONE);
            }
        }
        myHolder.tvItemName.setText(isEnglish() ? cate.getCategoryName_en() : cate.getCategoryName_cn());
        List<DiscoverMenuNameBean> menuList = cate.getMenuList();
        if (!Checker.isEmpty(menuList)) {

            //遍历子元素添加至flexBoxLayout布局中
            int height = DensityConverter.dp2px(96);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) myHolder.flDiscover.getLayoutParams();
            // One line per 4 cells, rounded up, each 96dp high. For example, 9 items give 3 lines,
            // or 288dp.
            int line = menuList.size() / 4;
            if (menuList.size() % 4 != 0) {
                ++line;
            }
            params.height = line * height;
            myHolder.flDiscover.setLayoutParams(params);

            for (final DiscoverMenuNameBean menuNameBean : menuList) {
                if (!Checker.isEmpty(menuNameBean)) {
                    //添加子元素
                    View view = inflater.inflate(R.layout.item_discover_cell, myHolder.flDiscover, false);
                    TextView tv = view.findViewById(R.id.tv_item_name);
                    TextView tvUnread = view.findViewById(R.id.dpv_unread_count);
                    // msgCount must be an integer string, because parseInt throws otherwise.
                    // Counts above 99 show as "99+".
                    if (!Checker.isEmpty(menuNameBean.getMsgCount()) && Integer.parseInt(menuNameBean.getMsgCount().trim()) > 0) {
                        tvUnread.setText(Integer.parseInt(menuNameBean.getMsgCount().trim()) > 99 ? "99+" : menuNameBean.getMsgCount());
                        tvUnread.setVisibility(View.VISIBLE);
                    } else {
                        tvUnread.setVisibility(View.GONE);
                    }
                    ImageView iv = view.findViewById(R.id.iv_item_icon);
                    if (isEnglish()) {
                        tv.setText(menuNameBean.getMenuName_en());
                    } else {
                        tv.setText(menuNameBean.getMenuName_cn());
                    }
                    GlideImageLoader.setImage(
                            ContextManager.getApplicationContext(),
                            iv,
                            menuNameBean.getMenuIcon(),
                            R.drawable.default_icon);

                    if ("1".equals(menuNameBean.getMenuType())
                            && !Checker.isEmpty(menuNameBean.getUrl())) {
                        String pathUrl = menuNameBean.getUrl();
                        File f = ContextManager.getApplicationContext().getFilesDir().getParentFile();
                        File widgetDir = new File(f, "widget");
                        String url = pathUrl.replace("SMP://", widgetDir.getAbsolutePath() + "/");
                        File file = new File(url);
                        // A missing widget file shows the icon in greyscale.
                        if (!file.exists()) {
                            ColorMatrix matrix = new ColorMatrix();
                            matrix.setSaturation(0f);
                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                            iv.setColorFilter(filter); // 设置灰度
                        } else {
                            iv.setColorFilter(null);
                        }

                        // URLs listed in ignores keep their colour whether or not the file exists.
                        if (isIgnore(menuNameBean.getUrl())) {
                            iv.setColorFilter(null);
                        }
                    } else {
                        iv.setColorFilter(null);
                    }
                    //添加点击事件监听
                    view.setOnClickListener((v) -> {
                        if (itemClickListener != null) {
                            cate.setData(menuNameBean);
                            itemClickListener.onItemClick(cate);
                        }
                    });
                    myHolder.flDiscover.addView(view);
                    // While the mask is shown it consumes taps so the cells beneath cannot be
                    // clicked.
                    if (myHolder.vMasked.getVisibility() == View.VISIBLE) {
                        myHolder.vMasked.setOnClickListener(v -> {
                            //拦截点击事件
                        });
                    }
                }

            }
        }
    }

    /**
     * Exact string match only, so an extra suffix or prefix on a URL does not match.
     */
    private boolean isIgnore(String url) {
        return Arrays.asList(ignores).contains(url);
    }

    private boolean isEnglish() {
        if (!Checker.isEmpty(currentLanguage))
            return currentLanguage.contains("en");
        return false;
    }

    /**
     * Compares the locally stored copy, keyed by modelId, with the server module. Both versions
     * are parsed as integers, e.g. local "3" and server "4" gives true. No local copy means an
     * update is needed.
     */
    private boolean isShowUpdate(DiscoverMenuNameBean module) {
        boolean needsUpdate = false;
        if (!Checker.isEmpty(module)) {
            DiscoverMenuNameBean local = ContextManager.optObjectData(module.getModelId(), DiscoverMenuNameBean.class);
            if (!Checker.isEmpty(local)) {
                if (module.getModelId().equals(local.getModelId())) {
                    if (Integer.valueOf(local.getModelVersion()) < Integer.valueOf(module.getModelVersion())) {
                        needsUpdate = true;
                    }
                }
            } else {
                //本地没有已下载的模块时，服务器更新检查，有module即需要更新
                needsUpdate = true;
            }

        }
        return needsUpdate;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Every position has its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        public TextView tvItemName;
        public TextView tvItemDowloadLabel;
        public TextView tvItemHasUpdateLabel;
        public FlexboxLayout flDiscover;
        public View vMasked;
        public RelativeLayout rlItemHeaderDivider;
        public String cateId;
        public String moduleVersion;
        public DiscoverMenuNameBean module;

        public MyHolder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvItemDowloadLabel = itemView.findViewById(R.id.tv_item_download_label);
            tvItemHasUpdateLabel = itemView.findViewById(R.id.tv_item_has_update_label);
            flDiscover = itemView.findViewById(R.id.fl_discover);
            vMasked = itemView.findViewById(R.id.v_masked);
            rlItemHeaderDivider = itemView.findViewById(R.id.rl_item_header_divider);
        }

        /**
         * Records the category id and the last menu entry of type "1" as the module. The module is
         * read only when the id and menu list are non-empty.
         */
        void setId(DiscoverCategoryNameBean cate) {
            if (!Checker.isEmpty(cate)) {
                cateId = cate.getId();
                if (!Checker.isEmpty(cateId) && !Checker.isEmpty(cate.getMenuList())) {
                    List<DiscoverMenuNameBean> menuList = cate.getMenuList();
                    for (DiscoverMenuNameBean bean : menuList) {
                        if ("1".equals(bean.getMenuType())) {
                            this.module = bean;
                            this.moduleVersion = bean.getModelVersion();
                        }
                    }
                }
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(DiscoverCategoryNameBean data);

        void updateModule(DiscoverCategoryNameBean data);

        void handlerEdit();
    }
}
