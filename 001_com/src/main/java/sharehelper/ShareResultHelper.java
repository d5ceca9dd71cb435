package sharehelper;

import android.content.Intent;

import com.tencent.tauth.Tencent;
import com.vivo.Tips.share.ShareCallback;

/** Hands a QQ / QZone share result (request codes 10103, 10104) to the page's share callback. */
public final class ShareResultHelper {
    private ShareResultHelper() {
    }

    public static boolean handleResult(int requestCode, int resultCode, Intent data, ShareCallback callback) {
        // Without a callback the result is not handed to the QQ SDK, and false is returned.
        if (callback == null) {
            return false;
        }
        // Returns whether the QQ SDK took the result as a share result.
        return Tencent.onActivityResultData(requestCode, resultCode, data, callback);
    }
}
