/*
 * Pairs the inherited msgType and version with a CustomPushEntryEntityV8 payload; toString prints
 * all three, and prints "null" when no entity has been set.
 */
package com.vivo.Tips.data.entry;

public class CustomPushEntryWithVersion8 extends CustomPushEntryWithVersion {
    private CustomPushEntryEntityV8 entity;

    public CustomPushEntryEntityV8 getEntity() {
        return entity;
    }

    public void setEntity(CustomPushEntryEntityV8 entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "msgType:" + msgType + ";version:" + version + ";entity:" + entity;
    }
}
