/*
 * Pairs a scene card, held as a SceneItem, with its own TipItem list, kept apart from SceneItem's
 * tipsIds; the accessors store and return both by reference.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;
import java.util.List;

/**
 * 场景列表
 */
public class SceneInfoEntry implements Serializable {



    private SceneItem scene;

    public List<TipItem> getTipIds() {
        return tipIds;
    }

    public void setTipIds(List<TipItem> tipIds) {
        this.tipIds = tipIds;
    }

    private List<TipItem> tipIds;

    public SceneItem getScene() {
        return scene;
    }

    public void setScene(SceneItem scene) {
        this.scene = scene;
    }


}
