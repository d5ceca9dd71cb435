package header;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A package header of one protocol version, with the body it carries. Layout (big endian): the
 * version byte, the flag byte (1 or 0), the package type byte, the key version int, the package
 * name (UTF-8) and then the version's own fields, each as a length short and its bytes (length
 * 0xFFFF for none); the body follows as a length int and its bytes.
 */
public abstract class Header {
    /**
     * Length marker for an absent field, as opposed to length 0 for an empty one.
     */
    private static final int NONE = 0xFFFF;

    private final int version;
    private boolean flag;
    private String packageName;
    private int keyVersion;
    private int packageType;
    private byte[] body;
    private byte[] headerBytes;
    /**
     * Both arrays stay null until encode runs.
     */
    private byte[] packageBytes;

    protected Header(int version, boolean flag) {
        this.version = version;
        this.flag = flag;
    }

    public int getVersion() {
        return version;
    }

    /**
     * The flag given to HeaderFactory.create, kept in the header's second byte.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * The fixed fields, or null when the header has no package name.
     */
    public HeaderInfo getHeaderInfo() {
        // decode clears the name when the header can't be read, so this returns null.
        return packageName == null ? null : new HeaderInfo(packageName, keyVersion, packageType);
    }

    protected abstract void writeFields(DataOutputStream out) throws IOException;

    protected abstract void readFields(DataInputStream in) throws IOException;

    protected static void writeField(DataOutputStream out, byte[] field) throws IOException {
        if (field == null) {
            out.writeShort(NONE);
        } else {
            out.writeShort(field.length);
            out.write(field);
        }
    }

    protected static byte[] readField(DataInputStream in) throws IOException {
        // Read unsigned, so lengths run from 0 to 65535 and can match NONE.
        int len = in.readUnsignedShort();
        if (len == NONE) {
            return null;
        }
        byte[] field = new byte[len];
        // Throws EOFException when fewer bytes remain, which decode treats as an unreadable
        // header.
        in.readFully(field);
        return field;
    }

    /**
     * Writes the fields set so far; getHeaderBytes and getPackageBytes answer the result.
     */
    public void encode() throws SecurityKeyException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // writeByte keeps only the low 8 bits, so version and packageType must lie in 0 to
            // 255.
            out.writeByte(version);
            out.writeByte(flag ? 1 : 0);
            out.writeByte(packageType);
            out.writeInt(keyVersion);
            // A missing name is written as an empty field, not as NONE. It decodes back as "", not
            // null.
            writeField(out, (packageName == null ? "" : packageName).getBytes(StandardCharsets.UTF_8));
            writeFields(out);
            out.flush();
            // Taken before the body is written, so the header bytes end with the version's own
            // fields.
            headerBytes = bytes.toByteArray();
            if (body != null) {
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            }
            // Without a body this equals the header bytes.
            packageBytes = bytes.toByteArray();
        } catch (IOException e) {
            // Any I/O fault becomes code 150, the same code HeaderFactory uses.
            throw new SecurityKeyException("crypto header problem", 150);
        }
    }

    public byte[] getHeaderBytes() {
        return headerBytes;
    }

    public byte[] getPackageBytes() {
        return packageBytes;
    }

    /**
     * Reads the fields of an encoded package of this version. A header that can't be read leaves
     * no package name; a body that can't be read stays null.
     */
    void decode(byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            // The version byte is skipped; HeaderFactory already picked this class by it.
            in.readUnsignedByte();
            flag = in.readUnsignedByte() == 1;
            int type = in.readUnsignedByte();
            int kv = in.readInt();
            byte[] name = readField(in);
            readFields(in);
            // Assigned only after the whole header has been read. A short header keeps the earlier
            // type and key version.
            packageType = type;
            keyVersion = kv;
            packageName = name == null ? null : new String(name, StandardCharsets.UTF_8);
        } catch (IOException e) {
            packageName = null;
            return;
        }
        try {
            int len = in.readInt();
            // A negative length, or one larger than the whole package, is skipped. For example,
            // len 200 in a 100-byte package leaves body unchanged.
            if (len >= 0 && len <= data.length) {
                byte[] b = new byte[len];
                in.readFully(b);
                body = b;
            }
        } catch (IOException e) {
            body = null;
        }
    }
}
