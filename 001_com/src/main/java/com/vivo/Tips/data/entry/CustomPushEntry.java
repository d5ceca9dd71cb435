/*
 * Serializable holder for a push message type code and two version strings, read and written
 * through plain accessors with no checks. msgType defaults to 0 and both version strings to null
 * until they are set.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * 自定义推送点击跳转，自定义消息类型
 */

public class CustomPushEntry implements Serializable {
    private String effectStartVersion;
    private String effectTargetVersion;
    private int msgType;

    public String getEffectStartVersion() {
        return effectStartVersion;
    }

    public String getEffectTargetVersion() {
        return effectTargetVersion;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setEffectStartVersion(String effectStartVersion) {
        this.effectStartVersion = effectStartVersion;
    }

    public void setEffectTargetVersion(String effectTargetVersion) {
        this.effectTargetVersion = effectTargetVersion;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
