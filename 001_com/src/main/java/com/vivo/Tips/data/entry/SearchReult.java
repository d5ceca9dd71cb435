/*
 * Mirrors the nested shape of a search reply: SearchReult holds a ResourcesBean, which holds a
 * TipsBean, which holds the list of ListBean hits, so a reader walks
 * getResources().getTips().getList(). Each level is a plain settable bean with no checks, so any
 * level missing from the parsed data stays null and must be tested before the next call. Only
 * ListBean carries logic: small predicates that classify a hit by its type code.
 */
package com.vivo.Tips.data.entry;

import java.util.List;

/**
 * Answer of the search request, as the JSON parser fills it: resources.tips holds one page of hits
 * (list), the words to highlight and the paging numbers.
 */
public class SearchReult {
    /**
     * Null until set; if resources is absent, every deeper lookup fails unless this is checked
     * first.
     */
    private ResourcesBean resources;

    public ResourcesBean getResources() {
        return resources;
    }

    public void setResources(ResourcesBean resources) {
        this.resources = resources;
    }

    public static class ResourcesBean {
        private TipsBean tips;

        public TipsBean getTips() {
            return tips;
        }

        public void setTips(TipsBean tips) {
            this.tips = tips;
        }

        public static class TipsBean {
            /**
             * Holds only the current page's hits. Null and empty both mean there are no hits to
             * show, but only an empty list is safe to iterate.
             */
            private List<ListBean> list;
            private List<String> highlights;
            /**
             * totalNum, totalPage and page are stored as sent; nothing here checks that page lies
             * within totalPage or that totalNum matches the list size.
             */
            private int totalNum;
            private int totalPage;
            private int page;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public List<String> getHighlights() {
                return highlights;
            }

            public void setHighlights(List<String> highlights) {
                this.highlights = highlights;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            /**
             * One hit. type tells what it opens: 1 a tip, 2 a discovery page, and the web banner
             * types 5, 6 and 8 (rich text or H5 pages) a banner page.
             */
            public static class ListBean {
                private int id;
                private int sceneId;
                private int type;
                private String title;
                private String content;
                /**
                 * contentNew is kept next to content; neither getter falls back to the other when
                 * its value is empty.
                 */
                private String contentNew;
                private String icon;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getSceneId() {
                    return sceneId;
                }

                public void setSceneId(int sceneId) {
                    this.sceneId = sceneId;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getContentNew() {
                    return contentNew;
                }

                public void setContentNew(String contentNew) {
                    this.contentNew = contentNew;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                /**
                 * The predicates test disjoint values, so at most one kind matches. For example,
                 * type 6 makes isRichTextOrH5 true and the other two false, while 0 (the default
                 * when type was never set), 3, 4 or 7 match none.
                 */
                public boolean isTips() {
                    return type == 1;
                }

                public boolean isDiscovery() {
                    return type == 2;
                }

                /**
                 * Delegates to isRichTextOrH5, so both return the same result for every type;
                 * changing the set of codes there changes this one too.
                 */
                public boolean isRichText() {
                    return isRichTextOrH5();
                }

                public boolean isRichTextOrH5() {
                    return type == 5 || type == 6 || type == 8;
                }
            }
        }
    }
}
