/*
 * Rewrites each markdown image destination by joining it with the key given at construction
 * through ViewUtils.joinUrl, mapping an empty or null result to "".
 */
package app.text2;

import android.text.TextUtils;

import io.noties.markwon.image.destination.ImageDestinationProcessor;

import com.vivo.Tips.utils.ViewUtils;

public class KeyedTextResolver extends ImageDestinationProcessor {
    private final String key;

    public KeyedTextResolver(String str) {
        this.key = str;
    }

    @Override // ImageDestinationProcessor
    public String process(String str) {
        String strJoinUrl = ViewUtils.joinUrl(this.key, str);
        return TextUtils.isEmpty(strJoinUrl) ? "" : strJoinUrl;
    }
}
