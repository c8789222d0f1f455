// Stands in for the push SDK's pass-through message (com.igexin.sdk.message).
package com.igexin.sdk.message;

/**
 * A message pushed to the app: the sender's payload bytes and the ids that name the push.
 */
public class GTTransmitMessage {

    private final String mTaskId;
    private final String mMessageId;
    private final byte[] mPayload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        mTaskId = taskId;
        mMessageId = messageId;
        mPayload = payload;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public byte[] getPayload() {
        return mPayload;
    }
}
