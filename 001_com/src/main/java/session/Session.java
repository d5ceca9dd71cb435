package session;

/**
 * A signed-in QQ session: the app id it was opened for, the user's open id and the access token
 * with the time (ms) it expires at. A session without a token, or past its expiry, is signed out.
 */
public class Session {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTime;

    public Session(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * @param expiresIn seconds from now the token stays valid
     */
    public void setAccessToken(String accessToken, long expiresIn) {
        this.accessToken = accessToken;
        // For example, expiresIn 7200 sets the expiry 7,200,000 ms from now. Zero or a negative
        // value makes the session invalid at once.
        this.expireTime = System.currentTimeMillis() + expiresIn * 1000L;
    }

    public boolean isSessionValid() {
        // Before any token is set, expireTime is 0, so a new session is invalid.
        return accessToken != null && accessToken.length() > 0 && System.currentTimeMillis() < expireTime;
    }
}
