package com.vivo.Tips.data.entry;

/**
 * Entity of a version 8 push payload: the version 3 fields plus the URL that content type 9 opens.
 */
public class CustomPushEntryEntityV8 extends CustomPushEntryEntityV3 {
    /**
     * Null when unset; toString then ends with ";jumpUrl:null".
     */
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String toString() {
        return super.toString() + ";jumpUrl:" + jumpUrl;
    }
}
