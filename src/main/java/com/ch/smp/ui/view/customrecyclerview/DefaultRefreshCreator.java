/*
 * Builds the pull-down header for a custom refreshing list. The header is a row of the user's
 * saved menu entries, read from DiscoverCacheData, followed by one add tile. The pull, refreshing
 * and stop callbacks do nothing, so the header acts as a fixed panel rather than a progress
 * indicator. Entry taps go to MyApplyClick.moduleClick and add-tile taps go to editModule.
 * Local-widget entries whose files are missing on disk get greyscale icons.
 */
package com.ch.smp.ui.view.customrecyclerview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch.smp.R;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.discover.datamanager.DiscoverCacheData;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.image.GlideImageLoader;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.DensityConverter;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DefaultRefreshCreator extends RefreshViewCreator {
	private LayoutInflater inflater;
	private DataHolder mHolder;
	/**
	 * Each tile is a quarter of the window width; a 1080 px window gives 270 px tiles, so four fit
	 * across.
	 */
	private final int singleViewWidth;
	private MyApplyClick listener;
	private String currentLanguage;
	/**
	 * URLs that are never greyed out. Matching is exact, so "/lamj" matches but "/lamj/x" does
	 * not.
	 */
	private final String[] ignores = {"/lamj", "/faceiddk"};
	public DefaultRefreshCreator(MyApplyClick listener) {
		this.listener = listener;
		int windowWidth = DensityConverter.getWindowWidth();
		singleViewWidth = windowWidth/4;
		currentLanguage = ContextManager.optStringData("APP_LOCALE");
		currentLanguage=TextUtils.isEmpty(currentLanguage) ? Locale.getDefault().toString():currentLanguage;
	}

	@Override
	public View getRefreshView(Context context, ViewGroup parent) {
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		// A new header view is inflated on every call. The holder is bound only once, and
		// initDataAndListener fills the container that holder refers to.
		View view = inflater.inflate(R.layout.itme_home_page_my_aaply, parent, false);
		if(mHolder == null) {
			mHolder = new DataHolder(view);
		}
		initDataAndListener();
		return view;
	}

	@Override
	public void onPull(int currentDragHeight, int refreshViewHeight, int currentRefreshStatus) {

	}

	@Override
	public void onRefreshing() {

	}

	@Override
	public void onStopRefresh() {

	}

	public void initDataAndListener() {
		// Clearing first lets repeated calls rebuild the row without duplicating tiles.
		mHolder.llContainer.removeAllViews();
		List<DiscoverMenuNameBean> myApplyData = DiscoverCacheData.getInstance().getMyApplyData();
		if(!Checker.isEmpty(myApplyData)) {
			for(DiscoverMenuNameBean menuNameBean : myApplyData) {
				View view = createItemView(menuNameBean,mHolder.llContainer,0);
				view.getLayoutParams().width = singleViewWidth;
				mHolder.llContainer.addView(view);
			}
		}

		// The add tile is always appended last, even when the cached list is empty or null.
		View view = createItemView(null,mHolder.llContainer,1);
		view.getLayoutParams().width = singleViewWidth;
		mHolder.llContainer.addView(view);
	}

	private View createItemView(DiscoverMenuNameBean menuBean,ViewGroup parent, int type) {
		if(inflater == null) {
			inflater = LayoutInflater.from(parent.getContext());
		}
		View view = inflater.inflate(R.layout.item_home_page_single_my_apply,parent,false);

		TextView tvName = view.findViewById(R.id.tv_name);
		ImageView ivIcon = view.findViewById(R.id.iv_icon);
		// Type 1 is the add tile: no label, a fixed 55 dp icon, and only the icon responds to
		// taps. Any other type needs a non-null menuBean.
		if(1==type) {
			tvName.setVisibility(View.GONE);
			ivIcon.setImageResource(R.drawable.home_page_add);
			ivIcon.getLayoutParams().width = DensityConverter.dp2px(55);
			ivIcon.getLayoutParams().height = DensityConverter.dp2px(55);
			ivIcon.setOnClickListener(v->{
				if(!Checker.isEmpty(listener)) {
					listener.editModule();
				}
			});
		} else {
			tvName.setText(menuBean.getMenuName_cn());
			GlideImageLoader.setImage(ContextManager.getApplicationContext(), ivIcon, menuBean.getMenuIcon(), R.drawable.default_icon);
			// For an entry, the whole tile is tappable, not just the icon.
			view.setOnClickListener(v->clickModule(menuBean));
			handlerColorFilter(menuBean, ivIcon);
		}
		return view;
	}

	private void handlerColorFilter(DiscoverMenuNameBean menuBean, ImageView ivIcon) {
		// Only entries of menu type "1" with a URL are checked on disk; every other entry has its
		// filter reset.
		if ("1".equals(menuBean.getMenuType()) && !Checker.isEmpty(menuBean.getUrl())) {
			String pathUrl = menuBean.getUrl();
			File f = ContextManager.getApplicationContext().getFilesDir().getParentFile();
			File f1 = new File(f, "widget");
			String url = pathUrl.replace("SMP://", f1.getAbsolutePath() + "/");
			if (!new File(url).exists()){
				//置灰图片
				ColorMatrix matrix = new ColorMatrix();
				// A saturation of 0 removes all colour from the icon.
				matrix.setSaturation(0.0f);
				ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
				ivIcon.setColorFilter(filter);
			}else {
				ivIcon.setColorFilter(null);
			}
			// The ignore list overrides the file check, so these entries stay in colour even when
			// their file is missing.
			if(isIgnore(menuBean.getUrl())){
                ivIcon.setColorFilter(null);
            }
		}else {
			ivIcon.setColorFilter(null);
		}
	}

    private boolean isIgnore(String url) {
        return Arrays.asList(ignores).contains(url);
	}

    private void clickModule(DiscoverMenuNameBean menuNameBean) {
		if(!Checker.isEmpty(listener)) {
			listener.moduleClick(menuNameBean);
		}
	}

	/**
	 * Holds the tile container found in the first inflated header view.
	 */
	static class DataHolder {
		LinearLayout llContainer;

		private DataHolder(View view) {
			llContainer = view.findViewById(R.id.ll_container);
		}
	}

	/**
	 * Implemented by the screen that owns the header, to receive entry taps and add-tile taps.
	 */
	public interface MyApplyClick{
		void moduleClick(DiscoverMenuNameBean name);
		void editModule();
	}
}
