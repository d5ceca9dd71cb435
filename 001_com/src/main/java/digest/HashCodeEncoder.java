/*
 * Names cache files by the decimal hashCode of the source string, which may be negative and can be
 * equal for different inputs.
 */
package digest;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class HashCodeEncoder implements FileNameGenerator {

    public HashCodeEncoder() {
    }

    public String generate(String src) {
        return String.valueOf(src.hashCode());
    }
}
