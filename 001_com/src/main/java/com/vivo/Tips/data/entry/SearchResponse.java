/*
 * Generic search envelope whose data type T is chosen by the caller; success holds only for code
 * 2000, so an unset code of 0 fails.
 */
package com.vivo.Tips.data.entry;

public class SearchResponse<T> extends BaseBean{

    /**
     * 返回码，2000表示正常返回
     */
    private int code;
    /**
     * 具体的数据
     */
    private T data;
    /**
     * 返回码对应的描述
     */
    private String msg;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean success() {
        return code == 2000;
    }

}
