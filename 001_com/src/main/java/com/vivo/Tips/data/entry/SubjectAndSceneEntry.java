/*
 * Combined subject-and-scene payload. It holds a totalSize, an int type, a subjectCount kept as
 * text, a showBrandAdvice flag, and three lists of SubjectInfoEntry, SceneInfoEntry and SceneItem.
 */
package com.vivo.Tips.data.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题和场景信息的数据类型
 */
public class SubjectAndSceneEntry extends BaseBody {
    /**
     * 当前获取的专题和场景总数量
     */
    private int totalSize;
    private int type ;
    private String subjectCount;
    private boolean showBrandAdvice;
    /**
     * The three lists start as empty ArrayLists, so a fresh entry can be iterated without null
     * checks. The setters store whatever reference they get, including null, and that replaces the
     * default.
     */
    private List<SubjectInfoEntry> subjects = new ArrayList<>();
    private List<SceneInfoEntry> scenes = new ArrayList<>();
    private List<SceneItem> sceneItems = new ArrayList<>();

    public List<SceneItem> getSceneItems() {
        return sceneItems;
    }

    public void setSceneItems(List<SceneItem> sceneItems) {
        this.sceneItems = sceneItems;
    }

    public List<SceneInfoEntry> getScenes() {
        return scenes;
    }

    public void setScenes(List<SceneInfoEntry> scenes) {
        this.scenes = scenes;
    }

    public String getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(String subjectCount) {
        this.subjectCount = subjectCount;
    }

    public boolean isShowBrandAdvice() {
        return showBrandAdvice;
    }

    public void setShowBrandAdvice(boolean showBrandAdvice) {
        this.showBrandAdvice = showBrandAdvice;
    }

    public List<SubjectInfoEntry> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectInfoEntry> subjects) {
        this.subjects = subjects;
    }

    /**
     * totalSize is stored on its own and is never derived from or checked against the list sizes.
     */
    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
