/*
 * Names cache files by the MD5 digest of the source string, written in base 36.
 */
package digest;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.nostra13.universalimageloader.utils.L;

public class Md5Encoder implements FileNameGenerator {

    public Md5Encoder() {
    }

    private byte[] digest(byte[] src) {
        byte[] cipherText;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(src);
            cipherText = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            L.e(e);
            cipherText = null;
        }

        return cipherText;
    }

    public String generate(String src) {
        // getBytes uses the platform default charset.
        byte[] hash = this.digest(src.getBytes());
        // The digest is read as a signed number, so abs keeps a minus sign out of the name; names
        // vary in length because leading zeros are dropped.
        BigInteger bi = new BigInteger(hash);
        return bi.abs().toString(36);
    }
}
