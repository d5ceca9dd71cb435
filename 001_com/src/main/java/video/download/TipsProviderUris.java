/*
 * Content URI of a provider's settings path, parsed once at class load.
 */
package video.download;

import android.net.Uri;

public abstract class TipsProviderUris {
    public static final Uri settingsUri = Uri.parse("content://com.vivo.Tips/settings");
}
