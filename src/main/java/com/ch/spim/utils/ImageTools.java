/*
 * Sets a drawable resource on an ImageView and does nothing for a null view.
 */
package com.ch.spim.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * 图片工具
 */
public class ImageTools {

    public static void setImageBitmap(ImageView imageView, @DrawableRes int resId, Context context) {
        if (imageView == null) {
            return;
        }
        // The drawable comes from the given context's resources, so context must not be null.
        imageView.setImageDrawable(context.getResources().getDrawable(resId));
    }
}
