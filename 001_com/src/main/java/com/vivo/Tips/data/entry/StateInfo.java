/*
 * Read and update state for one tip: its own id, scene and skill ids, hasRead and newFlag ints,
 * plus title, content and picture URI text. The empty constructor leaves every number 0 and every
 * text field null. The six-argument constructor fills the ids, flags and title, but content and
 * contentPicUri stay null until their setters run.
 */
package com.vivo.Tips.data.entry;

public class StateInfo extends BaseBean {

    /**
     * tips状态数据的ID
     */
    private int id;

    /**
     * 场景ID
     */
    private int sceneId;

    /**
     * 技能ID
     **/
    private int skillId;
    /**
     *  是否已读
     */
    private int hasRead;

    /**
     *  是否有更新
     */
    private int newFlag;

    private String title;
    private String content;
    private String contentPicUri;

    public StateInfo() {

    }

    /**
     * The four int parameters after id sit side by side, so swapping sceneId, skillId, hasRead or
     * newFlag still compiles. Keep the order id, sceneId, skillId, hasRead, newFlag, title.
     */
    public StateInfo(int id, int sceneId, int skillId, int hasRead, int newFlag, String title) {
        this.id = id;
        this.sceneId = sceneId;
        this.skillId = skillId;
        this.hasRead = hasRead;
        this.newFlag = newFlag;
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getContentPicUri() {
        return contentPicUri;
    }

    public int getHasRead() {
        return hasRead;
    }

    public int getId() {
        return id;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public int getSceneId() {
        return sceneId;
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

    public void setContentPicUri(String contentPicUri) {
        this.contentPicUri = contentPicUri;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints the numeric fields inside quotes like strings, and leaves out content and
        // contentPicUri.
        return "TipsStateEntry{"+
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", skillId='" + skillId + '\'' +
                ", hasRead='" + hasRead + '\'' +
                ", newFlag='" + newFlag + '\'' +
                '}';
    }

}
