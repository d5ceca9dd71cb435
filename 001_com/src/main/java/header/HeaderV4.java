/*
 * Fills in the per-version part of the layout that Header defines: Header.encode calls writeFields
 * right after the package name, and Header.decode calls readFields at the same point, so both
 * methods must handle the fields in the same order. Each setter only stores the array reference,
 * and nothing is written until encode runs.
 */
package header;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Version 4 header: after the fixed fields it carries the IV, AAD, GMAC and ECC public key, then
 * the optional signature, certificate and session key.
 */
public class HeaderV4 extends Header {
    /**
     * HeaderFactory compares a package's first byte with this value and refuses any other version.
     */
    public static final int VERSION = 4;

    private byte[] iv;
    private byte[] aad;
    private byte[] gmac;
    private byte[] eccPubKey;
    private byte[] signature;
    private byte[] certificate;
    private byte[] sessionKey;

    public HeaderV4(boolean flag) {
        super(VERSION, flag);
    }

    public byte[] getIv() {
        return iv;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public byte[] getAad() {
        return aad;
    }

    public void setAad(byte[] aad) {
        this.aad = aad;
    }

    public byte[] getGmac() {
        return gmac;
    }

    public void setGmac(byte[] gmac) {
        this.gmac = gmac;
    }

    public byte[] getEccPubKey() {
        return eccPubKey;
    }

    public void setEccPubKey(byte[] eccPubKey) {
        this.eccPubKey = eccPubKey;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public byte[] getCertificate() {
        return certificate;
    }

    public void setCertificate(byte[] certificate) {
        this.certificate = certificate;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        // A null field is written as the 0xFFFF marker, so an unset optional field takes two bytes
        // and reads back as null.
        writeField(out, iv);
        writeField(out, aad);
        writeField(out, gmac);
        writeField(out, eccPubKey);
        writeField(out, signature);
        writeField(out, certificate);
        writeField(out, sessionKey);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        // Must mirror writeFields exactly; a reordered or added field would shift every later
        // field and the body length.
        iv = readField(in);
        aad = readField(in);
        gmac = readField(in);
        eccPubKey = readField(in);
        signature = readField(in);
        certificate = readField(in);
        sessionKey = readField(in);
    }
}
