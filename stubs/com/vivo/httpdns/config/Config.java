/** Stand-in for the maker's HTTP DNS SDK: the account settings requests are made with. */
package com.vivo.httpdns.config;

import android.text.TextUtils;

public class Config {

    private String accountId;
    private String secret;
    private String token;
    private int provider;
    private boolean https;
    private String dataVersion;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    /** Whether a configuration was received (it has a data version). */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(dataVersion);
    }
}
