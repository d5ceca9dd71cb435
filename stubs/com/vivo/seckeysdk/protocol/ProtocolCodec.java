/**
 * Stand-in for the maker's key SDK: writes and reads a version 3 package. Layout (big endian):
 * version byte 3, type byte, key version int, token length short + token (UTF-8), then the three
 * extension fields, each as length short + bytes (length 0xFFFF for none); the body follows as
 * length int + data.
 */
package com.vivo.seckeysdk.protocol;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProtocolCodec {

    public static final int VERSION = 3;
    private static final int NONE = 0xFFFF;

    private int keyVersion;
    private int type;
    private String token;
    private byte[] data;
    private byte[] extend1;
    private byte[] extend2;
    private byte[] extend3;
    private byte[] packedHeader;
    private byte[] packed;

    private PackageHeader header;
    private byte[] body;

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setExtend1(byte[] extend1) {
        this.extend1 = extend1;
    }

    public void setExtend2(byte[] extend2) {
        this.extend2 = extend2;
    }

    public void setExtend3(byte[] extend3) {
        this.extend3 = extend3;
    }

    private static void writeField(DataOutputStream out, byte[] field) throws IOException {
        if (field == null) {
            out.writeShort(NONE);
        } else {
            out.writeShort(field.length);
            out.write(field);
        }
    }

    private static byte[] readField(DataInputStream in) throws IOException {
        int len = in.readUnsignedShort();
        if (len == NONE) {
            return null;
        }
        byte[] field = new byte[len];
        in.readFully(field);
        return field;
    }

    /** Packs the fields set so far; {@link #build} and {@link #buildHeader} answer the result. */
    public void pack() throws SecurityKeyException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(VERSION);
            out.writeByte(type);
            out.writeInt(keyVersion);
            writeField(out, (token == null ? "" : token).getBytes(StandardCharsets.UTF_8));
            writeField(out, extend1);
            writeField(out, extend2);
            writeField(out, extend3);
            out.flush();
            packedHeader = bytes.toByteArray();
            if (data != null) {
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            }
            packed = bytes.toByteArray();
        } catch (IOException e) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
    }

    public byte[] build() {
        return packed;
    }

    public byte[] buildHeader() {
        return packedHeader;
    }

    /** Reads a packed package; the parts are answered by the read methods. */
    void parse(byte[] content) throws SecurityKeyException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(content));
        try {
            if (in.readUnsignedByte() != VERSION) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            int t = in.readUnsignedByte();
            int kv = in.readInt();
            byte[] tok = readField(in);
            extend1 = readField(in);
            extend2 = readField(in);
            extend3 = readField(in);
            header = new PackageHeader(tok == null ? "" : new String(tok, StandardCharsets.UTF_8), kv, t);
        } catch (IOException e) {
            header = null;
            return;
        }
        try {
            int len = in.readInt();
            if (len >= 0 && len <= content.length) {
                body = new byte[len];
                in.readFully(body);
            }
        } catch (IOException e) {
            body = null;
        }
    }

    public PackageHeader readHeader() {
        return header;
    }

    public byte[] readBody() {
        return body;
    }

    public byte[] readExtend1() {
        return extend1;
    }

    public byte[] readExtend2() {
        return extend2;
    }

    public byte[] readExtend3() {
        return extend3;
    }
}
