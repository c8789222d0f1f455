/*
 * Voice content message: a voice id, a duration and text content.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * 音频内容消息
 */
public class VoiceMessage implements Serializable {
    /**
     * VoiceId and VoiceContent start as empty strings rather than null, so their getters return
     * non-null values until a setter stores null; Duration starts at 0.
     */
    private String VoiceId="";

    private int Duration;

    private String VoiceContent="";

    public String getVoiceId() {
        return VoiceId;
    }

    public void setVoiceId(String voiceId) {
        VoiceId = voiceId;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getVoiceContent() {
        return VoiceContent;
    }

    public void setVoiceContent(String voiceContent) {
        VoiceContent = voiceContent;
    }
}
