/*
 * Describes one function category with its cover, title, summary and display order, plus the id,
 * title and praise count of up to two leading subjects held as flat fields rather than a list. All
 * members are plain getters and setters and there is no constructor, so String fields start as
 * null and int fields as 0; toString gives a one-line text of most fields.
 */
package com.vivo.Tips.data.entry;

/**
 * 功能栏目信息类，用于功能栏目信息的处理
 */
public class SpeSubjectCategoryInfoItem {
    private int categoryId; // 分类id
    private String categoryCover; // 分类封面图地址
    private String categoryTitle; // 分类标题
    private String categorySummary; // 分类描述
    /**
     * Only stored here; nothing in this class sorts by it.
     */
    private int orderNum; // 展示顺序
    private int version; // 保留字段
    /**
     * The two subject slots are independent field groups; an id of 0 is just the int default, and
     * nothing here marks a slot as empty.
     */
    private int firstSubjectId; // 第一条专题id
    private int firstSubjectPraiseCount; // 第一条专题赞的数量
    private String firstSubjectTitle; // 第一条专题的标题
    private int secondSubjectId; // 第二条专题的id
    private String secondSubjectTitle; // 第二条专题的标题
    private int secondSubjectPraiseCount; // 第二条专题赞的数量

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryCover() {
        return categoryCover;
    }

    public void setCategoryCover(String categoryCover) {
        this.categoryCover = categoryCover;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategorySummary() {
        return categorySummary;
    }

    public void setCategorySummary(String categorySummary) {
        this.categorySummary = categorySummary;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getFirstSubjectId() {
        return firstSubjectId;
    }

    public void setFirstSubjectId(int firstSubjectId) {
        this.firstSubjectId = firstSubjectId;
    }

    public String getFirstSubjectTitle() {
        return firstSubjectTitle;
    }

    public void setFirstSubjectTitle(String firstSubjectTitle) {
        this.firstSubjectTitle = firstSubjectTitle;
    }

    public int getFirstSubjectPraiseCount() {
        return firstSubjectPraiseCount;
    }

    public void setFirstSubjectPraiseCount(int firstSubjectPraiseCount) {
        this.firstSubjectPraiseCount = firstSubjectPraiseCount;
    }

    public int getSecondSubjectId() {
        return secondSubjectId;
    }

    public void setSecondSubjectId(int secondSubjectId) {
        this.secondSubjectId = secondSubjectId;
    }

    public String getSecondSubjectTitle() {
        return secondSubjectTitle;
    }

    public void setSecondSubjectTitle(String secondSubjectTitle) {
        this.secondSubjectTitle = secondSubjectTitle;
    }

    public int getSecondSubjectPraiseCount() {
        return secondSubjectPraiseCount;
    }

    public void setSecondSubjectPraiseCount(int secondSubjectPraiseCount) {
        this.secondSubjectPraiseCount = secondSubjectPraiseCount;
    }

    /**
     * Prints the category id, version, title and both subject slots; categoryCover,
     * categorySummary and orderNum are left out, and null titles appear as the text null.
     */
    @Override
    public String toString() {
        return "categoryId = "+categoryId
                +",version = "+version
                +",categoryTitle = "+categoryTitle
                +",firstSubjectId = "+firstSubjectId
                +",firstSubjectPraiseCount = "+firstSubjectPraiseCount
                +",firstSubjectTitle = "+firstSubjectTitle
                +",secondSubjectId = "+secondSubjectId
                +",secondSubjectPraiseCount = "+secondSubjectPraiseCount
                +",secondSubjectTitle = "+secondSubjectTitle;
    }


}
