package header;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Version 3 header: after the fixed fields it carries the optional IV, AAD and GMAC.
 */
public class HeaderV3 extends Header {
    public static final int VERSION = 3;

    private byte[] iv;
    private byte[] aad;
    private byte[] gmac;

    public HeaderV3(boolean flag) {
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

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        writeField(out, iv);
        writeField(out, aad);
        writeField(out, gmac);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        iv = readField(in);
        aad = readField(in);
        gmac = readField(in);
    }
}
