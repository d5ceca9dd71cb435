package com.vivo.Tips.data.entry;

/**
 * What a web page asked to share: the article id, its title, description, the text to share
 * (description and link), the link and the icon URI.
 */
public class ShareInfo {
    /**
     * All fields are final and set only in the constructor, so a ShareInfo never changes once
     * built. Null arguments are kept as given.
     */
    private final int id;
    private final String title;
    private final String desc;
    private final String content;
    private final String link;
    private final String iconUri;

    /**
     * content is taken as passed; the constructor does not build it from desc and link.
     */
    public ShareInfo(int id, String title, String desc, String content, String link, String iconUri) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.content = content;
        this.link = link;
        this.iconUri = iconUri;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getIconUri() {
        return iconUri;
    }
}
