/*
 * Serializable holder of an audio file URL, a numeric audio id and a picture URL, with plain
 * accessors.
 */
package com.vivo.mvvm.bean;

import java.io.Serializable;

public class SoundVibrate implements Serializable {
    private String audioFileUrl;
    /**
     * Reads 0 until set; the string fields read null.
     */
    private long audioId;
    private String audioPicUrl;

    public String getAudioFileUrl() {
        return audioFileUrl;
    }

    public long getAudioId() {
        return audioId;
    }

    public String getAudioPicUrl() {
        return audioPicUrl;
    }

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public void setAudioPicUrl(String audioPicUrl) {
        this.audioPicUrl = audioPicUrl;
    }
}
