// Stands in for the speech recognition sample's status codes (com.baidu.android.voicedemo.recognization).
package com.baidu.android.voicedemo.recognization;

public interface IStatus {

    int STATUS_NONE = 2;
    int STATUS_READY = 3;
    int STATUS_SPEAKING = 4;
    int STATUS_RECOGNITION = 5;
    int STATUS_FINISHED = 6;
    int STATUS_STOPPED = 10;
    int STATUS_WAITING_READY = 8001;
}
