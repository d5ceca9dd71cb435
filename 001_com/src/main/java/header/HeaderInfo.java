package header;

/**
 * The fixed fields of a package header: the package name, the key version and the package type.
 */
public class HeaderInfo {
    /**
     * All fields are final, so later setters on the Header don't change an info already made.
     */
    private final String packageName;
    private final int keyVersion;
    private final int packageType;

    public HeaderInfo(String packageName, int keyVersion, int packageType) {
        this.packageName = packageName;
        this.keyVersion = keyVersion;
        this.packageType = packageType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public int getPackageType() {
        return packageType;
    }
}
