package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * Push payload that carries a "version" field. CustomPushParser picks the subclass by that
 * version; each subclass adds its own "entity" object. msgType -1 marks a content push.
 */
public class CustomPushEntryWithVersion implements Serializable {
    /**
     * Both default to 0 when absent. The version is read first because it picks the subclass that
     * holds the entity.
     */
    protected int msgType;
    protected int version;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "msgType:" + msgType + ";version:" + version;
    }
}
