package media;

/**
 * MIME types the video cache tells apart. The content types are lower case, since they are
 * matched against a lower-cased Content-Type header.
 */
public final class MimeTypes {

    public static final String MP4_MIME_TYPE = "video/mp4";
    public static final String M3U8_MIME_TYPE = "application/x-mpegURL";

    public static final String MP4_CONTENT_TYPE = "video/mp4";
    /**
     * All four M3U8 content types are lower case, as the matching needs.
     */
    public static final String M3U8_CONTENT_TYPE_1 = "application/vnd.apple.mpegurl";
    public static final String M3U8_CONTENT_TYPE_2 = "application/x-mpegurl";
    public static final String M3U8_CONTENT_TYPE_3 = "vnd.apple.mpegurl";
    public static final String M3U8_CONTENT_TYPE_4 = "audio/mpegurl";

    private MimeTypes() {
    }
}
