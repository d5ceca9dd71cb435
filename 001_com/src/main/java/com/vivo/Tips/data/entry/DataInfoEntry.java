/*
 * Groups the parts of one v2 data set: a base URL, a subject block, a tips block, and arrays of
 * banners and hot programs. No field has an initializer, so every getter returns null until its
 * setter runs, and arrays are stored and returned as the same reference.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * Tips v2版本完整数据结构
 */
public class DataInfoEntry implements Serializable{
    /**
     * Fields are package-private, so other classes in this package can read or change them without
     * going through the accessors.
     */
    String baseUrl;
    SpeSubjectEntryV2 subject;
    WrapperEntryV2 tips;
    BannerInfoEntry[] banner;
    ProgramInfoEntry[] hotProgram;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public SpeSubjectEntryV2 getSubject() {
        return subject;
    }

    public void setSubject(SpeSubjectEntryV2 subject) {
        this.subject = subject;
    }

    public WrapperEntryV2 getTips() {
        return tips;
    }

    public void setTips(WrapperEntryV2 tips) {
        this.tips = tips;
    }

    public BannerInfoEntry[] getBanner() {
        return banner;
    }

    public void setBanner(BannerInfoEntry[] banner) {
        this.banner = banner;
    }

    public ProgramInfoEntry[] getHotProgram() {
        return hotProgram;
    }

    public void setHotProgram(ProgramInfoEntry[] hotProgram) {
        this.hotProgram = hotProgram;
    }
}
