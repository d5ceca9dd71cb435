/*
 * Holds one version-4 protocol package: the version-3 fields plus an ECC public key and an
 * optional signature, certificate and session key. parse reads a version-4 header and, unlike the
 * version-3 form, also requires IV, AAD, GMAC and the ECC public key besides name and body. It
 * throws code 150 for header problems and 151 for a missing body. The three optional fields are
 * set afterwards and may be null. buildPackage writes every required field into a fresh version-4
 * header, adds the optional ones only when non-null, encodes it and returns the full package
 * bytes.
 */
package app.protocol;

import android.text.TextUtils;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import header.HeaderFactory;
import header.HeaderInfo;
import header.HeaderV4;

public class ProtocolPackageV4 {

    private String packageToken;
    private int keyVersion;
    private int packageType;
    private byte[] packageData;
    private byte[] iv;
    private byte[] aad;
    private byte[] gmac;
    private byte[] eccPubKey;
    private byte[] signature;
    private byte[] certificate;
    private byte[] sessionKey;

    /**
     * Takes only the required fields, without null checks; signature, certificate and session key
     * come through their setters.
     */
    public ProtocolPackageV4(String pt, int kv, int pkt, byte[] data, byte[] iv, byte[] aad, byte[] g, byte[] key) {
        this.packageToken = pt;
        this.keyVersion = kv;
        this.packageType = pkt;
        this.packageData = data;
        this.iv = iv;
        this.aad = aad;
        this.gmac = g;
        this.eccPubKey = key;
    }

    public static ProtocolPackageV4 parse(byte[] data) throws SecurityKeyException {
        // A header of another version makes this cast throw ClassCastException rather than
        // SecurityKeyException.
        HeaderV4 headV4 = (HeaderV4) HeaderFactory.parse(data);

        if (headV4 == null) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackageV4 head is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        HeaderInfo head = headV4.getHeaderInfo();

        if (head == null) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackageV4 head is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        String packageName = head.getPackageName();

        if (TextUtils.isEmpty(packageName)) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackageV4 packageName is empty!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        byte[] body = headV4.getBody();

        if (body == null) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackageV4 body is null!");
            throw new SecurityKeyException("crypto body problem", 151);
        }

        // The required crypto fields are checked in this order, and the first missing one decides
        // the log message; all of them use code 150.
        byte[] iv = headV4.getIv();

        if (iv == null) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackageV4 IV is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        byte[] aad = headV4.getAad();

        if (aad == null) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackageV4 AAD is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        byte[] gmac = headV4.getGmac();

        if (gmac == null) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackageV4 GMAC is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        byte[] key = headV4.getEccPubKey();

        if (key == null) {
            SecurityLog.warn("SecurityKey", "buildProtocolPackageV4 eccPubKey is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        // Signature, certificate and session key are copied unchecked, so any of them may be null.
        ProtocolPackageV4 protocolPackageV3 = new ProtocolPackageV4(packageName, head.getKeyVersion(), head.getPackageType(), body, iv, aad, gmac, key);
        protocolPackageV3.setSignature(headV4.getSignature());
        protocolPackageV3.setCertificate(headV4.getCertificate());
        protocolPackageV3.setSessionKey(headV4.getSessionKey());
        return protocolPackageV3;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setCertificate(byte[] certificate) {
        this.certificate = certificate;
    }

    public byte[] getPackageData() {
        return packageData;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getAad() {
        return aad;
    }

    public byte[] getGmac() {
        return gmac;
    }

    public byte[] getEccPubKey() {
        return eccPubKey;
    }

    /**
     * Required fields are set even when null, which can happen only for an instance built through
     * the constructor rather than parse.
     */
    public byte[] buildPackage() throws SecurityKeyException {
        HeaderV4 headV4 = (HeaderV4) HeaderFactory.create(4, false);
        headV4.setPackageName(packageToken);
        headV4.setKeyVersion(keyVersion);
        headV4.setPackageType(packageType);
        headV4.setBody(packageData);
        headV4.setIv(iv);
        headV4.setAad(aad);
        headV4.setGmac(gmac);
        headV4.setEccPubKey(eccPubKey);

        // A null optional field skips its setter, so the header keeps whatever a fresh header
        // holds there.
        if (signature != null) {
           headV4.setSignature(signature);
        }
        if (certificate != null) {
           headV4.setCertificate(certificate);
        }
        if (sessionKey != null) {
           headV4.setSessionKey(sessionKey);
        }
        // Encoding has to happen before getPackageBytes, which reads the encoded result.
        headV4.encode();
        return headV4.getPackageBytes();
    }

    @Override
    public String toString() {
        // Reports the body length only; key, signature and other crypto bytes are left out.
        return new StringBuffer()
                .append("ProtocolPackageV4 keyVersion " + keyVersion + ",")
                .append("package token " + packageToken + ",")
                .append("package type " + packageType + ",")
                .append("package data len= " + packageData.length + ",")
                .toString();
    }
}
