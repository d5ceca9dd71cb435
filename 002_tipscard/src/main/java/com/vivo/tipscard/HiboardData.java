package com.vivo.tipscard;

import java.io.Serializable;

/**
 * Gson model of the hiboard list response: stat "200" marks success, baseUrl is joined with each
 * relative picture path of the entries in data.
 */
public class HiboardData implements Serializable {
    /**
     * stat is a string, so success is tested by comparing it with "200".
     */
    private String stat;
    private String msg;
    private String baseUrl;
    /**
     * Null when the response has no data array.
     */
    private DataEntry[] data;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public DataEntry[] getData() {
        return data;
    }
}
