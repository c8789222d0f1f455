/*
 * Wires a voice button and a result panel in a given view to a speech recognizer that is shared
 * through static fields. A tap starts recognition only when the status field is 2. The recognizer
 * reports back through a Handler, and handleMsg reacts only to message what == 6. On such a
 * message, a result with arg2 == 1 is shown in the panel, and a countdown then sends the text to
 * the server unless the user cancels. updateBtnTextByStatus turns the status field into the
 * button's enabled state and image. attach must run before any other method, and onDestroy tears
 * down the shared recognizer.
 */
package com.ch.smp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.voicedemo.control.MyRecognizer;
import com.baidu.android.voicedemo.recognization.IStatus;
import com.baidu.android.voicedemo.recognization.MessageStatusRecogListener;
import com.baidu.android.voicedemo.recognization.StatusRecogListener;
import com.ch.smp.R;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.manager.DataManager;
import com.ch.smp.ui.utils.Notify;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BaiduVoiceHelper implements IStatus {

    /**
     * Mirrors the recognizer state as plain numbers: it is set to 2 on init, 8001 after a tap
     * starts recognition, and to the message's what value by handleMsg.
     */
    private int status;
    private LinearLayout llVoiceContent;
    private TextView tvVoiceContent;
    private TextView tvCancel;
    private ImageView imageBtn;
    private Disposable subscribe;
    /**
     * Static, so the listener and recognizer are shared by every helper instance; the last
     * initRecog call wins.
     */
    public static StatusRecogListener listener;
    public static MyRecognizer myRecognizer;
    private static final String TAG = BaiduVoiceHelper.class.getSimpleName();

    /**
     * Reuses MyRecognizer.instance when one exists and registers the new listener on it; otherwise
     * creates one and publishes it there. The Handler is built with no looper argument, so it
     * binds to the calling thread's Looper, and attach must run on a looper thread such as the
     * main thread.
     */
    private void initRecog(Context context) {
        listener = new MessageStatusRecogListener(new MyHandler());
        if (MyRecognizer.instance == null) {
            MyRecognizer.instance = myRecognizer = new MyRecognizer(context, listener);
        } else {
            myRecognizer = MyRecognizer.instance;
            myRecognizer.registerListener(listener);
        }
        status = 2;
    }

    /**
     * With a null view nothing is set up, and later calls that use the recognizer or views would
     * hit null fields.
     */
    public void attach(Context context, View view) {
        if (!Checker.isEmpty(view)) {
            initView(view);
            initRecog(context);
            view.findViewById(R.id.iv_voice).setOnClickListener(v -> {
                // Taps in any other state are ignored, so a second tap while listening does not
                // start again.
                switch (status) {
                    case 2:
                        start();
                        status = 8001;
                        updateBtnTextByStatus();
                        break;
                }
            });
        }
    }

    /**
     * Other message codes are dropped. For code 6 the panel is shown only when arg2 == 1; either
     * way the button is reset through updateBtnTextByStatus.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
            case 6:
                if (msg.arg2 == 1) {
                    handleUI(msg);
                }
                status = msg.what;
                updateBtnTextByStatus();
                break;
        }
    }

    /**
     * A non-static inner Handler, so it holds this helper and forwards every message to handleMsg
     * on the thread it was bound to.
     */
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMsg(msg);
        }
    }

    private void initView(View view) {
        llVoiceContent = view.findViewById(R.id.ll_voice_content);
        tvVoiceContent = view.findViewById(R.id.tv_voice_content);
        tvCancel = view.findViewById(R.id.tv_cancel);
        imageBtn = view.findViewById(R.id.iv_voice);
        imageBtn.setVisibility(View.VISIBLE);
        // Hides the panel and disposes the countdown, which also prevents sendMessage because it
        // runs only on countdown completion.
        tvCancel.setOnClickListener(v -> {
            llVoiceContent.setVisibility(View.GONE);
            if (!Checker.isEmpty(subscribe)) {
                subscribe.dispose();
            }
        });
    }

    /**
     * Shows the recognised text and starts the send countdown; an error text switches the cancel
     * label to confirm and returns before any countdown, so nothing is sent.
     */
    private void handleUI(Message msg) {
        llVoiceContent.setVisibility(View.VISIBLE);
        String obj = msg.obj.toString();
        if (!Checker.isEmpty(obj) && obj.startsWith("识别错误, 错误码")) {
            tvVoiceContent.setText("识别错误,请重试.");
            tvCancel.setText(R.string.confirm);
            return;
        } else {
            tvVoiceContent.setText(obj);
        }
        countDown(obj);
    }

    /**
     * Any earlier countdown is disposed first, so only the latest result can be sent. take(12)
     * delivers ticks 0 to 11 one second apart, the label shows 10 minus the tick (tick 0 shows 10,
     * tick 3 shows 7), and completion after the last tick hides the panel and sends obj.
     */
    private void countDown(String obj) {
        if (!Checker.isEmpty(subscribe)) {
            subscribe.dispose();
        }
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(12)
                .subscribe(aLong -> {
                    long l = 10 - aLong;
                    String resouce = StringUtils.getStringFromResouce(R.string.count_down_cancel);
                    String format1 = String.format(resouce, l);
                    tvCancel.setText(format1);
                }, throwable -> subscribe.dispose(), () -> {
                    llVoiceContent.setVisibility(View.GONE);
                    subscribe.dispose();
                    sendMessage(obj);
                });
    }

    /**
     * Success is ignored; a server failure shows the returned message when there is one, and a
     * network error shows a retry toast.
     */
    private void sendMessage(final String obj) {
        DataManager.postVoiveMessage(ContextManager.getApplicationContext(), obj,
                new com.ralmerex.SocialNetwork.library.http.callback.Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        ResponseBean data = (ResponseBean) o;
                        if (!Checker.isEmpty(data)) {
                            if (data.isSuccess()) {

                            }
                        }
                    }

                    @Override
                    public void onFail(BaseResponseWrapper t) {
                        if (!Checker.isEmpty(t)) {
                            ResponseBean responseBean = (ResponseBean) t;
                            if (!Checker.isEmpty(responseBean.getMessage())) {
                                Notify.showToast(ContextManager.getApplicationContext(), responseBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable t) {
                        Notify.showToast(ContextManager.getApplicationContext(), "发送失败,请重试.");
                    }
                });
    }

    /**
     * Values 2 and 8001 disable the button and show the talking image; 3, 4, 5 and 10 only
     * re-enable it.
     */
    private void updateBtnTextByStatus() {
        switch (status) {
            case 2:
            case 8001:
                imageBtn.setEnabled(false);
                imageBtn.setImageResource(R.drawable.hcc_voice_talking);
                Log.e(TAG, "handleMsg: 不让点击了");
                break;
            case 3:
            case 4:
            case 5:
                imageBtn.setEnabled(true);
                break;
            case 6:
                imageBtn.setEnabled(true);
                // Resets the status to 2 so the next tap passes the check in attach.
                status = 2;
                imageBtn.setImageResource(R.drawable.hcc_voice_normal);
                Log.e(TAG, "handleMsg: 可以点击了");
                break;
            case 10:
                imageBtn.setEnabled(true);
                break;
            default:
                break;
        }
    }

    private void start() {
        Map<String, Object> params = new HashMap<>();
        myRecognizer.start(params);
    }

    private void stop() {
        myRecognizer.stop();
    }

    public void cancel() {
        myRecognizer.cancel();
    }

    /**
     * Clearing MyRecognizer.instance makes the next initRecog build a fresh recognizer instead of
     * reusing the released one.
     */
    public void onDestroy() {
        myRecognizer.release();
        listener = null;
        MyRecognizer.instance = null;
        if (!Checker.isEmpty(subscribe)) {
            subscribe.dispose();
        }
    }
}
