/*
 * Generic wrapper that extends BaseBean and holds a payload of type T plus a base URL, a message,
 * a has-next flag and a status string. It has getters only, so outside code can read these values
 * but not set them.
 */
package com.vivo.Tips.data.entry;

public class BaseResponse<T> extends BaseBean {
    private static final String SUCCESS_MSG_CODE = "200";

    private String baseUrl;
    private T data;
    private boolean hasNext;
    private String msg;
    private String stat;

    public String getBaseUrl() {
        return baseUrl;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean hasNext() {
        return hasNext;
    }

    /**
     * True only when stat is exactly "200"; a null stat or "0200" gives false, and calling equals
     * on the constant means a null stat cannot throw.
     */
    public boolean success() {
        return SUCCESS_MSG_CODE.equals(stat);
    }
}
