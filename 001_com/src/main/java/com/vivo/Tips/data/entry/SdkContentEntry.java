/*
 * Carries the data payload of an SdkResponse. It holds an id, a title, integer type and
 * controlType codes, and several bodies: an AggregationInfo, a FunctionEntry, a PelroTec template,
 * a jump target, quote entries and SingleTip items. Every accessor is a plain field read or write.
 * The list setters keep the reference they are given, so later changes to that list show through
 * the entry.
 */
package com.vivo.Tips.data.entry;

import com.vivo.mvvm.aggregation.bean.AggregationInfo;
import com.vivo.mvvm.bean.SingleTip;

import java.util.List;

public class SdkContentEntry extends BaseBean {
    private AggregationInfo aggregationInfo;
    private int controlType;
    private FunctionEntry functionEntryNew;
    private PelroTec h5Template;
    private int id;
    /**
     * jumpContent is typed Object, so readers of getJumpContent must check or cast the value
     * themselves.
     */
    private Object jumpContent;
    private List<QuoteContentEntry> quoteContentList;
    private List<SingleTip> tips;
    private String title;
    private int type;


    public AggregationInfo getAggregationInfo() {
        return this.aggregationInfo;
    }

    public int getControlType() {
        return this.controlType;
    }

    public FunctionEntry getFunctionEntryNew() {
        return this.functionEntryNew;
    }

    public PelroTec getH5Template() {
        return this.h5Template;
    }

    public int getId() {
        return this.id;
    }

    public Object getJumpContent() {
        return this.jumpContent;
    }

    /**
     * The quote list is exposed as getQuoteContentEntries and setQuoteContentEntries, while the
     * field itself is named quoteContentList.
     */
    public List<QuoteContentEntry> getQuoteContentEntries() {
        return this.quoteContentList;
    }

    public List<SingleTip> getTips() {
        return this.tips;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setAggregationInfo(AggregationInfo aggregationInfo) {
        this.aggregationInfo = aggregationInfo;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public void setFunctionEntryNew(FunctionEntry functionEntryNew) {
        this.functionEntryNew = functionEntryNew;
    }

    public void setH5Template(PelroTec h5Template) {
        this.h5Template = h5Template;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    public void setQuoteContentEntries(List<QuoteContentEntry> quoteContentEntries) {
        this.quoteContentList = quoteContentEntries;
    }

    public void setTips(List<SingleTip> tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
