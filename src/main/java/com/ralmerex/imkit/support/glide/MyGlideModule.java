/*
 * Configures Glide at start-up: URL image loads go through a dedicated OkHttp client, and the
 * memory cache, bitmap pool and default decode settings are tuned to limit memory use.
 */
package com.ralmerex.imkit.support.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyGlideModule implements GlideModule {

	@Override
	public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
		// Connect and read each time out after sixty seconds, and OkHttp is told not to retry
		// after a connection failure, so such a failure reaches Glide directly.
		OkHttpClient mHttpClient = new OkHttpClient().newBuilder()
				.connectTimeout(60, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.retryOnConnectionFailure(false)
				.build();
		// replace swaps out Glide's default GlideUrl-to-stream loader, so URL image loads use the
		// client built above.
		registry.replace(GlideUrl.class, InputStream.class,new OkHttpUrlLoader.Factory(mHttpClient));
	}

	@Override
	public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
		// Apply options to the builder here.
		int memoryCacheSize =  (int) Runtime.getRuntime().maxMemory() / 6;
		builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
		builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
		// Hardware bitmaps are disallowed so decoded bitmaps stay in ordinary memory that software
		// drawing and pixel reads can use.
		builder.setDefaultRequestOptions(new RequestOptions()
				.format(DecodeFormat.PREFER_RGB_565)
				.disallowHardwareConfig()
		);
		//DecodeFormat.PREFER_RGB_565 : 16位位图。它为每个像素使用2个字节，并且不包含Alpha的位图。
	}

}
