/*
 * Dialog-styled activity that shows a title, content and one or two buttons, all set by intent
 * extras, and reports the choice through setResult. The window is sized to the full width with
 * content height, centered and dimmed, and is made to receive touches outside itself. unwrapParam
 * copies the extras into fields and initView applies them; onCreate and onNewIntent both run that
 * pair, so a new intent redraws the open dialog. Confirm returns BTN_TYPE_CONFIRM, the cancel
 * button returns BTN_TYPE_CANCEL, and an outside tap on a cancelable dialog returns
 * RESULT_CANCELED, which is 0.
 */
package com.ch.spim.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.utils.Checker;

public final class AlertActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "AlertActivity";

    public static final String EXTRA_EVENT_KEY = "EVENT_KEY";
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_CONTENT = "CONTENT";
    public static final String EXTRA_CONFIRM_TEXT = "CONFIRM_TEXT";
    public static final String EXTRA_CANCEL_TEXT = "CANCEL_TEXT";
    public static final String EXTRA_BTN_TYPE = "BTN_TYPE";
    public static final String EXTRA_BTN_COLOR_CONFIRM = "BTN_COLOR_CONFIRM";
    public static final String EXTRA_BTN_COLOR_CANCEL = "BTN_COLOR_CANCEL";
    public static final String EXTRA_CANCELABLE = "CANCELABLE";
    public static final String EXTRA_FACE_OFF_ON = "FACE_OFF_ON";

    /**
     * Matched exactly in initView's switch, not as bit flags; 0x0300 stands alone as the
     * two-button value.
     */
    public static final int BTN_TYPE_CONFIRM = 0x0100;
    public static final int BTN_TYPE_CANCEL = 0x0200;
    public static final int BTN_TYPE_BOTH = 0x0300;

    /**
     * Any color value other than DEFAULT or RED is drawn black.
     */
    public static final int BTN_COLOR_DEFAULT = 0x0100;
    public static final int BTN_COLOR_RED = 0x0200;
    public static final int BTN_COLOR_BLACK = 0x0300;

    private String mEventKey;
    private String mTitle;
    private String mContent;
    private String mConfirmText;
    private String mCanelText;
    private int mBtnType;
    private int mBtnConfirmColor;
    private int mBtnCancelColor;
    private boolean mCancelable;

    private TextView mConfirmButton;
    private TextView mCancelButton;
    private TextView mTitleView;
    private TextView mContentView;
    private Intent intent;
    private boolean isFace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 窗口外的触摸事件传递给后面的窗口
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // 接收窗口外的触摸事件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point p = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(p);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width =WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        //dim属性控制窗口后窗口的黑暗程度
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        intent = getIntent();
        // If Checker reports the intent as empty, the activity finishes without showing anything.
        if (Checker.isEmpty(intent)) {
            finish();
            return;
        }
        unwrapParam(intent);
        // When the face flag is true, onCreate does not set the alert layout.
        if(!isFace){
            setContentView(R.layout.activity_alert);
        }
        initView();

    }

    private void unwrapParam(Intent intent) {
        // get params include event key
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        mContent = intent.getStringExtra(EXTRA_CONTENT);
        mConfirmText = intent.getStringExtra(EXTRA_CONFIRM_TEXT);
        mCanelText = intent.getStringExtra(EXTRA_CANCEL_TEXT);
        mEventKey = intent.getStringExtra(EXTRA_EVENT_KEY);
        // A missing button type defaults to BTN_COLOR_DEFAULT, 0x0100, which equals
        // BTN_TYPE_CONFIRM, so a dialog with no type shows only the confirm button.
        mBtnType = intent.getIntExtra(EXTRA_BTN_TYPE, BTN_COLOR_DEFAULT);
        mBtnConfirmColor = intent.getIntExtra(EXTRA_BTN_COLOR_CONFIRM, BTN_COLOR_DEFAULT);
        mBtnCancelColor = intent.getIntExtra(EXTRA_BTN_COLOR_CANCEL, BTN_COLOR_DEFAULT);
        // Dialogs can be dismissed by default unless the extra is passed as false.
        mCancelable = intent.getBooleanExtra(EXTRA_CANCELABLE, true);
        isFace=intent.getBooleanExtra(EXTRA_FACE_OFF_ON,false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        this.intent = intent;
        if (Checker.isEmpty(intent)) {
            finish();
            return;
        }
        unwrapParam(intent);
        initView();
    }

    /**
     * ACTION_OUTSIDE arrives because of FLAG_WATCH_OUTSIDE_TOUCH; it closes a cancelable dialog,
     * and it is consumed without closing one that cannot be canceled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (mCancelable) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    private void initView() {

        // Without FLAG_NOT_TOUCH_MODAL the window takes touches outside its bounds too, so nothing
        // behind a non-cancelable dialog can be tapped.
        if (!mCancelable) {
            // cannot cancel
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        mConfirmButton = ((TextView) findViewById(R.id.btn_confirm));
        mCancelButton = ((TextView) findViewById(R.id.btn_cancel));
        mTitleView = ((TextView) findViewById(R.id.tv_alert_title));
        mContentView = ((TextView) findViewById(R.id.tv_alert_content));

        mConfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        // process title
        if (TextUtils.isEmpty(mTitle)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(mTitle);
        }
        // process content
        mContentView.setText(mContent);

        // process btn type
        switch (mBtnType) {
            case BTN_TYPE_CONFIRM:
                // An empty custom label falls back to the default string resource; the same
                // fallback applies to each label below.
                mConfirmButton.setText(TextUtils.isEmpty(mConfirmText) ? getString(R.string.activity_alert_default_confirm_text) : mConfirmText);
                mCancelButton.setVisibility(View.GONE);
                findViewById(R.id.view_alert_btn_line).setVisibility(View.GONE);
                break;
            case BTN_TYPE_CANCEL:
                mCancelButton.setText(TextUtils.isEmpty(mCanelText) ? getString(R.string.activity_alert_default_cancel_text) : mCanelText);
                mConfirmButton.setVisibility(View.GONE);
                findViewById(R.id.view_alert_btn_line).setVisibility(View.GONE);
                break;
            case BTN_TYPE_BOTH:
                mConfirmButton.setText(TextUtils.isEmpty(mConfirmText) ? getString(R.string.activity_alert_default_confirm_text) : mConfirmText);
                mCancelButton.setText(TextUtils.isEmpty(mCanelText) ? getString(R.string.activity_alert_default_cancel_text) : mCanelText);
                break;
        }

        // process btn color
        Resources res = getResources();
        // Chained choice: 0x0100 gives the default color, 0x0200 gives red, and anything else,
        // such as 0x0300 or 0x0500, gives black.
        mConfirmButton.setTextColor(mBtnConfirmColor == BTN_COLOR_DEFAULT ? res.getColor(R.color.colorBtnDefault) : mBtnConfirmColor == BTN_COLOR_RED ? res.getColor(R.color.colorBtnRed) : res.getColor(R.color.colorBtnBlack));
        mCancelButton.setTextColor(mBtnCancelColor == BTN_COLOR_DEFAULT ? res.getColor(R.color.colorBtnDefault) : mBtnCancelColor == BTN_COLOR_RED ? res.getColor(R.color.colorBtnRed) : res.getColor(R.color.colorBtnBlack));
    }

    @Override
    public void onClick(View v) {
        // Returns the triggering intent, so the caller can read EXTRA_EVENT_KEY back; result
        // 0x0100 means confirm, 0x0200 means the cancel button.
        setResult(v.getId() == R.id.btn_confirm ? BTN_TYPE_CONFIRM : BTN_TYPE_CANCEL, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored entirely while the dialog cannot be canceled.
        if (mCancelable) {
            super.onBackPressed();
        }
    }
}
