/*
 * Pairs the inherited msgType and version with a CustomPushEntryEntityV3 payload; toString prints
 * all three, and prints "null" when no entity has been set.
 */
package com.vivo.Tips.data.entry;

public class CustomPushEntryWithVersion3 extends CustomPushEntryWithVersion {
    private CustomPushEntryEntityV3 entity;

    public CustomPushEntryEntityV3 getEntity() {
        return entity;
    }

    public void setEntity(CustomPushEntryEntityV3 entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "msgType:" + msgType + ";version:" + version + ";entity:" + entity;
    }
}
