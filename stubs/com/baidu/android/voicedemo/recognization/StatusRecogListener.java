// Stands in for the speech recognition sample's listener base class (com.baidu.android.voicedemo.recognization).
package com.baidu.android.voicedemo.recognization;

/**
 * Receives the recognizer's events and keeps the matching status.
 */
public class StatusRecogListener implements IStatus {

    protected int status = STATUS_NONE;

    /**
     * The recognizer is listening.
     */
    public void onAsrReady() {
        status = STATUS_READY;
    }

    /**
     * The text recognised.
     */
    public void onAsrFinalResult(String result) {
        status = STATUS_FINISHED;
    }

    /**
     * Recognition ended without a result.
     */
    public void onAsrFinishError(int errorCode, String errorMessage) {
        status = STATUS_FINISHED;
    }
}
