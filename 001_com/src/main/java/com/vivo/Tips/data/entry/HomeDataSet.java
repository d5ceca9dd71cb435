/*
 * Gathers several content lists (banners, columns, scenes, subjects and tips) together with
 * recommendation counters and two flags into one Serializable object. The counters and flags are
 * set independently: nothing here keeps hasUnreadTips in step with unreadTipsCount, or totalSize
 * in step with any list's size.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeDataSet implements Serializable {
    /**
     * The list fields are package-private, so other classes in this package can read or replace
     * them without going through the accessors.
     */
    List<BannerInfo> bannerInfos;
    List<ColumnInfo> culomnInfos;
    List<SceneItem> sceneList;
    /**
     * Only subjects starts as an empty list; the other lists stay null until set, and setSubjects
     * can still make this one null.
     */
    List<SubjectInfoEntry> subjects = new ArrayList<>();
    List<TipsListItem> tipsListItems;
    // 总的推荐条数
    private int totalSize;
    // 未读推荐条数
    private int unreadTipsCount;
    // 是否有未读推荐
    private boolean hasUnreadTips = false;
    //是否显示品牌资源位推荐
    private boolean showBrandAdvice;

    public List<BannerInfo> getBannerInfos() {
        return bannerInfos;
    }

    public List<ColumnInfo> getCulomnInfos() {
        return culomnInfos;
    }

    public List<SceneItem> getSceneList() {
        return sceneList;
    }

    public List<SubjectInfoEntry> getSubjects() {
        return subjects;
    }

    public List<TipsListItem> getTipsListItems() {
        return tipsListItems;
    }

    /**
     * 推荐内容数量
     *
     * @return 推荐内容数量
     */
    public int getTotalSize() {
        return totalSize;
    }

    /**
     * 未读推荐内容数量
     *
     * @return 未读推荐内容数量
     */
    public int getUnreadTipsCount() {
        return unreadTipsCount;
    }

    public boolean isHasUnreadTips() {
        return this.hasUnreadTips;
    }

    /**
     * 是否展示品牌推荐
     *
     * @return 是否展示品牌推荐
     */
    public boolean isShowBrandAdvice() {
        return showBrandAdvice;
    }

    public void setBannerInfos(List<BannerInfo> bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    public void setCulomnInfos(List<ColumnInfo> culomnInfos) {
        this.culomnInfos = culomnInfos;
    }

    public void setHasUnreadTips(boolean hasUnreadTips) {
        this.hasUnreadTips = hasUnreadTips;
    }

    public void setSceneList(List<SceneItem> sceneList) {
        this.sceneList = sceneList;
    }

    public void setShowBrandAdvice(boolean showBrandAdvice) {
        this.showBrandAdvice = showBrandAdvice;
    }

    public void setSubjects(List<SubjectInfoEntry> subjects) {
        this.subjects = subjects;
    }

    public void setTipsListItems(List<TipsListItem> tipsListItems) {
        this.tipsListItems = tipsListItems;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setUnreadTipsCount(int unreadTipsCount) {
        this.unreadTipsCount = unreadTipsCount;
    }
}
