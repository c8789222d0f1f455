/*
 * Base class that supplies and fills the ImageViews of a NineGridImageView.
 */
package com.ralmerex.imkit.session.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills the cells of a NineGridImageView.
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * Called for each shown cell each time new data is set, with the item for that cell.
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * Makes a new cell view, which the grid keeps and reuses; by default it crops the image to
     * fill the square.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
