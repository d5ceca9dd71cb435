/*
 * Groups up to five ShareItem entries, one slot per share target, each set and read through its
 * own setter and getter with no checks. isEmpty reports whether any slot has been filled at all.
 */
package com.vivo.Tips.data.entry;

/**
 * 用于channel接口获取分享信息后，传给web，前端展示分享信息使用
 */

public class ChannelShareJsData {
    /**
     * Each slot stays null until its setter runs, and null is the only way isEmpty recognises an
     * unfilled slot.
     */
    private ShareItem mQQSpaceJsItem, mQQFriendJsItem, mWXSpaceJsItem, mWXFriendJsItem, mWeiBoJsItem;

    public ShareItem getQQFriendJsItem() {
        return mQQFriendJsItem;
    }

    public ShareItem getQQSpaceJsItem() {
        return mQQSpaceJsItem;
    }

    public ShareItem getWXFriendJsItem() {
        return mWXFriendJsItem;
    }

    public ShareItem getWXSpaceJsItem() {
        return mWXSpaceJsItem;
    }

    public ShareItem getWeiBoJsItem() {
        return mWeiBoJsItem;
    }

    /**
     * True only when all five slots are null; a single set slot makes it false, even if that
     * item's strings are empty.
     */
    public boolean isEmpty() {
        return null == mQQSpaceJsItem && null == mQQFriendJsItem && null == mWXSpaceJsItem && null == mWXFriendJsItem
                && null == mWeiBoJsItem;
    }

    public void setQQFriendJsItem(ShareItem mQQFriendJsItem) {
        this.mQQFriendJsItem = mQQFriendJsItem;
    }

    public void setQQSpaceJsItem(ShareItem mQQSpaceJsItem) {
        this.mQQSpaceJsItem = mQQSpaceJsItem;
    }

    public void setWXFriendJsItem(ShareItem mWXFriendJsItem) {
        this.mWXFriendJsItem = mWXFriendJsItem;
    }

    public void setWXSpaceJsItem(ShareItem mWXSpaceJsItem) {
        this.mWXSpaceJsItem = mWXSpaceJsItem;
    }

    public void setWeiBoJsItem(ShareItem mWeiBoJsItem) {
        this.mWeiBoJsItem = mWeiBoJsItem;
    }

    /**
     * A static nested class, so items can be created without a ChannelShareJsData instance; its
     * four public fields can still be changed after construction.
     */
    public static class ShareItem {
        public String mTitle;
        public String mWeiTitle;
        public String mWeiImg;
        public String mWeiLink;

        /**
         * Stores the arguments in the order title, weiTitle, weiImg, weiLink, without checks, and
         * keeps nulls as given.
         */
        public ShareItem(String title, String weiTitle, String weiImg, String weiLink) {
            this.mTitle = title;
            this.mWeiTitle = weiTitle;
            this.mWeiImg = weiImg;
            this.mWeiLink = weiLink;
        }
    }
}
