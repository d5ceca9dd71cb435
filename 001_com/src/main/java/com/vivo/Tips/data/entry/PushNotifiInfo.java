package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * Pass-through push message for users who have not allowed network use (msgType 41001). type 0
 * opens the main screen, 1 the scene categoryId at tip id, 2 shows the text only.
 */
public class PushNotifiInfo implements Serializable {
    private int msgType;
    /**
     * With type 2 only title and content are used. id and categoryId matter only for type 1, and a
     * missing value reads as 0.
     */
    private int type;
    private int id;
    private int categoryId;
    private String title;
    private String content;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
