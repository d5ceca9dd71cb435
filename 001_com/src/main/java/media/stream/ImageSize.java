/*
 * Immutable width and height pair whose scaling and division helpers each return a new instance.
 */
package media.stream;

public class ImageSize {
    private final int height;
    private final int width;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ImageSize(int width, int height, int rotation) {
        // Any rotation that is not a multiple of 180 swaps the sides: 640x480 at 90 or -90 becomes
        // 480x640, and at 180 it stays 640x480.
        if (rotation % 180 == 0) {
            this.width  = width;
            this.height = height;
        } else {
            this.width  = height;
            this.height = width;
        }
    }

    public int getHeight() { return height; }
    public int getWidth() { return width; }

    public ImageSize scale(float factor) {
        // Scaling truncates toward zero: 0.5 on 101x51 gives 50x25.
        return new ImageSize((int) (factor * ((float) width)), (int) (factor * ((float) height)));
    }

    public ImageSize divideBy(int denominator) {
        // Integer division, so a denominator of 0 throws ArithmeticException.
        return new ImageSize(width / denominator, height / denominator);
    }

    @Override public String toString() {
        return new StringBuilder(9)
            .append(width)
            .append("x")
            .append(height)
            .toString();
    }
}
