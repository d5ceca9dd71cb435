/*
 * Read-only serializable model of one list entry: every field is private with a getter and there
 * are no setters or constructors, so values arrive only through deserialization such as Gson
 * filling HiboardData's data array. Fields absent from the response stay at Java defaults, 0 for
 * numbers and null for strings.
 */
package com.vivo.tipscard;

import java.io.Serializable;

/**
 * One article of the hiboard list as sent by the server. The hiboard title, content, icon and
 * scene fields are the variants shown on devices that support AOS tips.
 */
public class DataEntry implements Serializable {
    private int id;
    private String title;
    private String content;
    /**
     * Given relative in the response; HiboardData.baseUrl has to be prefixed before it can be
     * loaded.
     */
    private String coverPicUri;
    private String author;
    private String authorPic;
    private int readCount;
    private int praiseCount;
    private String labelName;
    private int categoryId;
    /**
     * Kept as the raw server number; no mapping to meanings is done here.
     */
    private int type;
    private String hiboardTitle;
    private String hiboardContent;
    private String iconUri;
    private int videoPlay;
    private int sceneId;
    private String sceneName;

    public int getId() {
        // Returns 0 when the response carried no id, which callers cannot tell apart from a real
        // 0.
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorPic() {
        return authorPic;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getType() {
        return type;
    }

    public String getHiboardTitle() {
        return hiboardTitle;
    }

    public String getHiboardContent() {
        return hiboardContent;
    }

    public String getIconUri() {
        return iconUri;
    }

    public int getVideoPlay() {
        return videoPlay;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }
}
