/*
 * Holds one version-3 protocol package: package name, key version, type, body, and optional IV,
 * AAD and GMAC. parse turns bytes into an instance through the header factory. It rejects a
 * missing header, header info, package name or body with SecurityKeyException code 150, or 151 for
 * the body. buildPackage goes the other way: it fills a new version-3 header, encodes it and
 * returns the full bytes. buildPackageWithoutData encodes the same fields minus the body and
 * returns only the header bytes.
 */
package app.protocol;

import android.text.TextUtils;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import header.HeaderFactory;
import header.HeaderInfo;
import header.HeaderV3;

public class ProtocolPackageV3 {
    /**
     * Package name taken from the header on parse and written back as the header's package name on
     * build.
     */
    private String packageToken;
    private int keyVersion;
    private int packageType;
    private byte[] packageData;

    /**
     * IV, AAD and GMAC are optional; when one is null its header setter is skipped on build.
     */
    private byte[] iv;
    private byte[] aad;
    private byte[] gmac;
    public ProtocolPackageV3(String packageToken, int keyVersion, int packageType, byte[] packageData) {
        this.keyVersion = keyVersion;
        this.packageType = packageType;
        this.packageData = packageData;
        this.packageToken = packageToken;
    }

    public static ProtocolPackageV3 parse(byte[] data) throws SecurityKeyException {
        // If the bytes parse to a header that is not a HeaderV3, this cast throws
        // ClassCastException instead of SecurityKeyException.
        HeaderV3 headV3 = (HeaderV3) HeaderFactory.parse(data);
        if (headV3 == null) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackage head is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        HeaderInfo head = headV3.getHeaderInfo();

        if (head == null) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackage head is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        String packageName = head.getPackageName();

        // TextUtils.isEmpty rejects both a null and a zero-length name.
        if (TextUtils.isEmpty(packageName)) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackage packageName is empty!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        byte[] body = headV3.getBody();

        if (body == null) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackage body is null!");
            throw new SecurityKeyException("crypto body problem", 151);
        }

        ProtocolPackageV3 protocolPackageV3 = new ProtocolPackageV3(packageName, head.getKeyVersion(), head.getPackageType(), body);
        // Unlike the body, these three are copied without checks and may be null.
        protocolPackageV3.setIv(headV3.getIv());
        protocolPackageV3.setAad(headV3.getAad());
        protocolPackageV3.setGmac(headV3.getGmac());
        return protocolPackageV3;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public byte[] getIv() {
        return iv;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public void setAad(byte[] aad) {
        this.aad = aad;
    }

    public void setGmac(byte[] gmac) {
        this.gmac = gmac;
    }

    public byte[] getPackageData() {
        return packageData;
    }

    public byte[] buildPackage() throws SecurityKeyException {
        // Each build makes a fresh header, so building never changes this object and can be
        // repeated.
        HeaderV3 headV3 = (HeaderV3) HeaderFactory.create(3, false);
        headV3.setKeyVersion(keyVersion);
        headV3.setPackageType(packageType);
        headV3.setBody(packageData);
        headV3.setPackageName(packageToken);
        if (iv != null) {
            headV3.setIv(iv);
        }
        if (aad != null) {
            headV3.setAad(aad);
        }
        if (gmac != null) {
            headV3.setGmac(gmac);
        }
        // Encoding must come before reading the bytes back, since the bytes are taken from the
        // encoded header.
        headV3.encode();
        return headV3.getPackageBytes();
    }

    public byte[] buildPackageWithoutData() throws SecurityKeyException {
        HeaderV3 headV3 = (HeaderV3) HeaderFactory.create(3, false);
        headV3.setKeyVersion(keyVersion);
        headV3.setPackageType(packageType);
        headV3.setPackageName(packageToken);
        if (iv != null) {
            headV3.setIv(iv);
        }
        if (aad != null) {
            headV3.setAad(aad);
        }
        if (gmac != null) {
            headV3.setGmac(gmac);
        }
        headV3.encode();
        // Same fields as buildPackage but without setBody, and only the header part is returned.
        return headV3.getHeaderBytes();
    }

    @Override
    public String toString() {
        // Logs the body length only, not the body, IV, AAD or GMAC bytes.
        return new StringBuffer()
                .append("ProtocolPackageV3 keyVersion " + keyVersion + ",")
                .append("package token " + packageToken + ",")
                .append("package type " + packageType + ",")
                .append("package data len= " + packageData.length + ",")
                .toString();
    }
}
