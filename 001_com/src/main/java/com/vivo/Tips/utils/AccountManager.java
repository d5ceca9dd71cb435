package com.vivo.Tips.utils;

/**
 * The user's standing with the app for the older screens: whether the statement was agreed to
 * (the consent that also allows the network), the video auto-play setting, the red badge switch
 * and the cached first page of hot subjects per category.
 */
public final class AccountManager {
    private static final String HOT_SUBJECTS_KEY = "hot_subjects_";
    private static final String CATEGORY_JSON_KEY = "category_json";
    private static final String CATEGORY_IMAGE_BASE_URL_KEY = "category_image_base_url";
    private static final String TIPS_JSON_KEY = "tips_json_";
    private static final String TIPS_IMAGE_BASE_URL_KEY = "tips_image_base_url";

    /**
     * Volatile, so the double-checked creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile AccountManager instance;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public boolean isStatementAgreed() {
        return SharedPrefUtils.getInstance().isPrivacyAgreed();
    }

    /**
     * The app has no sign-in of its own: a user who agreed to the statement counts as logged in,
     * so the online lists load.
     */
    public boolean isLoggedIn() {
        return isStatementAgreed();
    }

    public boolean isLogin() {
        return isStatementAgreed();
    }

    public boolean isReady() {
        return isStatementAgreed();
    }

    public boolean isNetworkAllowed() {
        return isStatementAgreed();
    }

    /**
     * The statement prompt is due until the user agreed.
     */
    public boolean shouldShowPrompt() {
        return !isStatementAgreed();
    }

    public boolean isAutoPlayVideo() {
        return SharedPrefUtils.getInstance().isPlaySet();
    }

    /**
     * The app offers no switch for the badge or its service, so both are on.
     */
    public boolean isRedBadgeEnabled() {
        // Constants. Nothing stored can turn the badge or the service off.
        return true;
    }

    public boolean isServiceEnabled() {
        return true;
    }

    public void saveHotSubjects(int categoryId, String json) {
        // The key is the prefix plus the id: category 12 is stored under "hot_subjects_12". A
        // later save replaces the earlier JSON.
        SharedPrefUtils.getInstance().saveJsonCache(HOT_SUBJECTS_KEY + categoryId, json);
    }

    /**
     * The cached JSON of the category's first page, or "" when nothing is cached.
     */
    public String getHotSubjects(int categoryId) {
        return SharedPrefUtils.getInstance().getJsonCache(HOT_SUBJECTS_KEY + categoryId);
    }

    /**
     * The last category list and tip lists the system function page loaded, with the base URLs
     * of their images, kept for showing while offline.
     */
    public void saveCategoryJson(String json) {
        SharedPrefUtils.getInstance().saveJsonCache(CATEGORY_JSON_KEY, json);
    }

    public String getCachedCategoryJson() {
        return SharedPrefUtils.getInstance().getJsonCache(CATEGORY_JSON_KEY);
    }

    public void saveCategoryImageBaseUrl(String url) {
        // The base URL keys carry no category id, so each save replaces the one shared value.
        SharedPrefUtils.getInstance().saveJsonCache(CATEGORY_IMAGE_BASE_URL_KEY, url);
    }

    public String getCachedCategoryImageBaseUrl() {
        return SharedPrefUtils.getInstance().getJsonCache(CATEGORY_IMAGE_BASE_URL_KEY);
    }

    public void saveTipsJson(int categoryId, String json) {
        // Keyed per category in the same way as the hot subjects: category 3 is stored under
        // "tips_json_3".
        SharedPrefUtils.getInstance().saveJsonCache(TIPS_JSON_KEY + categoryId, json);
    }

    public String getCachedTipsJson(int categoryId) {
        return SharedPrefUtils.getInstance().getJsonCache(TIPS_JSON_KEY + categoryId);
    }

    public void saveTipsImageBaseUrl(String url) {
        SharedPrefUtils.getInstance().saveJsonCache(TIPS_IMAGE_BASE_URL_KEY, url);
    }

    public String getCachedTipsImageBaseUrl() {
        return SharedPrefUtils.getInstance().getJsonCache(TIPS_IMAGE_BASE_URL_KEY);
    }
}
