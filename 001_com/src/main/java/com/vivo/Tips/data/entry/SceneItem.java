/*
 * Mutable, serializable record for one home-page scene card. It holds the scene id and titles,
 * preview fields for a first, second and sub tip, picture URIs, card and type codes, an unread
 * count kept as text, and the scene's TipItem list. equals and hashCode look only at id, title,
 * subTitle, count and sceneSecondPicUri. Two cards that differ only in their tip previews, main
 * picture or codes therefore count as equal.
 */
package com.vivo.Tips.data.entry;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 主页中场景列表的数据类型
 */
public class SceneItem implements Serializable {
    /**
     * 该卡片所属场景ID
     */
    private int id;
    /**
     * 主标题
     */
    private String title;
    /**
     * 副标题
     */
    private String subTitle;
    /**
     * 卡片的tip标题
     */
    private String firstTipsTitle;
    /**
     * 卡片的tip简介
     */
    private String firstTipsContent;
    /**
     * 未查看的Tips个数
     */
    private String count;
    /**
     * 卡片tip 的id
     */
    private int firstTipsId;
    private int subTipsId;
    private String subTipsPic;
    private String subTipsContent;
    /**
     * 设置图片的uri
     */
    private String scenePicUri;
    /**
     * 设置备用图
     */
    private String sceneSecondPicUri;
    private String firstTipsPic;
    private int cardType;
    private int type;

    /**
     * 每个场景卡片的tip 集合
     */
    private List<TipItem> tipsIds;

    /**
     * The second-tip fields take no part in equals, hashCode or toString, so changing them alters
     * neither a card's identity nor its log output.
     */
    private String secondTipsTitle;

    public int getSecondTipsId() {
        return secondTipsId;
    }

    public void setSecondTipsId(int secondTipsId) {
        this.secondTipsId = secondTipsId;
    }

    private int secondTipsId;



    public String getSecondTipsContent() {
        return secondTipsContent;
    }

    public void setSecondTipsContent(String secondTipsContent) {
        this.secondTipsContent = secondTipsContent;
    }

    private String secondTipsContent;

    public String getSecondTipsTitle() {
        return secondTipsTitle;
    }

    public void setSecondTipsTitle(String secondTipsTitle) {
        this.secondTipsTitle = secondTipsTitle;
    }



    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getFirstTipsPic() {
        return firstTipsPic;
    }

    public void setFirstTipsPic(String firstTipsPic) {
        this.firstTipsPic = firstTipsPic;
    }

    public String getSceneSecondPicUri() {
        return sceneSecondPicUri;
    }

    public void setSceneSecondPicUri(String sceneSecondPicUri) {
        this.sceneSecondPicUri = sceneSecondPicUri;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getFirstTipsTitle() {
        return firstTipsTitle;
    }

    public void setFirstTipsTitle(String firstTipsTitle) {
        this.firstTipsTitle = firstTipsTitle;
    }

    public String getFirstTipsContent() {
        return firstTipsContent;
    }

    public void setFirstTipsContent(String firstTipsContent) {
        this.firstTipsContent = firstTipsContent;
    }

    /**
     * count is a String, so callers must parse it themselves to treat it as a number; equals
     * compares it as text, where two nulls match.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getFirstTipsId() {
        return firstTipsId;
    }

    public void setFirstTipsId(int firstTipsId) {
        this.firstTipsId = firstTipsId;
    }

    public int getSubTipsId() {
        return subTipsId;
    }

    public void setSubTipsId(int subTipsId) {
        this.subTipsId = subTipsId;
    }

    public String getSubTipsPic() {
        return subTipsPic;
    }

    public void setSubTipsPic(String subTipsPic) {
        this.subTipsPic = subTipsPic;
    }

    public String getSubTipsContent() {
        return subTipsContent;
    }

    public void setSubTipsContent(String subTipsContent) {
        this.subTipsContent = subTipsContent;
    }

    public String getScenePicUri() {
        return scenePicUri;
    }

    public void setScenePicUri(String scenePicUri) {
        this.scenePicUri = scenePicUri;
    }

    public List<TipItem> getTipsIds() {
        return tipsIds;
    }

    public void setTipsIds(List<TipItem> tipsIds) {
        this.tipsIds = tipsIds;
    }

    @Override
    public String toString() {
        // Prints only part of the record for logging. The second-tip fields, firstTipsContent,
        // cardType, type and tipsIds are left out, and so is sceneSecondPicUri, even though equals
        // uses it.
        return "SceneItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", firstTipsTitle='" + firstTipsTitle + '\'' +
                ", count='" + count + '\'' +
                ", firstTipsId=" + firstTipsId +
                ", subTipsId=" + subTipsId +
                ", scenePicUri='" + scenePicUri + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Folds the same five fields that equals compares with the usual 31 multiplier, and a null
        // string adds 0, so equal items always hash alike. Example: id 3 with all four strings
        // null goes 3, 93, 2883, 89373, 2770563.
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subTitle != null ? subTitle.hashCode() : 0);
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (sceneSecondPicUri != null ? sceneSecondPicUri.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        SceneItem item = (SceneItem) o;

        // A null argument falls through to false. TextUtils.equals treats two null strings as
        // equal, so two items with the same id whose compared strings are all null match.
        if (item != null) {
            return item.getId() == getId() &&
                    TextUtils.equals(item.getTitle(), getTitle()) &&
                    TextUtils.equals(item.getSubTitle(), getSubTitle()) &&
                    TextUtils.equals(item.getCount(), getCount()) &&
                    TextUtils.equals(item.getSceneSecondPicUri(), getSceneSecondPicUri());

        }

        return false;
    }
}
