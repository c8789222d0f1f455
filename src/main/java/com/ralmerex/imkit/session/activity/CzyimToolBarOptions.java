/*
 * Toolbar options preset with the dark logo and dark back icon, with the navigate button turned
 * on.
 */
package com.ralmerex.imkit.session.activity;

import com.ch.spim.R;
import com.ralmerex.imkit.common.activity.ToolBarOptions;

public class CzyimToolBarOptions extends ToolBarOptions {

    public CzyimToolBarOptions() {
        logoId = R.drawable.czy_im_actionbar_nest_dark_logo;
        navigateId = R.drawable.czyim_actionbar_dark_back_icon;
        isNeedNavigate = true;
    }
}
