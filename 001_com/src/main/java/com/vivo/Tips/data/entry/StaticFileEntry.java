/*
 * Extends BaseBean with one string, subjectSearchIcon, kept as given behind a plain getter and
 * setter.
 */
package com.vivo.Tips.data.entry;

public class StaticFileEntry extends BaseBean {

    private String subjectSearchIcon;

    public String getSubjectSearchIcon() {
        return subjectSearchIcon;
    }

    public void setSubjectSearchIcon(String subjectSearchIcon) {
        this.subjectSearchIcon = subjectSearchIcon;
    }
}
