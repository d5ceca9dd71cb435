/** Stand-in for the maker's key SDK: the key store's answer (err 0 = done). */
package com.vivo.seckeysdk.utils;

public class NativeResponse {

    private int err;
    private int keyVersion;
    private byte[] output;
    private byte[] pubicKeyHash;

    public NativeResponse(int err) {
        this.err = err;
    }

    public NativeResponse(int keyVersion, byte[] output) {
        this.keyVersion = keyVersion;
        this.output = output;
    }

    public int getErr() {
        return err;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public byte[] getOutput() {
        return output;
    }

    public byte[] getPubicKeyHash() {
        return pubicKeyHash;
    }

    public void setPubicKeyHash(byte[] pubicKeyHash) {
        this.pubicKeyHash = pubicKeyHash;
    }
}
