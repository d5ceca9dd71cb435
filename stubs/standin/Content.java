/** Stand-in server for the app's content hosts: the data set and the answer to each path. */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Holds the small data set (categories, tips, subjects, authors, banners, hot words, apps, share
 * apps) read from JSON files, and computes each reply from the request's path and parameters.
 * API replies use the envelope the app's parsers read:
 * {"stat":"200","msg":"success","baseUrl":...,"hasNext":...,"data":...}; the search host answers
 * {"code":2000,"msg":...,"data":...}. Relative picture and page paths in the data are resolved by
 * the app against "baseUrl", which points back at this server ("/res/"); a reply whose parser
 * takes the subjects' page addresses as sent carries them full.
 */
public final class Content {

    /** One reply: status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final String[] FILES = {"categories", "tips", "subjects", "authors", "banners", "words", "apps", "shareapps", "aggregations"};
    private static final int DEFAULT_PAGE_SIZE = 10;

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** Likes keyed "type_typeId"; true when liked. */
    private final Map<String, Boolean> likes = new ConcurrentHashMap<>();
    /** Extra likes and reads on top of the data set's counts, keyed "type_typeId". */
    private final Map<String, AtomicInteger> likeCounts = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> readCounts = new ConcurrentHashMap<>();
    private final List<Map<String, String>> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Reads every data file from the folder. */
    @SuppressWarnings("unchecked")
    public Content(Path dataDir) throws IOException {
        for (String name : FILES) {
            Path file = dataDir.resolve(name + ".json");
            List<Map<String, Object>> rows = new ArrayList<>();
            if (Files.exists(file)) {
                Object parsed = Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                for (Object o : (List<Object>) parsed) {
                    rows.add((Map<String, Object>) o);
                }
            }
            tables.put(name, rows);
        }
    }

    public List<Map<String, String>> getFeedback() {
        return feedback;
    }

    // ---------------------------------------------------------------- dispatch

    /**
     * Answers one request. {@code base} is the scheme and host the client used, e.g.
     * "https://tips.example"; {@code params} are the query and form parameters together.
     */
    @SuppressWarnings("unchecked")
    public Reply handle(String base, String path, Map<String, String> params) {
        String resBase = base + "/res/";
        int img = path.indexOf("/img/");
        if (img >= 0) {
            return image(path.substring(img + 5));
        }
        int page = path.indexOf("/page/");
        if (page >= 0) {
            return page(path.substring(page + 6), resBase);
        }
        int video = path.indexOf("/video/");
        if (video >= 0) {
            return video(path.substring(video + 7));
        }
        if (path.contains("/tipsv2")) {
            // The share page on the static host: ?id=..&type=.. names a subject, tip or category.
            long id = intParam(params, "id", -1);
            String kind = find("subjects", id) != null ? "subject" : find("tips", id) != null ? "tip" : "category";
            return page(kind + "/" + id + ".html", resBase);
        }
        if (path.startsWith("/outer/license/")) {
            return new Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                    + "<h1>Licence details</h1><p>The stand-in data set holds no licence texts.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Object data;
        boolean hasNext = false;
        switch (name) {
            // ---- app NetUtils (v5 / v11 / explore / pad)
            case "getAppPackageInfo":
            case "getWhiteList":
                data = apps();
                break;
            case "getBannerInfo":
                data = banners(resBase, null);
                break;
            case "getBannerInfoByType":
                if (params.containsKey("id")) {
                    // One banner page (PelroTec, BannerActivity) by its link id: that article.
                    Map<String, Object> s = find("subjects", intParam(params, "id", -1));
                    if (s == null) {
                        return notFound(resBase);
                    }
                    data = subject(s);
                    break;
                }
                data = banners(resBase, params.get("type"));
                break;
            case "functionInfo":
                data = categoryInfo(params);
                break;
            case "coldBoot":
                data = coldBoot(params);
                break;
            case "feedback":
                feedback.add(new LinkedHashMap<>(params));
                data = map("id", feedback.size(), "result", "received");
                break;
            case "functionPageNew":
                data = functionEntry(intParam(params, "id", -1));
                break;
            case "getSearchWord":
            case "searchWord":
                data = words();
                break;
            case "getSubjectDetail": {
                // v3 SubjectDetail: "content" is the address of the article page.
                Map<String, Object> s = find("subjects", intParam(params, "subjectId", intParam(params, "id", -1)));
                if (s == null) {
                    return notFound(resBase);
                }
                Map<String, Object> d = techEntry(s);
                d.put("type", 2);
                d.put("subContent", str(s.get("introduction")));
                d.put("subjectLabel", d.getOrDefault("labelName", ""));
                d.put("subjectLabelId", d.getOrDefault("labelId", 0));
                d.put("subjectCategory", d.getOrDefault("labelName", ""));
                d.put("praiseState", Boolean.TRUE.equals(likes.get("3_" + num(s.get("id")))) ? 1 : 0);
                d.put("version", 1);
                data = d;
                break;
            }
            case "getSubjectById": {
                Map<String, Object> s = find("subjects", intParam(params, "id", intParam(params, "subjectId", -1)));
                if (s == null) {
                    return notFound(resBase);
                }
                data = subject(s);
                break;
            }
            case "subjects": {
                List<Map<String, Object>> all = sorted("subjects", "sort", false);
                int pageNo = intParam(params, "page", intParam(params, "pageNo", 1));
                int size = intParam(params, "pageSize", DEFAULT_PAGE_SIZE);
                List<Object> pageList = fullPages(subjects(page(all, pageNo, size)), resBase);
                hasNext = pageNo * size < all.size();
                data = map("totalSize", all.size(), "exploreSpecialListVoList", pageList, "padSpecialListVoList", pageList);
                break;
            }
            case "findScenesAndSubjects": {
                data = scenesAndSubjects(params, resBase);
                int size = intParam(params, "pageSize", DEFAULT_PAGE_SIZE);
                hasNext = intParam(params, "page", intParam(params, "pageNo", 1)) * size < tables.get("subjects").size();
                break;
            }
            case "getSdkContent":
                return Reply.json(envelope(resBase, sdkContent(params), false));
            case "getShareInfo":
                data = shareApps();
                break;
            case "getAiNotification":
                data = notification(params.get("appPageName"));
                break;
            case "getAdviceList":
                data = suggestionInfo(params);
                break;
            case "getList":
                data = cards();
                break;
            case "getById": {
                Map<String, Object> t = find("tips", intParam(params, "tipId", intParam(params, "id", -1)));
                if (t == null) {
                    return notFound(resBase);
                }
                data = tip(t);
                break;
            }
            case "getTips":
            case "getEntryByCategoryId":
                data = tipsOfCategory(intParam(params, "sceneId", intParam(params, "categoryId", intParam(params, "id", -1))));
                break;
            case "getContentList":
                data = tipsByIds(params.get("linkIds"));
                break;
            case "adviceInfo":
                data = tipsByIds(params.get("entryIds"));
                break;
            case "search":
                return Reply.json(search(params, resBase));
            // ---- data.utils.NetUtils (v3) and the card
            case "getTipsData":
            case "getHiboardList":
            case "getSubjectInfo":
            case "getSubjectByLabelId":
            case "getRecSubjectByLabelId":
            case "queryHotSubject":
            case "getPmInfo": {
                String label = firstNonEmpty(params, "labelId", "subjectCategoryId", "categoryId");
                List<Map<String, Object>> all = sorted("subjects", "sort", false);
                if (label != null && !"-1".equals(label) && !"0".equals(label)) {
                    all.removeIf(s -> !label.equals(String.valueOf(num(s.get("labelId")))));
                }
                if ("getRecSubjectByLabelId".equals(name)) {
                    int self = intParam(params, "subjectId", intParam(params, "id", -1));
                    all.removeIf(s -> num(s.get("id")) == self);
                }
                int pageNo = intParam(params, "pageNum", intParam(params, "pageNo", intParam(params, "page", 1)));
                int size = intParam(params, "pageSize", DEFAULT_PAGE_SIZE);
                hasNext = pageNo * size < all.size();
                data = subjects(page(all, pageNo, size));
                if ("getPmInfo".equals(name)) {
                    // PMInfo: "content" is the address of the item's page, "summary" its introduction.
                    List<Object> pm = new ArrayList<>();
                    for (Map<String, Object> row : page(all, pageNo, size)) {
                        Map<String, Object> m = techEntry(row);
                        m.put("summary", m.get("introduction"));
                        m.put("shareLink", resBase + m.get("shareLink")); // read as sent
                        pm.add(m);
                    }
                    data = pm;
                }
                break;
            }
            case "getHotProgram":
                data = subjects(sorted("subjects", "readCount", true));
                break;
            case "getTechnologyInfo": {
                List<Object> tech = new ArrayList<>();
                for (Map<String, Object> row : sorted("subjects", "modifyTime", true)) {
                    Map<String, Object> m = techEntry(row);
                    m.put("shareLink", resBase + m.get("shareLink")); // stored as sent
                    tech.add(m);
                }
                Map<String, Object> reply = envelope(resBase, tech, false);
                reply.put("tchnology", tech);
                return Reply.json(reply);
            }
            case "getAppointInfo": {
                // ArticleDetailActivity reads "type" at the top and the entries under "data".
                int type = intParam(params, "type", 3);
                List<Object> entries = new ArrayList<>();
                Map<String, Object> row = find("subjects", intParam(params, "typeId", intParam(params, "id", -1)));
                if (row != null) {
                    Map<String, Object> m = techEntry(row);
                    m.put("shareLink", resBase + m.get("shareLink")); // stored as sent
                    entries.add(m);
                }
                Map<String, Object> reply = envelope(resBase, entries, false);
                reply.put("type", type);
                return Reply.json(reply);
            }
            case "getStatisticData": {
                List<Object> stats = new ArrayList<>();
                String type = params.getOrDefault("type", "3");
                for (String part : params.getOrDefault("ids", "").split("[,;\\s]+")) {
                    if (part.isEmpty()) {
                        continue;
                    }
                    Map<String, String> one = new LinkedHashMap<>();
                    one.put("type", type);
                    one.put("typeId", part);
                    Map<String, Object> counts = counter("getStatisticData", one, resBase);
                    Map<String, Object> d = (Map<String, Object>) counts.get("data");
                    stats.add(map("typeId", parseLong(part, 0), "type", parseLong(type, 0),
                            "readCount", d.get("readCount"), "praiseCount", d.get("praiseCount")));
                }
                data = stats;
                break;
            }
            case "getCategory":
            case "getEntryCategories":
                data = categories();
                break;
            case "getAuthorInfo": {
                Map<String, Object> a = find("authors", intParam(params, "authorId", intParam(params, "id", -1)));
                if (a == null) {
                    return notFound(resBase);
                }
                data = author(a);
                break;
            }
            case "getVFanTop": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> a : sorted("authors", "fans", true)) {
                    out.add(author(a));
                }
                // AuthorRankingActivity reads the ranking page's address and share texts at the top.
                Map<String, Object> reply = envelope(resBase, out, false);
                reply.put("vFanTop", "page/ranking/authors.html");
                reply.put("vFanTopDark", "page/ranking/authors.html");
                reply.put("shareUrl", "page/ranking/authors.html");
                reply.put("title", "Author ranking");
                reply.put("shareDesc", "Authors by fans");
                return Reply.json(reply);
            }
            case "doLiked":
            case "getLikedInfo":
            case "doRead":
                return Reply.json(counter(name, params, resBase));
            case "getAutoDLParam":
                data = "wifi";
                break;
            case "getRedPoint":
                data = redPoints(params);
                break;
            default:
                return new Reply(404, "application/json; charset=utf-8",
                        Json.write(map("stat", "404", "msg", "no such path: " + path)).getBytes(StandardCharsets.UTF_8));
        }
        return Reply.json(envelope(resBase, data, hasNext));
    }

    // ---------------------------------------------------------------- shapes

    private static Map<String, Object> envelope(String baseUrl, Object data, boolean hasNext) {
        return map("stat", "200", "msg", "success", "baseUrl", baseUrl, "hasNext", hasNext, "data", data);
    }

    private static Reply notFound(String baseUrl) {
        return Reply.json(map("stat", "10002", "msg", "no such content", "baseUrl", baseUrl, "hasNext", false, "data", null));
    }

    /** A tip under the field names of SingleTip, TipItem, CardItem and the card's DataEntry. */
    private Map<String, Object> tip(Map<String, Object> t) {
        long id = num(t.get("id"));
        Map<String, Object> c = find("categories", num(t.get("categoryId")));
        Map<String, Object> a = find("authors", num(t.get("authorId")));
        boolean video = num(t.get("videoPlay")) != 0;
        String title = str(t.get("title"));
        String content = str(t.get("content"));
        Map<String, Object> m = map(
                "id", id, "title", title, "name", title, "content", content, "contentNew", content,
                "coverPicUri", "img/tip_" + id + ".png", "contentPicUri", "img/tip_" + id + "_content.png",
                "iconUri", "img/tip_" + id + "_icon.png", "appPicUri", "img/app_" + str(t.get("appPackage")) + ".png",
                "videoPlay", video ? 1 : 0, "videoUri", video ? "video/tip_" + id + ".mp4" : "",
                "innerCoverPicUri", "img/tip_" + id + ".png", "innerVideoUri", video ? "video/tip_" + id + ".mp4" : "",
                "videoTime", video ? 15 : 0, "innerVideoTime", video ? 15 : 0,
                "appPackage", str(t.get("appPackage")), "jumpApp", 0, "jumpType", 0, "recallFlag", 0, "conditionType", 0,
                "md5Value", video ? sha256(videoBody(t)) : "", "innerMd5Value", video ? sha256(videoBody(t)) : "", "customCase", "",
                "firstReviewTime", num(t.get("modifyTime")), "modifyTime", num(t.get("modifyTime")),
                "shareLink", "page/tip/" + id + ".html", "shareIconUri", "img/tip_" + id + "_icon.png", "shareDesc", content,
                "hiboardTitle", title, "hiboardContent", content, "type", 1);
        if (c != null) {
            m.put("categoryId", num(c.get("id")));
            m.put("categoryName", str(c.get("name")));
            m.put("sceneId", num(c.get("id")));
            m.put("sceneName", str(c.get("name")));
            m.put("sceneType", num(c.get("type")));
            m.put("labelName", str(c.get("name")));
        }
        if (a != null) {
            m.put("authorId", num(a.get("id")));
            m.put("author", str(a.get("name")));
            m.put("authorPic", "img/author_" + num(a.get("id")) + ".png");
        }
        String key = "1_" + id;
        m.put("readCount", count(readCounts, key));
        m.put("praiseCount", count(likeCounts, key));
        return m;
    }

    private List<Object> tipsList(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : rows) {
            out.add(tip(t));
        }
        return out;
    }

    /**
     * An article under the field names of SubjectInfoEntry, SubjectDetailInfoEntry, the subject
     * detail (PelroTec) and the card's DataEntry.
     */
    private Map<String, Object> subject(Map<String, Object> s) {
        long id = num(s.get("id"));
        Map<String, Object> c = find("categories", num(s.get("labelId")));
        Map<String, Object> a = find("authors", num(s.get("authorId")));
        String title = str(s.get("title"));
        String intro = str(s.get("introduction"));
        String pageUrl = "page/subject/" + id + ".html";
        String key = "3_" + id;
        int reads = (int) num(s.get("readCount")) + count(readCounts, key);
        int praises = (int) num(s.get("praiseCount")) + count(likeCounts, key);
        Map<String, Object> m = map(
                "id", id, "title", title, "shareTitle", title, "subjectTitle", title, "hiboardTitle", title,
                "introduction", intro, "content", intro, "subjectContent", intro, "hiboardContent", intro,
                "shareDesc", intro, "contentDesc", intro,
                "converPicUri", "img/subject_" + id + ".png", "bigConverPicUri", "img/subject_" + id + "_big.png",
                "coverPicUri", "img/subject_" + id + ".png", "iconUri", "img/subject_" + id + "_icon.png",
                "shareIconUri", "img/subject_" + id + "_icon.png",
                "shareLink", pageUrl, "jumpH5Url", pageUrl, "richTextUrl", pageUrl,
                "sort", num(s.get("sort")), "fullShowType", 0, "type", 2, "topTime", 0,
                "firstReviewTime", num(s.get("modifyTime")), "modifyTime", num(s.get("modifyTime")),
                "readCount", reads, "praiseCount", praises, "subjectHotValue", reads + praises * 10,
                "videoPlay", 0, "recallFlag", 0, "tipIds", s.get("tipIds"));
        if (c != null) {
            m.put("labelId", num(c.get("id")));
            m.put("labelName", str(c.get("name")));
            m.put("categoryId", num(c.get("id")));
            m.put("subjectCategoryId", num(c.get("id")));
            m.put("sceneId", num(c.get("id")));
            m.put("sceneName", str(c.get("name")));
        }
        if (a != null) {
            m.put("authorId", num(a.get("id")));
            m.put("author", str(a.get("name")));
            m.put("authorName", str(a.get("name")));
            m.put("authorPic", "img/author_" + num(a.get("id")) + ".png");
        }
        return m;
    }

    /** A subject as the black-tech entries read it: "content" is the address of its page. */
    private Map<String, Object> techEntry(Map<String, Object> row) {
        Map<String, Object> m = subject(row);
        m.put("content", m.get("richTextUrl"));
        m.put("contentPicUri", m.get("bigConverPicUri"));
        m.put("coverPicAddress", str(m.get("coverPicUri")).isEmpty() ? 0 : 1); // int: 0 = default cover
        m.put("videoUrl", "");
        m.put("videoTime", 0);
        m.put("videoType", 0);
        m.put("productEnter", 0);
        m.put("productLink", "");
        m.put("productName", "");
        m.put("artificialLabel", m.getOrDefault("labelName", ""));
        m.put("type", 3);
        return m;
    }

    private List<Object> subjects(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : rows) {
            out.add(subject(s));
        }
        return out;
    }

    /** The subjects with their page addresses full, for parsers that join only the pictures with baseUrl. */
    @SuppressWarnings("unchecked")
    private static List<Object> fullPages(List<Object> subjects, String resBase) {
        for (Object o : subjects) {
            for (String field : new String[]{"jumpH5Url", "shareLink", "richTextUrl"}) {
                ((Map<String, Object>) o).put(field, resBase + ((Map<String, Object>) o).get(field));
            }
        }
        return subjects;
    }

    private Map<String, Object> category(Map<String, Object> c) {
        long id = num(c.get("id"));
        List<Map<String, Object>> tips = select("tips", "categoryId", id);
        List<Object> tipIds = new ArrayList<>();
        for (Map<String, Object> t : tips) {
            tipIds.add(num(t.get("id")));
        }
        Map<String, Object> m = map("id", id, "name", str(c.get("name")), "categoryName", str(c.get("name")),
                "title", str(c.get("name")), "subTitle", str(c.get("desc")), "desc", str(c.get("desc")),
                "iconUri", str(c.get("iconUri")), "scenePicUri", str(c.get("iconUri")),
                "backgroundIconUri", "img/category_" + id + "_head.png", "introduction", str(c.get("desc")),
                "type", num(c.get("type")), "sort", num(c.get("sort")), "count", String.valueOf(tips.size()),
                "entryIds", tipIds);
        if (!tips.isEmpty()) {
            Map<String, Object> first = tips.get(0);
            m.put("firstTipsId", num(first.get("id")));
            m.put("firstTipsTitle", str(first.get("title")));
            m.put("firstTipsContent", str(first.get("content")));
            m.put("firstTipsPic", "img/tip_" + num(first.get("id")) + ".png");
            m.put("subTipsPic", "img/tip_" + num(first.get("id")) + "_icon.png");
        }
        // Subject categories (SpeSubjectCategoryInfoItem): the category and its first two subjects.
        m.put("categoryId", id);
        m.put("categoryTitle", str(c.get("name")));
        m.put("categorySummary", str(c.get("desc")));
        m.put("categoryCover", str(c.get("iconUri")));
        m.put("orderNum", num(c.get("sort")));
        List<Map<String, Object>> subjects = select("subjects", "labelId", id);
        String[] which = {"first", "second"};
        for (int i = 0; i < which.length && i < subjects.size(); i++) {
            Map<String, Object> s = subjects.get(i);
            m.put(which[i] + "SubjectId", num(s.get("id")));
            m.put(which[i] + "SubjectTitle", str(s.get("title")));
            m.put(which[i] + "SubjectPraiseCount", num(s.get("praiseCount")));
        }
        return m;
    }

    private List<Object> categories() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : sorted("categories", "sort", false)) {
            out.add(category(c));
        }
        return out;
    }

    private Map<String, Object> author(Map<String, Object> a) {
        long id = num(a.get("id"));
        return map("id", id, "authorId", id, "name", str(a.get("name")), "authorName", str(a.get("name")),
                "author", str(a.get("name")), "authorPic", "img/author_" + id + ".png", "intro", str(a.get("intro")),
                "fans", num(a.get("fans")), "subjects", subjects(select("subjects", "authorId", id)));
    }

    private List<Object> apps() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : tables.get("apps")) {
            out.add(map("id", num(a.get("id")), "appPackage", str(a.get("appPackage")), "appName", str(a.get("appName")),
                    "independentApp", num(a.get("independentApp")), "specialTag", num(a.get("specialTag"))));
        }
        return out;
    }

    private List<Object> shareApps() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : tables.get("shareapps")) {
            out.add(map("shareApp", str(a.get("shareApp")), "appKey", str(a.get("appKey")),
                    "appPackage", str(a.get("appPackage")), "isUse", num(a.get("isUse"))));
        }
        return out;
    }

    private List<Object> words() {
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> w : sorted("words", "sort", false)) {
            out.add(map("id", ++i, "word", str(w.get("word")), "sort", num(w.get("sort"))));
        }
        return out;
    }

    /** Banners under BannerInfoEntry's names; {@code linkType} filters when given. */
    private List<Object> banners(String resBase, String linkType) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : sorted("banners", "sort", false)) {
            if (linkType != null && !linkType.isEmpty() && !linkType.equals(String.valueOf(num(b.get("linkType"))))) {
                continue;
            }
            long id = num(b.get("id"));
            out.add(map("id", id, "linkId", num(b.get("linkId")), "linkType", num(b.get("linkType")),
                    "orderNum", num(b.get("sort")), "title", str(b.get("title")),
                    "bannerUri", "img/banner_" + id + ".png", "bannerSecondUri", "img/banner_" + id + "_second.png",
                    "horizontalPicUri", "img/banner_" + id + "_wide.png", "bannerNexUri", "img/banner_" + id + "_fold.png",
                    "tipsLabelId", num(b.get("categoryId")), "modifyTime", 1760000000000L + id,
                    "contentIds", str(b.get("contentIds")), "activeFlag", 1, "contentDesc", str(b.get("contentDesc"))));
        }
        return out;
    }

    /** CategoryInfo: tips named by "entryIds", or else the tips of category "functionId" (or "id"). */
    private Map<String, Object> categoryInfo(Map<String, String> params) {
        List<Object> tips = tipsByIds(params.get("entryIds"));
        Map<String, Object> c = find("categories", intParam(params, "functionId", intParam(params, "id", -1)));
        if (tips.isEmpty() && c != null) {
            tips = tipsOfCategory((int) num(c.get("id")));
        }
        return map("modelName", c != null ? str(c.get("name")) : "", "entryInfoList", tips);
    }

    private List<Object> coldBoot(Map<String, String> params) {
        int size = intParam(params, "pageSize", 5);
        return tipsList(page(sorted("tips", "modifyTime", true), 1, size));
    }

    private List<Object> tipsOfCategory(long categoryId) {
        return tipsList(select("tips", "categoryId", categoryId));
    }

    /** Tips for a comma list of ids, in the list's order; unknown ids are skipped. */
    private List<Object> tipsByIds(String ids) {
        List<Object> out = new ArrayList<>();
        if (ids == null) {
            return out;
        }
        for (String part : ids.split("[,;\\s]+")) {
            try {
                Map<String, Object> t = find("tips", Long.parseLong(part.trim()));
                if (t != null) {
                    out.add(tip(t));
                }
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return out;
    }

    /** FunctionEntry for category {@code id} (the first category when there is none). */
    private Map<String, Object> functionEntry(long id) {
        Map<String, Object> c = find("categories", id);
        if (c == null) {
            c = sorted("categories", "sort", false).get(0);
        }
        long cid = num(c.get("id"));
        return map("id", cid, "contentType", 1, "moduleName", str(c.get("name")),
                "headPicUrl", "img/category_" + cid + "_head.png", "iconPicUrl", str(c.get("iconUri")),
                "tips", tipsOfCategory(cid), "h5Templates", subjects(select("subjects", "labelId", cid)),
                "webContent", str(c.get("desc")));
    }

    /**
     * SdkResponse data: the tip "entryId" names (type 5, a list of tips), else the subject it
     * names (type 3), else the category it names (type 1), else the tips of "appPackageName".
     */
    private Map<String, Object> sdkContent(Map<String, String> params) {
        long entryId = intParam(params, "entryId", -1);
        Map<String, Object> t = find("tips", entryId);
        if (t != null) {
            List<Object> one = new ArrayList<>();
            one.add(tip(t));
            return map("id", entryId, "type", 5, "controlType", 0, "title", str(t.get("title")), "jumpContent", one);
        }
        Map<String, Object> s = find("subjects", entryId);
        if (s != null) {
            return map("id", entryId, "type", 3, "controlType", 0, "title", str(s.get("title")), "jumpContent", subject(s));
        }
        Map<String, Object> g = find("aggregations", entryId);
        if (g != null) {
            return map("id", entryId, "type", 20, "controlType", 0, "title", str(g.get("modelName")), "jumpContent", aggregation(g));
        }
        Map<String, Object> c = find("categories", entryId);
        if (c != null) {
            return map("id", entryId, "type", 1, "controlType", 0, "title", str(c.get("name")), "jumpContent", functionEntry(entryId));
        }
        String pkg = params.get("appPackageName");
        return map("id", entryId, "type", 5, "controlType", 0, "title", pkg == null ? "" : pkg,
                "jumpContent", tipsList(select("tips", "appPackage", pkg)));
    }

    /**
     * AggregationInfo: the page's head pictures, its categories (with their tips' ids), its
     * subjects as featured articles and its tips as questions, as listed in the aggregation row.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> aggregation(Map<String, Object> g) {
        long id = num(g.get("id"));
        List<Object> categories = new ArrayList<>();
        for (Object cid : (List<Object>) g.get("categoryIds")) {
            Map<String, Object> c = find("categories", num(cid));
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> t : select("tips", "categoryId", num(cid))) {
                ids.add(num(t.get("id")));
            }
            categories.add(map("id", num(cid), "categoryTitle", str(c.get("name")),
                    "categoryIconUrl", "img/category_" + num(cid) + "_icon.png", "entryIds", ids));
        }
        List<Object> featured = new ArrayList<>();
        for (Object sid : (List<Object>) g.get("subjectIds")) {
            Map<String, Object> m = subject(find("subjects", num(sid)));
            m.put("aggregatePagePicUrl", "img/subject_" + num(sid) + "_big.png");
            featured.add(m);
        }
        List<Object> questions = new ArrayList<>();
        for (Object tid : (List<Object>) g.get("questionTipIds")) {
            Map<String, Object> m = tip(find("tips", num(tid)));
            m.put("jumpH5Url", "page/tip/" + num(tid) + ".html");
            m.put("shareTitle", m.get("title"));
            questions.add(m);
        }
        return map("id", id, "modelName", str(g.get("modelName")), "osVer", str(g.get("osVer")),
                "headPicUrl", "img/aggregation_" + id + "_head.png", "bigHeadPicUrl", "img/aggregation_" + id + "_big.png",
                "entryCategoryVOS", categories, "specialInfoAggregationVOS", featured, "templateAggregationVOS", questions);
    }

    /** SmartNotiInfo: the newest tip of the app whose package starts the page name. */
    private Map<String, Object> notification(String appPageName) {
        Map<String, Object> pick = null;
        for (Map<String, Object> t : sorted("tips", "modifyTime", true)) {
            String pkg = str(t.get("appPackage"));
            if (appPageName != null && !pkg.isEmpty() && appPageName.startsWith(pkg)) {
                pick = t;
                break;
            }
        }
        if (pick == null) {
            return null;
        }
        Map<String, Object> m = tip(pick);
        m.put("contentTitle", str(pick.get("title")));
        m.put("typeId", num(pick.get("id")));
        return m;
    }

    /** SuggestionInfo: one advice per category, listing its tips. */
    private Map<String, Object> suggestionInfo(Map<String, String> params) {
        List<Object> advice = new ArrayList<>();
        for (Map<String, Object> c : sorted("categories", "sort", false)) {
            long cid = num(c.get("id"));
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> t : select("tips", "categoryId", cid)) {
                ids.add(num(t.get("id")));
            }
            advice.add(map("id", cid, "categoryName", str(c.get("name")), "entryIdList", ids,
                    "headPicUrl", "img/category_" + cid + "_head.png", "knowIdList", new ArrayList<>(), "knowStatus", 0));
        }
        String brand = params.get("brandIdentifier");
        return map("brandId", 1, "brandIdentifier", brand == null ? "" : brand, "brandAdviceVOList", advice);
    }

    private List<Object> cards() {
        return tipsList(sorted("tips", "modifyTime", true));
    }

    /**
     * Items read by SubjectAndSceneItemDeserializer: one type 1 item holding a page of subjects
     * (page addresses full: it joins only the pictures) and "totalSize", then one type 0 item per
     * category with "scene" and its "tips".
     */
    private List<Object> scenesAndSubjects(Map<String, String> params, String resBase) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> all = sorted("subjects", "sort", false);
        int pageNo = intParam(params, "page", intParam(params, "pageNo", 1));
        int size = intParam(params, "pageSize", DEFAULT_PAGE_SIZE);
        out.add(map("type", 1, "totalSize", all.size(), "subjectCount", String.valueOf(all.size()),
                "subjects", fullPages(subjects(page(all, pageNo, size)), resBase)));
        if (pageNo <= 1) {
            for (Map<String, Object> c : sorted("categories", "sort", false)) {
                Map<String, Object> scene = category(c);
                scene.put("sceneSecondPicUri", "img/category_" + num(c.get("id")) + "_second.png");
                out.add(map("type", 0, "scene", scene, "tips", tipsOfCategory(num(c.get("id")))));
            }
        }
        return out;
    }

    /**
     * RedBadgeEntry, one per tip: hasRead is 1 once a read of the tip was posted (doRead, type 1),
     * and the mark is disabled for a tip whose category is not in the data set.
     */
    private List<Object> redPoints(Map<String, String> params) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : tables.get("tips")) {
            long id = num(t.get("id"));
            out.add(map("tipsId", id, "hasRead", count(readCounts, "1_" + id) > 0 ? 1 : 0,
                    "disabled", find("categories", num(t.get("categoryId"))) == null));
        }
        return out;
    }

    /**
     * Search host reply: {code:2000, data:{resources:{tips:{page,totalPage,totalNum,highlights,list}}}}.
     * The reply has no baseUrl, so an item's "icon" is a full address.
     */
    private Map<String, Object> search(Map<String, String> params, String resBase) {
        String keyword = params.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        int pageNo = Math.max(1, intParam(params, "page", 1));
        int size = Math.max(1, intParam(params, "pageNum", DEFAULT_PAGE_SIZE));
        List<Object> hits = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Map<String, Object> t : tables.get("tips")) {
                if (matches(keyword, t.get("title"), t.get("content"))) {
                    Map<String, Object> m = tip(t);
                    m.put("icon", resBase + m.get("coverPicUri"));
                    hits.add(m);
                }
            }
            for (Map<String, Object> s : tables.get("subjects")) {
                if (matches(keyword, s.get("title"), s.get("introduction"))) {
                    Map<String, Object> m = subject(s);
                    m.put("icon", resBase + m.get("coverPicUri"));
                    hits.add(m);
                }
            }
        }
        int total = hits.size();
        int from = Math.min(total, (pageNo - 1) * size);
        List<Object> pageList = new ArrayList<>(hits.subList(from, Math.min(total, from + size)));
        List<Object> highlights = new ArrayList<>();
        if (!keyword.isEmpty()) {
            highlights.add(keyword);
        }
        Map<String, Object> tips = map("page", pageNo, "totalPage", (total + size - 1) / size, "totalNum", total,
                "highlights", highlights, "list", pageList);
        return map("code", 2000, "msg", "success", "data", map("resources", map("tips", tips)));
    }

    private static boolean matches(String keyword, Object... fields) {
        for (Object f : fields) {
            if (f != null && f.toString().toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Likes and reads, keyed by "type" and "typeId". The reply carries stat, count and state at the
     * top (as PostLikeEntry / PostReadEntry read them) and again under "data".
     */
    private Map<String, Object> counter(String name, Map<String, String> params, String resBase) {
        // The app counts articles as type 2, tech entries as 3 and PM items as 4: here all are rows
        // of the subjects table, counted under one key.
        String type = params.getOrDefault("type", "1");
        String key = ("2".equals(type) || "4".equals(type) ? "3" : type) + "_" + params.getOrDefault("typeId", params.getOrDefault("id", "0"));
        int state = Boolean.TRUE.equals(likes.get(key)) ? 1 : 0;
        if ("doLiked".equals(name)) {
            int wanted = intParam(params, "state", state == 1 ? 0 : 1);
            if (wanted != state) {
                likes.put(key, wanted == 1);
                likeCounts.computeIfAbsent(key, k -> new AtomicInteger()).addAndGet(wanted == 1 ? 1 : -1);
                state = wanted;
            }
        } else if ("doRead".equals(name)) {
            readCounts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
        }
        int baseReads = 0;
        int basePraises = 0;
        String typeId = key.substring(key.indexOf('_') + 1);
        if (key.startsWith("3_")) {
            Map<String, Object> s = find("subjects", parseLong(typeId, -1));
            if (s != null) {
                baseReads = (int) num(s.get("readCount"));
                basePraises = (int) num(s.get("praiseCount"));
            }
        }
        int reads = baseReads + count(readCounts, key);
        int praises = basePraises + count(likeCounts, key);
        int count = "doRead".equals(name) || "getStatisticData".equals(name) ? reads : praises;
        Map<String, Object> data = map("count", count, "state", state, "readCount", reads, "praiseCount", praises);
        Map<String, Object> reply = envelope(resBase, data, false);
        reply.put("count", count);
        reply.put("state", state);
        return reply;
    }

    // ---------------------------------------------------------------- pages and pictures

    private Reply page(String rest, String resBase) {
        String[] parts = rest.replace(".html", "").split("/");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>");
        long id = parts.length > 1 ? parseLong(parts[1], -1) : -1;
        Map<String, Object> row = null;
        if (parts.length > 1) {
            row = "subject".equals(parts[0]) ? find("subjects", id)
                    : "tip".equals(parts[0]) ? find("tips", id)
                    : "category".equals(parts[0]) ? find("categories", id) : null;
        }
        if ("ranking".equals(parts[0])) {
            // The author ranking page (getVFanTop's vFanTop): authors by fans.
            html.append("Author ranking</title></head><body><h1>Author ranking</h1><ol>");
            for (Map<String, Object> a : sorted("authors", "fans", true)) {
                html.append("<li>").append(esc(str(a.get("name")))).append(" (").append(num(a.get("fans"))).append(")</li>");
            }
            return new Reply(200, "text/html; charset=utf-8", html.append("</ol></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        }
        if (row == null) {
            return new Reply(404, "text/html; charset=utf-8",
                    "<!DOCTYPE html><html><body><p>No such page.</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String title = esc(str(row.get(row.containsKey("title") ? "title" : "name")));
        html.append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        if ("subject".equals(parts[0])) {
            html.append("<p><em>").append(esc(str(row.get("introduction")))).append("</em></p>");
            html.append("<img src=\"").append(resBase).append("img/subject_").append(id).append("_big.png\" alt=\"\">");
            for (Object p : (List<?>) row.getOrDefault("paragraphs", new ArrayList<>())) {
                html.append("<p>").append(esc(String.valueOf(p))).append("</p>");
            }
            Object tipIds = row.get("tipIds");
            if (tipIds instanceof List) {
                html.append("<ul>");
                for (Object tid : (List<?>) tipIds) {
                    Map<String, Object> t = find("tips", num(tid));
                    if (t != null) {
                        html.append("<li><a href=\"").append(resBase).append("page/tip/").append(num(tid)).append(".html\">")
                                .append(esc(str(t.get("title")))).append("</a></li>");
                    }
                }
                html.append("</ul>");
            }
        } else if ("tip".equals(parts[0])) {
            html.append("<img src=\"").append(resBase).append("img/tip_").append(id).append(".png\" alt=\"\">");
            html.append("<p>").append(esc(str(row.get("content")))).append("</p>");
        } else {
            html.append("<p>").append(esc(str(row.get("desc")))).append("</p><ul>");
            for (Map<String, Object> t : select("tips", "categoryId", id)) {
                html.append("<li>").append(esc(str(t.get("title")))).append("</li>");
            }
            html.append("</ul>");
        }
        html.append("</body></html>");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A plain picture whose colour follows its name, so each item looks different. */
    private static Reply image(String name) {
        int w = name.contains("banner") || name.contains("big") || name.contains("wide") ? 720 : 320;
        int h = name.contains("icon") || name.contains("author") || name.contains("app_") ? w : w / 2;
        if (name.contains("icon") || name.contains("author") || name.contains("app_")) {
            w = h = 96;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return new Reply(500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** The video of a tip with videoPlay set ("tip_<id>.mp4"); other names are not found. */
    private Reply video(String name) {
        Map<String, Object> t = name.matches("tip_\\d+\\.mp4") ? find("tips", parseLong(name.substring(4, name.length() - 4), -1)) : null;
        if (t == null || num(t.get("videoPlay")) == 0) {
            return new Reply(404, "text/plain", ("no video " + name).getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, "video/mp4", videoBody(t));
    }

    /**
     * An MP4 head for the tip's row: ftyp, then moov with mvhd (the 15 s tip() names) and one
     * track's tkhd with the row's videoWidth x videoHeight. It holds no frames.
     */
    private static byte[] videoBody(Map<String, Object> t) {
        ByteBuffer b = ByteBuffer.allocate(240);
        b.putInt(24).putInt(fourcc("ftyp")).putInt(fourcc("isom")).putInt(0x200).putInt(fourcc("isom")).putInt(fourcc("mp42"));
        b.putInt(216).putInt(fourcc("moov"));
        b.putInt(108).putInt(fourcc("mvhd")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(15000).putInt(0x10000).putShort((short) 0x100);
        matrix(b.position(b.position() + 10)).position(b.position() + 24).putInt(2);
        b.putInt(100).putInt(fourcc("trak"));
        b.putInt(92).putInt(fourcc("tkhd")).putInt(3).putInt(0).putInt(0).putInt(1).putInt(0).putInt(15000);
        matrix(b.position(b.position() + 16)).putInt((int) num(t.get("videoWidth")) << 16).putInt((int) num(t.get("videoHeight")) << 16);
        return b.array();
    }

    private static int fourcc(String type) {
        return ByteBuffer.wrap(type.getBytes(StandardCharsets.US_ASCII)).getInt();
    }

    /** The unity transform of mvhd and tkhd. */
    private static ByteBuffer matrix(ByteBuffer b) {
        return b.putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x40000000);
    }

    /** Lower-case hex SHA-256, the checksum the app checks a downloaded video with. */
    private static String sha256(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(body)) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> find(String table, long id) {
        for (Map<String, Object> row : tables.get(table)) {
            if (num(row.get("id")) == id) {
                return row;
            }
        }
        return null;
    }

    private List<Map<String, Object>> select(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : tables.get(table)) {
            Object v = row.get(field);
            boolean same = value instanceof Number ? v instanceof Number && num(v) == ((Number) value).longValue()
                    : value != null && value.equals(v);
            if (same) {
                out.add(row);
            }
        }
        return out;
    }

    private List<Map<String, Object>> sorted(String table, String field, boolean descending) {
        List<Map<String, Object>> out = new ArrayList<>(tables.get(table));
        Comparator<Map<String, Object>> cmp = Comparator.comparingLong(r -> num(r.get(field)));
        out.sort(descending ? cmp.reversed() : cmp);
        return out;
    }

    private static <T> List<T> page(List<T> rows, int pageNo, int size) {
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * Math.max(size, 1));
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(size, 1))));
    }

    private static int count(Map<String, AtomicInteger> counts, String key) {
        AtomicInteger n = counts.get(key);
        return n == null ? 0 : n.get();
    }

    private static String firstNonEmpty(Map<String, String> params, String... keys) {
        for (String k : keys) {
            String v = params.get(k);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static int intParam(Map<String, String> params, String key, int def) {
        return (int) parseLong(params.get(key), def);
    }

    private static long parseLong(String s, long def) {
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : o == null ? 0 : parseLong(o.toString(), 0);
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
