/*
 * Envelope around one SdkContentEntry, with a base URL for H5 resources, a hasNext paging flag and
 * a stat/msg status pair.
 */
package com.vivo.Tips.data.entry;

public class SdkResponse extends BaseBean{
    private static final String SUCCESS_MSG_CODE = "200";

    /**
     * h5资源的基础地址
     */
    private String baseUrl;

    private SdkContentEntry data;

    private boolean hasNext;

    private String msg;

    private String stat;

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public SdkContentEntry getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean hasNext() {
        return this.hasNext;
    }

    /**
     * True only when stat is exactly "200"; a null stat gives false.
     */
    public boolean success() {
        return SUCCESS_MSG_CODE.equals(this.stat);
    }
}
