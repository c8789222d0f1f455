/*
 * Shows a system tip as small grey padded text taken from the message's sysContent; the text view
 * is built in code on the first inflate and refilled on every bind.
 */
package com.ralmerex.imkit.session.viewholder;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;

/**
 * System tip (recall notice, group changes): small grey text in the middle of the list.
 */
public class MsgViewHolderSystem extends MsgViewHolderBase {

    private TextView tipText;

    public MsgViewHolderSystem(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isMiddleItem() {
        // Returning true marks this holder as a middle item rather than a sent or received one.
        return true;
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        // Built only on the first inflate; later messages bound to this holder reuse the same
        // view.
        if (tipText == null) {
            tipText = new TextView(context);
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tipText.setTextColor(Color.parseColor("#9b9b9b"));
            tipText.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(4), ScreenUtil.dip2px(8), ScreenUtil.dip2px(4));
            contentContainer.addView(tipText);
        }
    }

    @Override
    protected void bindContentView() {
        tipText.setText(message.getSysContent());
    }
}
