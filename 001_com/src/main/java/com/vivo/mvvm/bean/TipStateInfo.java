/*
 * Tip state record extending BaseInfo. It holds a title, old and new content text, a content
 * picture URI, a scene id and name, a skill id, and read and new markers stored as ints.
 */
package com.vivo.mvvm.bean;

public class TipStateInfo extends BaseInfo {
    private String title;
    private String content;
    private String contentNew;
    /**
     * Stored as an int, not a boolean, and the setter accepts any value; an unset instance reads
     * 0.
     */
    private int hasRead;
    private String contentPicUri;
    /**
     * Same int form as hasRead, with no range check in the setter.
     */
    private int newFlag;
    private int sceneId;
    private int skillId;
    /**
     * The string fields have no initializer and read null until set.
     */
    private String sceneName;

    public String getContent() {
        return content;
    }

    public String getContentNew() {
        return contentNew;
    }

    public String getContentPicUri() {
        return contentPicUri;
    }

    public int getHasRead() {
        return hasRead;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getSkillId() {
        return skillId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentNew(String contentNew) {
        this.contentNew = contentNew;
    }

    public void setContentPicUri(String contentPicUri) {
        this.contentPicUri = contentPicUri;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
