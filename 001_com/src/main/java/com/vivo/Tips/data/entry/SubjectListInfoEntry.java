/*
 * Subject list payload: a totalSize plus two separate SubjectInfoEntry lists,
 * exploreSpecialListVoList and padSpecialListVoList. Neither list is initialised, so both getters
 * return null until set. totalSize is stored independently and is not tied to either list's size.
 */
package com.vivo.Tips.data.entry;

import java.util.List;

/**
 * 专题列表信息的数据类型
 */
public class SubjectListInfoEntry extends BaseBody {
    /**
     * 总数量
     */
    private int totalSize;

    private List<SubjectInfoEntry> exploreSpecialListVoList;

    private List<SubjectInfoEntry> padSpecialListVoList;


    public List<SubjectInfoEntry> getExploreSpecialListVoList() {
        return exploreSpecialListVoList;
    }

    public List<SubjectInfoEntry> getPadSpecialListVoList() {
        return padSpecialListVoList;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setExploreSpecialListVoList(List<SubjectInfoEntry> exploreSpecialListVoList) {
        this.exploreSpecialListVoList = exploreSpecialListVoList;
    }

    public void setPadSpecialListVoList(List<SubjectInfoEntry> padSpecialListVoList) {
        this.padSpecialListVoList = padSpecialListVoList;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
