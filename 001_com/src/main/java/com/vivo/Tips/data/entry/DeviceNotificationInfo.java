/*
 * Bean, Serializable through BaseBean, holding one notification entry: a numeric id and type, a
 * name, push title and content text, and a scene picture URI. Each field has a plain getter and
 * setter with no checks, so the ints default to 0 and the strings to null until they are set.
 */
package com.vivo.Tips.data.entry;

/**
 * 二级页通知大类下 基础信息类
 */

public class DeviceNotificationInfo extends BaseBean {
    private int id;
    private String name;
    private String pushContent;
    private String pushTitle;
    private String scenePicUri;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getScenePicUri() {
        return scenePicUri;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setScenePicUri(String scenePicUri) {
        this.scenePicUri = scenePicUri;
    }

    public void setType(int type) {
        this.type = type;
    }
}
