/*
 * Serializable record with three public fields: a url, a reported flag and a topOffset.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * 存储重要事件数据
 */

public class ReportEntry implements Serializable {
    public String url;
    public boolean reported;
    public int topOffset;
}
