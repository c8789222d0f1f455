/*
 * Declares a Retrofit service with three GET endpoints under discover/: the menu categories, the
 * banner ads, and the modules that must be force-updated. Each call sends the same data query
 * parameter plus version and Access-Token headers. Each returns an RxJava Observable of a
 * ResponseBean wrapping a list, and Retrofit generates the implementation.
 */
package com.ch.smp.ui.discover;

import com.ch.smp.datamodule.bean.ModelInfoVersion;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.ui.bean.DiscoverADBean;
import com.ch.smp.ui.bean.DiscoverCategoryNameBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface IDiscoverModel {
  /**
   * 获取发现页菜单数据
   */
  @GET("discover/index") Observable<ResponseBean<List<DiscoverCategoryNameBean>>> getDiscoverMenu(
      @Query("data") String data, @Header("version") int version, @Header("Access-Token") String cookie);

  /**
   * 获取广告列表图片
   */
  @GET("discover/getBanners") Observable<ResponseBean<List<DiscoverADBean>>> getADs(
      @Query("data") String data, @Header("version") int version, @Header("Access-Token") String cookie);

  /**
   * 获取强制更新的模块
   */
  @GET("discover/isForceUp") Observable<ResponseBean<List<ModelInfoVersion>>> checkForceUp(
      @Query("data") String data, @Header("version") int version, @Header("Access-Token") String cookie);
}
