/*
 * Pairs the inherited msgType and version with a CustomPushEntryEntity payload; toString prints
 * all three, and prints "null" when no entity has been set.
 */
package com.vivo.Tips.data.entry;

public class CustomPushEntryWithVersion2 extends CustomPushEntryWithVersion {
    private CustomPushEntryEntity entity;

    public CustomPushEntryEntity getEntity() {
        return entity;
    }

    public void setEntity(CustomPushEntryEntity entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "msgType:" + msgType + ";version:" + version + ";entity:" + entity;
    }
}
