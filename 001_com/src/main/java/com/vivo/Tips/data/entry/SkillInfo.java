/*
 * Extends BaseBean with an AuthorInfo author and an icon string, each stored and returned as given
 * by its getter and setter.
 */
package com.vivo.Tips.data.entry;

public class SkillInfo extends BaseBean {
    private AuthorInfo author;
    private String vivoIcon;

    public String getVivoIcon() {
        return vivoIcon;
    }

    public void setVivoIcon(String vivoIcon) {
        this.vivoIcon = vivoIcon;
    }

    public AuthorInfo getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }
}
