/*
 * Static helpers that start Glide loads of drawable resources, URL strings and Uris into an
 * ImageView. Most overloads bind the request to the view through Glide.with(imageView) and turn an
 * Options holder into RequestOptions via toRequestOptions. Overloads without Options pass a fresh
 * one. setImage binds to a given Context instead, and clearCache empties Glide's disk cache on a
 * new thread.
 */
package com.ralmerex.SocialNetwork.library.image;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmerex.SocialNetwork.library.core.ContextManager;

public class GlideImageLoader {

    /**
     * Holds placeholder, error and fallback drawable ids, all 0 until set; each setter returns
     * this so calls can be chained.
     */
    public static class Options {
        private int error;
        private int fallback;
        private int placeHolder;

        public Options setPlaceHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Options setError(int error) {
            this.error = error;
            return this;
        }

        public Options setFallback(int fallback) {
            this.fallback = fallback;
            return this;
        }
    }

    public static void loadImage(ImageView imageView, @DrawableRes int resId) {
        loadImage(imageView, resId, new Options());
    }

    /**
     * Loads the string as a bitmap without animation and sets only an error drawable, with no
     * placeholder or fallback.
     */
    public static void setImage(Context context, ImageView headIV, String data, int defultPic) {
        RequestOptions options = new RequestOptions().error(defultPic);

        Glide.with(context)
                .asBitmap()
                .load(data)
                .dontAnimate()
                .apply(options)
                .into(headIV);
    }

    public static void loadImage(ImageView imageView, @DrawableRes int resId, Options op) {
        Glide.with(imageView).load(resId).apply(toRequestOptions(op)).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, new Options());
    }


    public static void loadImage(ImageView imageView, String url, Options op) {
        Glide.with(imageView).load(url).apply(toRequestOptions(op)).into(imageView);
    }


    /**
     * No Options are applied here; asBitmap decodes a single bitmap instead of letting Glide pick
     * the resource type.
     */
    public static void loadImage(ImageView imageView, String url, boolean asBitmap) {
        if (asBitmap) {
            Glide.with(imageView).asBitmap().load(url).into(imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }


    public static void loadImage(ImageView imageView, Uri uri) {
        loadImage(imageView, uri, new Options());
    }

    public static void loadImage(ImageView imageView, Uri uri, Options op) {
        Glide.with(imageView).load(uri).apply(toRequestOptions(op)).into(imageView);
    }

    /**
     * Same as the Options overload for URLs, but with dontAnimate, so the image appears without a
     * transition.
     */
    public static void loadImage2(ImageView imageView, String url, Options options) {
        Glide.with(imageView).load(url).dontAnimate().apply(toRequestOptions(options)).into(imageView);
    }

    public static void clear(ImageView imageView) {
        Glide.with(imageView).clear(imageView);
    }

    /**
     * Glide's disk cache must be cleared off the main thread, hence the new thread; it uses the
     * application context, so no view is needed.
     */
    public static void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ContextManager.getApplicationContext()).clearDiskCache();
            }
        }).start();
    }

    private static RequestOptions toRequestOptions(Options op) {
        return new RequestOptions().placeholder(op.placeHolder).error(op.error).fallback(op.fallback);
    }
}
