package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * An author's public account as the author info request returns it: the WeChat account, its
 * description and the author's summary. An empty weixin hides the WeChat button.
 */
public class AuthorInfo implements Serializable {
    /**
     * Each string stays null until set, so callers test for null as well as empty.
     */
    private String weixin;
    private String weixinDesc;
    /**
     * No serialVersionUID is declared, so a field change breaks reading instances stored earlier.
     */
    private String summary;

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeixinDesc() {
        return weixinDesc;
    }

    public void setWeixinDesc(String weixinDesc) {
        this.weixinDesc = weixinDesc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
