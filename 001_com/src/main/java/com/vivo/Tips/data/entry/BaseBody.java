package com.vivo.Tips.data.entry;

/**
 * Body of a reply whose status sits beside the data: NetDataTransfer copies the reply's stat, msg
 * and baseUrl into it after parsing. stat "200" means success.
 */
public class BaseBody extends BaseBean {
    /**
     * These are not read from the body itself; they stay null until NetDataTransfer sets them, and
     * stat is compared as the string "200", not a number.
     */
    protected String stat;
    protected String msg;
    protected String baseUrl;

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
