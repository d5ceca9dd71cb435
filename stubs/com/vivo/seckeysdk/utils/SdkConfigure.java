/** Stand-in for the maker's key SDK: the cipher's settings (context, ids, key versions, token). */
package com.vivo.seckeysdk.utils;

import android.content.Context;

public class SdkConfigure {

    /** Cipher mode used unless told otherwise. */
    public static final int DEFAULT_CIPHER_MODE = 2;

    private Context context;
    private String eId;
    private int keyVersion;
    private String publicKeyHash;
    private String packageName;
    private String baseToken;
    private String token;
    private int cipherMode = DEFAULT_CIPHER_MODE;
    private String uniqueId;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEId(String eId) {
        this.eId = eId;
    }

    public String getEId() {
        return eId;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    /** The key version of an algorithm (1 AES, 2 RSA, 4 signature): one key set, one version. */
    public int getKeyVersion(int algorithm) {
        return keyVersion;
    }

    public void setPublicKeyHash(String publicKeyHash) {
        this.publicKeyHash = publicKeyHash;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Makes the base token (this app's package) and the unique id (the public key hash). */
    public void initialize() {
        if (context != null) {
            baseToken = context.getPackageName();
        }
        token = baseToken;
        uniqueId = publicKeyHash;
    }

    public String getBaseToken() {
        return baseToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCipherMode() {
        return cipherMode;
    }

    public void setCipherMode(int cipherMode) {
        this.cipherMode = cipherMode;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
