package digest;

public class HashCodeEncoder implements Encoder {

    public HashCodeEncoder() {
    }

    public String hash(String src) {
        // Not a digest; equal strings give equal values, but different strings can collide, and
        // the result may be negative.
        return String.valueOf(src.hashCode());
    }
}
