/*
 * A Serializable container bundling what a home screen shows: banner, tip and column lists, plus
 * an unread flag and an unread count.
 */
package com.vivo.Tips.data;

import com.vivo.Tips.data.entry.BannerInfo;
import com.vivo.Tips.data.entry.ColumnInfo;
import com.vivo.Tips.data.entry.TipsListItem;

import java.io.Serializable;
import java.util.List;

public class HomeDataSet implements Serializable {
    /**
     * Package-private and null until set; getters hand back the stored list reference as is.
     */
    List<BannerInfo> bannerInfos;
    List<TipsListItem> tipsListItems;
    List<ColumnInfo> culomnInfos;
    /**
     * The flag and the count are set independently; nothing here keeps hasUnreadTips consistent
     * with unreadTipsCount.
     */
    private boolean hasUnreadTips = false;
    private int unreadTipsCount;

    public List<BannerInfo> getBannerInfos() {
        return bannerInfos;
    }

    public void setBannerInfos(List<BannerInfo> bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    public List<TipsListItem> getTipsListItems() {
        return tipsListItems;
    }

    public void setTipsListItems(List<TipsListItem> tipsListItems) {
        this.tipsListItems = tipsListItems;
    }

    public List<ColumnInfo> getCulomnInfos() {
        return culomnInfos;
    }

    public void setCulomnInfos(List<ColumnInfo> culomnInfos) {
        this.culomnInfos = culomnInfos;
    }

    public boolean isHasUnreadTips() {
        return hasUnreadTips;
    }

    public void setHasUnreadTips(boolean hasUnreadTips) {
        this.hasUnreadTips = hasUnreadTips;
    }

    public int getUnreadTipsCount() {
        return unreadTipsCount;
    }

    public void setUnreadTipsCount(int unreadTipsCount) {
        this.unreadTipsCount = unreadTipsCount;
    }

}
