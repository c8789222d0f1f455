/*
 * Shows every discover category as a row in the edit screen. Each row holds a FlexboxLayout with
 * one cell per menu in that category. The categories arrive through a DiscoverCacheData callback
 * as a JSON string and are parsed with Gson. Each cell carries a delete badge when its menu is in
 * myApplyData and an add badge otherwise. Tapping a cell passes the view and menu to
 * ChangeStatusListener, which decides what happens. setMyApplyData must receive a list before rows
 * bind, because isMyApply reads it directly.
 */
package com.ch.smp.ui.discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch.smp.R;
import com.ch.smp.ui.bean.DiscoverCategoryNameBean;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.discover.datamanager.DiscoverCacheData;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.image.GlideImageLoader;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.GsonFactory;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;

public class DiscoverEditAdapter extends RecyclerView.Adapter {

  /**
   * This stays null until the cache callback supplies a non-empty list, and getItemCount reports 0
   * meanwhile.
   */
  private List<DiscoverCategoryNameBean> data;
  private ChangeStatusListener listener;
  private LayoutInflater inflater;
  private String currentLanguage = ContextManager.optStringData("APP_LOCALE");
  private List<DiscoverMenuNameBean> myApplyData;

  public DiscoverEditAdapter() {
    // An empty stored locale falls back to the device's default locale string, for example
    // "zh_CN".
    currentLanguage = TextUtils.isEmpty(currentLanguage) ? Locale.getDefault().toString() : currentLanguage;
    // The callback may run after construction. It keeps the previous data when the JSON is blank
    // or parses to an empty list, and it refreshes only on success.
    DiscoverCacheData.getInstance().getAllDiscoverData(data -> {
      if (!Checker.isEmpty(data)) {
        List<DiscoverCategoryNameBean> list = GsonFactory.create().fromJson((String) data, new TypeToken<List<DiscoverCategoryNameBean>>() {
        }.getType());
        if (!Checker.isEmpty(list)) {
          this.data = list;
          notifyDataSetChanged();
        }
      }
    });
  }

  public void setListener(ChangeStatusListener listener) {
    this.listener = listener;
  }

  public void setMyApplyData(List<DiscoverMenuNameBean> myApplyData) {
    this.myApplyData = myApplyData;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The inflater is created once from the first parent's context and reused in onBindViewHolder.
    // This relies on RecyclerView calling onCreateViewHolder before any bind.
    if (Checker.isEmpty(inflater)) inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.item_discover_fl, parent, false);
    return new MyHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MyHolder holder1 = (MyHolder) holder;
    DiscoverCategoryNameBean categoryNameBean = data.get(position);
    holder1.tvItemName.setText(categoryNameBean.getCategoryName_cn());
    // Recycled holders still hold the previous category's cells, so without this step the cells
    // would pile up across binds.
    holder1.flDiscover.removeAllViews();
    // This local list shadows the data field for the rest of the method.
    List<DiscoverMenuNameBean> data = categoryNameBean.getMenuList();
    if (!Checker.isEmpty(data)) {
      for (DiscoverMenuNameBean menuBean : data) {
        //流式布局每个Item
        View itemView = inflater.inflate(R.layout.item_discover_edit_cell, holder1.flDiscover, false);
        ImageView ivMenuIcon = itemView.findViewById(R.id.iv_menu_icon);
        ImageView ivMenuStatus = itemView.findViewById(R.id.iv_menu_status);
        TextView tvMenuName = itemView.findViewById(R.id.tv_menu_name);
        RelativeLayout rlItem = itemView.findViewById(R.id.rl_item);

        String menuName = menuBean.getMenuName_cn();
        tvMenuName.setText(menuName);
        GlideImageLoader.setImage(ContextManager.getApplicationContext(), ivMenuIcon, menuBean.getMenuIcon(), R.drawable.default_icon);
        // Membership is decided by List.contains, which uses DiscoverMenuNameBean's equals.
        ivMenuStatus.setImageResource(isMyApply(menuBean) ? R.drawable.edit_discover_delete : R.drawable.edit_discover_add);
        // The lambda captures this iteration's menuBean, so each cell reports its own menu. A
        // missing listener makes the tap do nothing.
        rlItem.setOnClickListener(v -> {
          if (!Checker.isEmpty(listener)) {
            listener.switchStatus(v, menuBean);
          }
        });
        holder1.flDiscover.addView(itemView);
      }
    }
  }

  @Override
  public int getItemCount() {
    return Checker.isEmpty(data) ? 0 : data.size();
  }

  /**
   * 当前item是否已经被选
   */
  private boolean isMyApply(DiscoverMenuNameBean menuBean) {
    return myApplyData.contains(menuBean);
  }

  /**
   * Holds one category row: its title, the flex container for its cells, and two labels this
   * adapter always hides.
   */
  static class MyHolder extends RecyclerView.ViewHolder {
    TextView tvItemName;
    FlexboxLayout flDiscover;
    TextView tvItemHasUpdateLabel; // 有更新
    TextView tvItemDownloadLabel; // 需要下载

    MyHolder(View itemView) {
      super(itemView);
      tvItemName = itemView.findViewById(R.id.tv_item_name);
      flDiscover = itemView.findViewById(R.id.fl_discover);
      tvItemHasUpdateLabel = itemView.findViewById(R.id.tv_item_has_update_label);
      tvItemDownloadLabel = itemView.findViewById(R.id.tv_item_download_label);

      tvItemDownloadLabel.setVisibility(View.GONE);
      tvItemHasUpdateLabel.setVisibility(View.GONE);
    }
  }

  /**
   * Receives the tapped cell view and its menu. The implementer chooses whether to add or remove
   * the menu.
   */
  public interface ChangeStatusListener {
    void switchStatus(View view, DiscoverMenuNameBean menu);
  }
}
