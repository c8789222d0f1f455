/*
 * Shows the user's chosen menus as cells one quarter of the window wide, so four fit per row. The
 * list starts empty. When the cache returns non-empty category JSON, it is replaced by
 * DiscoverCacheData.getMyApplyData. addMenuBean and deleteMenuBean change the list in place and
 * refresh the view. addMenuBean caps the list at eight entries. Tapping a cell reports deleteApply
 * to the listener rather than removing the cell itself.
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
import com.ch.smp.ui.utils.Notify;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.image.GlideImageLoader;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.DensityConverter;
import com.ralmerex.SocialNetwork.library.utils.GsonFactory;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyApplyAdapter extends RecyclerView.Adapter {

  private MyApplyInterface listener;
  private String currentLanguage = ContextManager.optStringData("APP_LOCALE");
  private List<DiscoverMenuNameBean> myApplyData;

  private final int windowWidth;

  public MyApplyAdapter() {
    currentLanguage = TextUtils.isEmpty(currentLanguage) ? Locale.getDefault().toString() : currentLanguage;
    // Starting with an empty list lets getItemCount and addMenuBean work before the cache callback
    // runs.
    myApplyData = new ArrayList<>();
    DiscoverCacheData.getInstance().getAllDiscoverData(data -> {
      if (!Checker.isEmpty(data)) {
        // The parsed categories serve only as a non-empty check, and the shown menus come from
        // getMyApplyData.
        List<DiscoverCategoryNameBean> list = GsonFactory.create().fromJson((String) data, new TypeToken<List<DiscoverCategoryNameBean>>() {
        }.getType());
        if (!Checker.isEmpty(list)) {
          myApplyData = DiscoverCacheData.getInstance().getMyApplyData();
        }
      }
    });
    // The window width is read once, so later width changes do not resize cells.
    windowWidth = DensityConverter.getWindowWidth();
  }

  /**
   * This returns the adapter's own list, so the caller sees later additions and removals.
   */
  public List<DiscoverMenuNameBean> getMyApplyData() {
    return myApplyData;
  }

  public void setListener(MyApplyInterface listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.item_discover_edit_cell, parent, false);
    // Each cell is set to a quarter of the window. For example, a 1080 px window gives 270 px
    // cells.
    view.getLayoutParams().width = windowWidth / 4;
    return new MyHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    DiscoverMenuNameBean menubean = myApplyData.get(position);
    MyHolder myHolder = (MyHolder) holder;

    // A null entry is skipped, so no text, icon or click handler is set for it.
    if (!Checker.isEmpty(menubean)) {
      myHolder.tvMenuName.setText(menubean.getMenuName_cn());
      GlideImageLoader.setImage(ContextManager.getApplicationContext(), myHolder.ivMenuIcon, menubean.getMenuIcon(), R.drawable.default_icon);
      myHolder.rlItem.setOnClickListener(v -> {
        if (!Checker.isEmpty(listener)) {
          listener.deleteApply(v, menubean);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return Checker.isEmpty(myApplyData) ? 0 : myApplyData.size();
  }

  /**
   * 模块菜单添加到我的应用程序中
   */
  public boolean addMenuBean(DiscoverMenuNameBean menu) {
    // The method returns true only when the menu was actually added. A duplicate, or a ninth menu,
    // returns false.
    boolean haveNotAdded = false;
    if (!myApplyData.contains(menu)) {
      // With eight menus already present, a toast is shown and the list is left unchanged.
      if (myApplyData.size() >= 8) {
        Notify.showCenterToast(ContextManager.getApplicationContext(), R.string.my_apply_sum_overtake_eight);
      } else {
        myApplyData.add(menu);
        notifyDataSetChanged();
        haveNotAdded = true;
      }
    }
    return haveNotAdded;
  }

  /**
   * 点击从我的应用程序中删除模块菜单
   */
  public void deleteMenuBean(DiscoverMenuNameBean menu) {
    // Removing a menu that is not present leaves the list unchanged, but the view still refreshes.
    myApplyData.remove(menu);
    notifyDataSetChanged();
  }

  public interface MyApplyInterface {
    void deleteApply(View v, DiscoverMenuNameBean menu);
  }

  public static class MyHolder extends RecyclerView.ViewHolder {
    ImageView ivMenuIcon;
    TextView tvMenuName;
    ImageView ivMenuStatus;
    public RelativeLayout rlItem;

    MyHolder(View itemView) {
      super(itemView);
      ivMenuIcon = itemView.findViewById(R.id.iv_menu_icon);
      tvMenuName = itemView.findViewById(R.id.tv_menu_name);
      ivMenuStatus = itemView.findViewById(R.id.iv_menu_status);
      rlItem = itemView.findViewById(R.id.rl_item);
    }
  }
}
