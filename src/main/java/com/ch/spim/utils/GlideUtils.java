/*
 * Loads avatar and local drawable images into ImageViews with Glide, using the MyApplication
 * instance as the request context in every method. A non-empty avatar name becomes a URL made of
 * the API_HEAD base, the b_ marker and the name. In the avatar methods the default drawable serves
 * as placeholder and error image, and the two methods that branch on the name load it directly
 * when the name is empty. The variants differ in transform: rounded corners, circle crop, none, or
 * options supplied by the caller.
 */
package com.ch.spim.utils;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ch.spim.MyApplication;

public class GlideUtils {

    /**
     * Base for avatar URLs; every method that builds a URL appends b_ and the stored file name to
     * it.
     */
    private static final String API_HEAD = "https://app.example/interfaces/uploadfile/photo/";

    public static void loadHeadImageRound(ImageView head, @DrawableRes int defaultIcon, String headIcon) {
        String url = headIcon;
        // Unlike loadHeadImage, an empty name is not swapped for the drawable; the empty or null
        // string itself becomes the load model.
        if (!TextUtils.isEmpty(headIcon)) {
            url = API_HEAD + "b_" + headIcon;
        }
        // The corner radius is 6 dp, converted to pixels through ResUtils.dp2px.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ResUtils.dp2px(6)))
                .placeholder(defaultIcon)
                .error(defaultIcon);
        Glide.with(MyApplication.getInstence())
                .load(url)
                .dontAnimate()
                .apply(requestOptions)
                .into(head);
    }

    public static void loadHeadImage(ImageView head, @DrawableRes int defaultIcon,String headIcon){
        if(!TextUtils.isEmpty(headIcon)) {
            String url = API_HEAD + "b_" + headIcon;
            // Both branches cache with DiskCacheStrategy.ALL, which keeps both source and
            // transformed results on disk, and neither applies a shape transform.
            Glide.with(MyApplication.getInstence())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(defaultIcon)
                    .error(defaultIcon)
                    .into(head);
        }else{
            Glide.with(MyApplication.getInstence())
                    .load(defaultIcon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(defaultIcon)
                    .error(defaultIcon)
                    .into(head);
        }
    }

    /**
     * Shows only the default drawable, circle-cropped; no URL is involved.
     */
    public static void loadHeadImageCircle(ImageView head, @DrawableRes int defaultIcon){
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(defaultIcon)
                .error(defaultIcon);
        Glide.with(MyApplication.getInstence())
                .load(defaultIcon)
                .dontAnimate()
                .apply(requestOptions)
                .into(head);
    }

    public static void loadHeadImageCircle(ImageView head, @DrawableRes int defaultIcon, String headIcon){
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(defaultIcon)
                .error(defaultIcon);
        if(!TextUtils.isEmpty(headIcon)) {
            String url = API_HEAD + "b_" + headIcon;
            Glide.with(MyApplication.getInstence())
                    .load(url)
                    .dontAnimate()
                    .apply(requestOptions)
                    .into(head);
        }else{
            Glide.with(MyApplication.getInstence())
                    .load(defaultIcon)
                    .dontAnimate()
                    .apply(requestOptions)
                    .into(head);
        }
    }

    public static void loadlocalImage(ImageView imageView, @DrawableRes int res){
        Glide.with(MyApplication.getInstence())
                .load(res)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Only the URL prefix is added here; cropping, placeholder and caching come entirely from the
     * caller's options.
     */
    public static void loadHeadsImage(ImageView imageView, String url, RequestOptions options){
        if (!TextUtils.isEmpty(url)) {
            url = API_HEAD + "b_" + url;
        }
        Glide.with(MyApplication.getInstence())
                .load(url)
                .dontAnimate()
                .apply(options)
                .into(imageView);
    }

}
