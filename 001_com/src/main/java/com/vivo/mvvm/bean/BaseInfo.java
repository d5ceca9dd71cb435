package com.vivo.mvvm.bean;

import java.io.Serializable;

/**
 * Common base of the page beans: carries the server id and is Serializable so beans can travel in
 * bundles.
 */
public class BaseInfo implements Serializable {
    /**
     * Stays 0 until setId is called.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
