/*
 * Generic server reply holding a status string, message, typed payload, base URL and a paging
 * flag.
 */
package com.vivo.Tips.task;

public class BaseResponse<T> extends BaseBean {

    private static final String SUCCESS_MSG_CODE = "200";
    private String stat;
    private String msg;
    private T data;
    private String baseUrl;
    private boolean hasNext;


    public boolean success() {
        // Calling equals on the constant means a null stat yields false.
        return SUCCESS_MSG_CODE.equals(stat);
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean hasNext() {
        return hasNext;
    }

}
