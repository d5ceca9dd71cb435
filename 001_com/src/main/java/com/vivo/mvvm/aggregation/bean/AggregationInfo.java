/*
 * Plain data holder for the aggregation page, filled through its setters and read by
 * AggregationFragment. It carries the header image addresses, model and system version, and three
 * lists: tip categories, featured topics and questions. The question list is read by index:
 * AggregationFragment maps each visible adapter row of view type 4 through the adapter's
 * toDataPosition to an entry here for exposure reporting.
 */
package com.vivo.mvvm.aggregation.bean;

import com.vivo.mvvm.bean.BaseInfo;

import java.util.List;

/**
 * Getters return the stored references and setters store the given ones, so a list changed after
 * set or get is seen through this object. Any field may be null until it is set.
 */
public class AggregationInfo extends BaseInfo {
    // 页面头部巨幅背景图片地址
    private String bigHeadPicUrl;
    // 汇总分类数据
    private List<TipsCategoryBean> entryCategoryVOS;
    // 页面头部背景图片地址
    private String headPicUrl;
    // 型号名称
    private String modelName;
    // 系统版本
    private String osVer;
    // 特色专题
    private List<FeaturedBean> specialInfoAggregationVOS;
    // 问题数据
    private List<QuestionsBean> templateAggregationVOS;

    public String getBigHeadPicUrl() {
        return bigHeadPicUrl;
    }

    public List<TipsCategoryBean> getEntryCategoryVOS() {
        return entryCategoryVOS;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getModelName() {
        return modelName;
    }

    public String getOsVer() {
        return osVer;
    }

    public List<FeaturedBean> getSpecialInfoAggregationVOS() {
        return specialInfoAggregationVOS;
    }

    public List<QuestionsBean> getTemplateAggregationVOS() {
        return templateAggregationVOS;
    }

    public void setBigHeadPicUrl(String bigHeadPicUrl) {
        this.bigHeadPicUrl = bigHeadPicUrl;
    }

    public void setEntryCategoryVOS(List<TipsCategoryBean> entryCategoryVOS) {
        this.entryCategoryVOS = entryCategoryVOS;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setSpecialInfoAggregationVOS(List<FeaturedBean> specialInfoAggregationVOS) {
        this.specialInfoAggregationVOS = specialInfoAggregationVOS;
    }

    public void setTemplateAggregationVOS(List<QuestionsBean> templateAggregationVOS) {
        this.templateAggregationVOS = templateAggregationVOS;
    }
}
