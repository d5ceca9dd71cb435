/*
 * Holds one audio item: a long audioId, the audio file URL and a picture URL, exposed through
 * plain getters and setters that do no checking.
 */
package com.vivo.Tips.data.entry;

public class SoundVibrateInfo extends BaseBean {
    private String audioFileUrl;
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
