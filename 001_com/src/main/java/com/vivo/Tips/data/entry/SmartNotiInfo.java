package com.vivo.Tips.data.entry;

/**
 * Gson model of a smart notification sent by the server for the page the user is on: type 1
 * opens a scene (sceneId), other types open a tip or an article (typeId); id identifies the
 * notification itself. title and content fill the notification, contentTitle is the title of
 * the content it opens.
 */
public class SmartNotiInfo {
    /**
     * No setters: every field comes only from parsing.
     */
    private int id;
    private int type;
    /**
     * typeId is read for types other than 1 and sceneId for type 1. The unused one stays 0.
     */
    private int typeId;
    private int sceneId;
    private String title;
    private String content;
    private String contentTitle;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContentTitle() {
        return contentTitle;
    }
}
