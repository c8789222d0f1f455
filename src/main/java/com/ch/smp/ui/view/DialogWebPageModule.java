/*
 * Turns the WebPageModule screen into a bottom-anchored, non-modal panel. It starts collapsed to a
 * 25dp title bar and grows to 80% of the screen height when the bar is tapped. onCreate registers
 * a finish broadcast, sizes the window, and moves the existing content view under a title view
 * from createTitleView. Tapping the title view toggles the content and calls handlerWindowHeight,
 * which reuses the screen size read once in onCreate. A com.artifex.mupdf.finish broadcast or a
 * back press closes the screen, and onDestroy unregisters the receiver.
 */
package com.ch.smp.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ch.smp.R;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.DensityConverter;

/**
 * @describe 加载Module文件
 */

public class DialogWebPageModule extends WebPageModule {

    /**
     * Created in handlerBroadcast and unregistered in onDestroy when set.
     */
    private BroadcastReceiver receiver;
    /**
     * The original first child of the content frame, shown or hidden by taps on the title view.
     */
    private View childView;
    /**
     * Display size in pixels, captured in onCreate before the first resize and used by every later
     * one.
     */
    private float screenHeight;
    private float screenWidth;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        handlerBroadcast();
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        Point p = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(p);
        screenHeight=p.y;
        screenWidth=p.x;
        // Starts collapsed at the full screen width and 25dp tall.
        handlerWindowHeight(false,params);
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0;
        // The window is not touch-modal and watches outside touches, so touches outside the small
        // panel reach the windows behind it. FLAG_DIM_BEHIND is set, but dimAmount 0 adds no
        // visible dim.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(params);

        // wrap the existing content below a clickable title bar
        View view = findViewById(android.R.id.content);
        // Relies on super.onCreate having already set content. The content frame's first child is
        // detached so it can be re-parented below the title view.
        childView = ((FrameLayout) view).getChildAt(0);
        ((FrameLayout) view).removeView(childView);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        View titleView = createTitleView();
        layout.addView(titleView);
        layout.addView(childView);
        // Hidden to match the collapsed height set above.
        childView.setVisibility(View.GONE);
        layout.setFitsSystemWindows(true);
        this.setContentView(layout);
    }


    public void handlerBroadcast() {
        receiver=new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        IntentFilter filter=new IntentFilter("com.artifex.mupdf.finish");
        registerReceiver(receiver, filter);

    }

    private View createTitleView() {
        // Inflated without a parent, so layout params on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pdf_title_view, null);
        // Each tap flips the content visibility and resizes to match. A visible content view
        // becomes gone with a 25dp window, and a gone one becomes visible with 80% of the screen
        // height.
        view.setOnClickListener(v -> {
            boolean status=childView.getVisibility() == View.VISIBLE;
            childView.setVisibility(status? View.GONE:View.VISIBLE);
            handlerWindowHeight(!status,getWindow().getAttributes());

        });

        return view;
    }

    /**
     * With status true the height is 0.8 of the stored screen height, so 1600 px becomes 1280 px.
     * With status false it is 25dp converted to pixels. The width is the full screen width in both
     * cases.
     */
    private void handlerWindowHeight(boolean status, WindowManager.LayoutParams params) {
        if (status){
            params.height = (int) ( .8 * screenHeight);

        }else{
            params.height = DensityConverter.dp2px(25);
        }
        params.width = (int) screenWidth;
        this.getWindow().setAttributes(params);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when Checker does not report it as empty.
        if (!Checker.isEmpty(receiver))
         unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
