/**
 * Stand-in for the maker's key SDK: the version 2 package around cipher text. Layout (big endian):
 * version byte 2, type byte, key version int, token length short, token (UTF-8), data length int,
 * data. The header is everything before the data length.
 */
package com.vivo.seckeysdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProtocolPackage {

    public static final int VERSION = 2;

    private final String token;
    private final int keyVersion;
    private final int type;
    private final byte[] data;

    public ProtocolPackage(String token, int keyVersion, int type, byte[] data) {
        this.token = token;
        this.keyVersion = keyVersion;
        this.type = type;
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    private void writeHeader(DataOutputStream out) throws IOException {
        byte[] t = (token == null ? "" : token).getBytes(StandardCharsets.UTF_8);
        out.writeByte(VERSION);
        out.writeByte(type);
        out.writeInt(keyVersion);
        out.writeShort(t.length);
        out.write(t);
    }

    public byte[] getHeaderbytes() throws SecurityKeyException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            writeHeader(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
    }

    public byte[] getbytes() throws SecurityKeyException {
        if (data == null) {
            throw new SecurityKeyException("crypto body problem", 151);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            writeHeader(out);
            out.writeInt(data.length);
            out.write(data);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new SecurityKeyException("crypto body problem", 151);
        }
    }

    public static ProtocolPackage buildProtocolPackage(byte[] content) throws SecurityKeyException {
        if (content == null) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(content));
        String token;
        int type;
        int keyVersion;
        try {
            if (in.readUnsignedByte() != VERSION) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            type = in.readUnsignedByte();
            keyVersion = in.readInt();
            byte[] t = new byte[in.readUnsignedShort()];
            in.readFully(t);
            token = new String(t, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        try {
            int len = in.readInt();
            if (len < 0 || len > content.length) {
                throw new SecurityKeyException("crypto body problem", 151);
            }
            byte[] data = new byte[len];
            in.readFully(data);
            return new ProtocolPackage(token, keyVersion, type, data);
        } catch (IOException e) {
            throw new SecurityKeyException("crypto body problem", 151);
        }
    }
}
