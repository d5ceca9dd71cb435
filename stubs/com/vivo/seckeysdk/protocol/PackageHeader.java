/** Stand-in for the maker's key SDK: the header fields of a package. */
package com.vivo.seckeysdk.protocol;

public class PackageHeader {

    private final String packageName;
    private final int keyVersion;
    private final int type;

    public PackageHeader(String packageName, int keyVersion, int type) {
        this.packageName = packageName;
        this.keyVersion = keyVersion;
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public int getType() {
        return type;
    }
}
