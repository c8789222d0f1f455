/*
 * Builds and positions a plus menu popup from item_popup_spring_plus, with entries for starting a
 * chat, a face-to-face group, scanning and an assistant. Each tap is forwarded to a ClickCallback.
 * createPopup must run first, because showPopup, isShowing, closePopup and showZnzsView do nothing
 * while mPopupWindow or the view fields are unset. Every createPopup call inflates a fresh view
 * and replaces the stored view references, so showZnzsView affects only the latest view.
 */
package com.ch.spim.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ch.spim.R;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.ResUtils;

/**
 * @description 加号弹框工具
 */

public class PopUpHelper {

    public interface ClickCallback {
        void startChat();   // 发起聊天

        void faceToFace(); //面对面建群

        void qcCode(); //扫一扫

        void znzsClick(); //智能助手
    }

    /**
     * Stays unset until the first createPopup call, then is kept and reused for the life of this
     * helper.
     */
    private PopupWindow mPopupWindow;

    private LinearLayout ll_znzs;

    private LinearLayout content_layout;

    private View zs_line;

    public void createPopup(Context context,final ClickCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popup_spring_plus, null);
        // The PopupWindow is built only on the first call and reused afterwards with the new view.
        if (Checker.isEmpty(mPopupWindow))
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            mPopupWindow.setContentView(view);
        // Together with setOutsideTouchable(true), a background drawable lets a touch outside the
        // popup dismiss it. ColorDrawable(0) keeps that background transparent.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        // These references are kept so showZnzsView can resize and toggle rows after creation.
        content_layout = view.findViewById(R.id.content_layout);
        ll_znzs = view.findViewById(R.id.ll_znzs);
        zs_line = view.findViewById(R.id.zs_line);
        view.findViewById(R.id.ll_start_chat).setOnClickListener(new View.OnClickListener() {   //发起聊天
            @Override
            public void onClick(View view) {
                // Taps are forwarded only when Checker.isEmpty(callback) is false, and otherwise
                // do nothing.
                if (!Checker.isEmpty(callback))
                    callback.startChat();
            }
        });
        view.findViewById(R.id.ll_face_group).setOnClickListener(new View.OnClickListener() {  //面对面建群
            @Override
            public void onClick(View view) {
                if (!Checker.isEmpty(callback))
                    callback.faceToFace();
            }
        });
        view.findViewById(R.id.ll_qr_code).setOnClickListener(new View.OnClickListener() { //扫一扫
            @Override
            public void onClick(View view) {
                if (!Checker.isEmpty(callback))
                    callback.qcCode();
            }
        });
        // findViewById returns null when the layout has no such view, so the assistant row is
        // wired only when it exists.
        if (ll_znzs != null) {
            ll_znzs.setOnClickListener(new View.OnClickListener() {  //智能助手
                @Override
                public void onClick(View view) {
                    if (!Checker.isEmpty(callback))
                        callback.znzsClick();
                }
            });
        }
    }

    public boolean isShowing() {
        return !Checker.isEmpty(mPopupWindow) && mPopupWindow.isShowing();
    }

    public void showPopup(View view) {
        if (!Checker.isEmpty(mPopupWindow)) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);   //获取在整个屏幕内的绝对坐标
            int x = location[0];
            int windows_width = ResUtils.getWindowWidth();
            int popWidth= ResUtils.dp2px(148);
            // The x offset lines the popup's right edge up with the screen edge. Example: width
            // 1080, anchor x 900, popWidth 444 gives 1080-900-444 = -264. The popup's left edge is
            // then 636 and its right edge 1080. The y offset places it 30 px below the anchor.
            int access= windows_width-x- popWidth;
            mPopupWindow.showAsDropDown(view, access, 30);
        }
    }

    public void closePopup() {
        if (!Checker.isEmpty(mPopupWindow))
            mPopupWindow.dismiss();
    }

    /**
     * 隐藏或者显示智能助手
     * @param isShow
     */
    public void showZnzsView(boolean isShow) {
        // Does nothing unless createPopup found all three views.
        if (ll_znzs != null && content_layout != null && zs_line != null) {
            if (isShow) {
                // The cast needs content_layout's parent to be a LinearLayout. content_layout gets
                // a fixed height of 170dp when the assistant row is shown and 130dp when it is
                // hidden.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) content_layout.getLayoutParams();
                linearParams.height = ResUtils.dp2px(170);//单位是像素
                content_layout.setLayoutParams(linearParams);
                ll_znzs.setVisibility(View.VISIBLE);
                zs_line.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) content_layout.getLayoutParams();
                linearParams.height = ResUtils.dp2px(130);//单位是像素
                content_layout.setLayoutParams(linearParams);
                ll_znzs.setVisibility(View.GONE);
                zs_line.setVisibility(View.GONE);
            }
        }

    }
}
