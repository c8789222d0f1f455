// Stands in for the speech recognition sample's listener that reports to a Handler (com.baidu.android.voicedemo.recognization).
package com.baidu.android.voicedemo.recognization;

import android.os.Handler;
import android.os.Message;

/**
 * Sends the end of recognition to the handler as a Message: what STATUS_FINISHED, arg2 1, obj
 * the recognised text or the error text.
 */
public class MessageStatusRecogListener extends StatusRecogListener {

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrFinalResult(String result) {
        super.onAsrFinalResult(result);
        sendFinished(result);
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        super.onAsrFinishError(errorCode, errorMessage);
        sendFinished("识别错误, 错误码：" + errorCode + ", " + errorMessage);
    }

    private void sendFinished(String text) {
        if (handler != null) {
            Message msg = handler.obtainMessage(STATUS_FINISHED);
            msg.arg2 = 1;
            msg.obj = text;
            handler.sendMessage(msg);
        }
    }
}
