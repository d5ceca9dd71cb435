/*
 * Search reply wrapper whose success is judged by an int code of 2000.
 */
package com.vivo.Tips.task;

public class SearchResponse<T> extends BaseBean {
    private int code;
    private String msg;
    private T data;

    public boolean success() {
        return code == 2000;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
