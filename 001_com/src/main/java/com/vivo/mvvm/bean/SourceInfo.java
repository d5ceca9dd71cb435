/*
 * Serializable holder of a control id, a numeric id, a source and source package, a tips id and a
 * hide-share flag.
 */
package com.vivo.mvvm.bean;

import java.io.Serializable;

public class SourceInfo implements Serializable {
    String controlId;
    int id;
    String source;
    String sourcePkg;
    //tip id
    int tipsId;
    //隐藏分享
    private boolean hideShare;

    public String getControlId() {
        return controlId;
    }

    /**
     * Reads false until setHideShare is called.
     */
    public boolean getHideShare() {
        return hideShare;
    }

    public int getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getSourcePkg() {
        return sourcePkg;
    }

    public int getTipsId() {
        return tipsId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public void setHideShare(boolean hideShare) {
        this.hideShare = hideShare;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourcePkg(String sourcePkg) {
        this.sourcePkg = sourcePkg;
    }

    public void setTipsId(int tipsId) {
        this.tipsId = tipsId;
    }
}
