/*
 * A guide page view that inflates the guide_c layout into itself and, when its enter image is
 * clicked, saves a cached flag marking the guide as seen and opens the login screen.
 */
package com.ralmerex.imkit.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ch.spim.R;
import com.ch.spim.activity.LoginActivity;
import com.ch.spim.utils.cache.ChCacheUtil;

public class GuidCview extends LinearLayout {
    public GuidCview(Context context) {
        // Both shorter constructors pass through to the three-argument one, so the layout and
        // click handler are set up the same way whichever constructor the framework calls.
        this(context, null);
    }

    public GuidCview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidCview(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.guide_c,this);

        findViewById(R.id.iv_enter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChCacheUtil.getInstance().saveAsBoolean("isfirst_ishowGuid", true);
                Intent intent = new Intent(context,LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

}
