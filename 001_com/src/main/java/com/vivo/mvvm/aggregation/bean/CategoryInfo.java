/*
 * Pairs a model name with a list of SingleTip entries.
 */
package com.vivo.mvvm.aggregation.bean;

import com.vivo.mvvm.bean.BaseInfo;
import com.vivo.mvvm.bean.SingleTip;

import java.util.ArrayList;

/**
 * The getter and setter pass the ArrayList reference through as is. They do not copy it.
 */
public class CategoryInfo extends BaseInfo {
    private ArrayList<SingleTip> entryInfoList;
    private String modelName;

    public ArrayList<SingleTip> getEntryInfoList() {
        return entryInfoList;
    }

    public String getModelName() {
        return modelName;
    }

    public void setEntryInfoList(ArrayList<SingleTip> entryInfoList) {
        this.entryInfoList = entryInfoList;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
