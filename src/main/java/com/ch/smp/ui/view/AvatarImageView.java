/*
 * Shows either a single avatar or a grid of avatars inside this LinearLayout. Every public setter
 * first clears the children, so each call replaces the previous content instead of adding to it. A
 * setter then adds either one ImageView that fills the view or a group inflated from a layout
 * chosen by list size. fillAvatar pairs the inflated group's children in order with list entries
 * and loads each picture through GlideImageLoader, using placeholder options chosen by sex.
 */
package com.ch.smp.ui.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ch.smp.R;
import com.ch.smp.ui.contacts.bean.StaffInfo;
import com.ralmerex.SocialNetwork.library.image.GlideImageLoader;

import java.util.List;

public class AvatarImageView extends LinearLayout {
    /**
     * Used when the entry's sex is "0". The error, fallback and placeholder states all show the
     * male default drawable.
     */
    GlideImageLoader.Options maleOptions = new GlideImageLoader.Options()
            .setError(R.drawable.ic_avatar_male)
            .setFallback(R.drawable.ic_avatar_male)
            .setPlaceHolder(R.drawable.ic_avatar_male);

    /**
     * Used for any other sex value, including null, with the female default drawable in all three
     * states.
     */
    GlideImageLoader.Options femaleOptions = new GlideImageLoader.Options()
            .setError(R.drawable.ic_avatar_female)
            .setFallback(R.drawable.ic_avatar_female)
            .setPlaceHolder(R.drawable.ic_avatar_female);
    private int mBgCorner = getContext().getResources().getDimensionPixelSize(
            R.dimen.dimen_conversation_avatar_bg_corner);

    public AvatarImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AvatarImageView(Context context) {
        this(context,null);
    }

    public AvatarImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * With null info, the male default drawable is loaded into the new image.
     */
    public void setAvatar(StaffInfo info) {
        removeAllViews();

        ImageView iv = new ImageView(getContext());
        // FIT_XY stretches the picture over the full bounds, so a non-square source is distorted.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setAdjustViewBounds(true);
        if (info==null)
            GlideImageLoader.loadImage(iv,R.drawable.ic_avatar_male);

        addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAvatar(String avatar) {
        removeAllViews();

        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setAdjustViewBounds(true);

        addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the resource id directly without the loader, so no placeholder options apply.
     */
    public void setAvatar(int avatar) {
        removeAllViews();

        ImageView iv = new ImageView(getContext());
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(avatar);
        addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    /**
     * Picks a layout by count. A null or empty list leaves the view empty. One or two entries give
     * one full-size image, three use layout_avatar_3, and four or more use layout_avatar_4.
     */
    public void setAvatars(List<StaffInfo> list) {
        removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        if (list.size() < 3) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setAdjustViewBounds(true);
            StaffInfo info = list.get(0);

            addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else if (list.size() == 3) {
            fillAvatar(list, R.layout.layout_avatar_3);
        } else {
            fillAvatar(list, R.layout.layout_avatar_4);
        }
    }

    /**
     * Same as setAvatars, except that exactly two entries get layout_avatar_2 instead of a single
     * image.
     */
    public void setFaceAvatars(List<StaffInfo> list) {
        removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        if (list.size() == 1) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setAdjustViewBounds(true);
            StaffInfo info = list.get(0);
            addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else if (list.size() == 2) {
            fillAvatar(list, R.layout.layout_avatar_2);
        } else if (list.size() == 3) {
            fillAvatar(list, R.layout.layout_avatar_3);
        } else {
            fillAvatar(list, R.layout.layout_avatar_4);
        }
    }

    private void fillAvatar(List<StaffInfo> list, @LayoutRes int layoutRes) {
        // Inflated with attachToRoot false, so the group is added to this view only after every
        // child is filled.
        ViewGroup vg = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        // Each child is cast to ImageView and paired with list.get(i). The list therefore needs at
        // least as many entries as the layout has children, and extra entries are ignored. For
        // example, five entries with a four-child layout show only the first four.
        for (int i = 0; i < vg.getChildCount(); i++) {
            ImageView iv = (ImageView) vg.getChildAt(i);
            iv.setAdjustViewBounds(true);
            // One pixel of padding on every side leaves a thin gap between neighbouring tiles.
            iv.setPadding(1, 1, 1, 1);
            StaffInfo info = list.get(i);
            // A null entry gets the male default drawable. Otherwise the photo path ends with the
            // entry's icon value, and sex "0" picks maleOptions while any other value picks
            // femaleOptions.
            if (info==null)
            GlideImageLoader.loadImage(iv,R.drawable.ic_avatar_male);
            else
            GlideImageLoader.loadImage(iv,"https://photos.example/smp_interfaces/uploadfile/photo/b_"+(info == null ? "" : info.getIcon()),info == null|| "0".equals(info.getSex())?maleOptions:femaleOptions);

        }
        addView(vg);
    }
}
