/*
 * Location entry of the input panel; a click only shows a short toast saying the feature is
 * pending and sends nothing.
 */
package com.ralmerex.imkit.session.actions;

import android.widget.Toast;

import com.ch.spim.R;
import com.ralmerex.imkit.api.CzyimUIKit;

/**
 * 发送位置
 * <p/>
 */
public class LocationAction extends BaseAction {
    private static final String TAG = "LocationAction";

    public LocationAction() {
        super(R.drawable.czy_im_message_plus_location_selector, R.string.input_panel_location);
    }

    @Override
    public void onClick() {
        Toast.makeText(CzyimUIKit.getContext(), "待完善...", Toast.LENGTH_SHORT).show();
    }
}
