/*
 * Bean holding an id, a head picture URI, a head video URI and a list of Integer and String pairs
 * built with android.util.Pair. The accessors store and return references exactly as given, with
 * no copying or checks, and the fields are declared after the accessors.
 */
package com.vivo.Tips.data.entry;

import android.util.Pair;

import java.util.List;

public class QuoteContentEntry extends BaseBean {
    private int id;

    public int getId() {
        return id;
    }

    public List<Pair<Integer, String>> getSdkContentDesc() {
        return sdkContentDesc;
    }

    public String getSdkHeadPicUri() {
        return sdkHeadPicUri;
    }

    public String getSdkHeadVideoUri() {
        return sdkHeadVideoUri;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSdkContentDesc(List<Pair<Integer, String>> sdkContentDesc) {
        this.sdkContentDesc = sdkContentDesc;
    }

    public void setSdkHeadPicUri(String sdkHeadPicUri) {
        this.sdkHeadPicUri = sdkHeadPicUri;
    }

    public void setSdkHeadVideoUri(String sdkHeadVideoUri) {
        this.sdkHeadVideoUri = sdkHeadVideoUri;
    }

    private List<Pair<Integer, String>> sdkContentDesc;
    private String sdkHeadPicUri;
    private String sdkHeadVideoUri;
}
