/*
 * Pairs the inherited msgType and version with a CustomPushEntryEntityV6 payload; toString prints
 * all three, and prints "null" when no entity has been set.
 */
package com.vivo.Tips.data.entry;

public class CustomPushEntryWithVersion6 extends CustomPushEntryWithVersion {
    private CustomPushEntryEntityV6 entity;

    public CustomPushEntryEntityV6 getEntity() {
        return entity;
    }

    public void setEntity(CustomPushEntryEntityV6 entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "msgType:" + msgType + ";version:" + version + ";entity:" + entity;
    }
}
