/*
 * Bean for one function module, holding its content type, id, module name, header and icon picture
 * URLs, a web content string, a list of PelroTec templates and a list of SingleTip items. The
 * fields are declared after the accessors, which changes nothing at run time. Each getter returns
 * the stored reference, so a caller that changes a returned list changes this entry's list too.
 */
package com.vivo.Tips.data.entry;

import com.vivo.mvvm.bean.SingleTip;

import java.util.List;

public class FunctionEntry extends BaseBean {
    private int contentType;

    public int getContentType() {
        return contentType;
    }

    public List<PelroTec> getH5Templates() {
        return h5Templates;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getIconPicUrl() {
        return iconPicUrl;
    }

    public int getId() {
        return id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public List<SingleTip> getTips() {
        return tips;
    }

    public String getWebContent() {
        return webContent;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setH5Templates(List<PelroTec> h5Templates) {
        this.h5Templates = h5Templates;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setIconPicUrl(String iconPicUrl) {
        this.iconPicUrl = iconPicUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setTips(List<SingleTip> tips) {
        this.tips = tips;
    }

    public void setWebContent(String webContent) {
        this.webContent = webContent;
    }

    /**
     * Null until setH5Templates runs, so a read before then gives null rather than an empty list.
     */
    private List<PelroTec> h5Templates;
    private String headPicUrl;
    private String iconPicUrl;
    private int id;
    private String moduleName;
    private List<SingleTip> tips;
    private String webContent;
}
