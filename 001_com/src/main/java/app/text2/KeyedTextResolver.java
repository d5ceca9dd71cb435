package app.text2;

import android.text.TextUtils;

import com.vivo.Tips.utils.DeviceUtil;

public class KeyedTextResolver extends l9.a_2 {
    private final String key;

    public KeyedTextResolver(String str) {
        this.key = str;
    }

    /**
     * Joins the stored key with the input. An empty or null join yields "" rather than null.
     */
    @Override // l9.a_2
    public String b(String str) {
        String strJoinUrl = DeviceUtil.joinUrl(this.key, str);
        return TextUtils.isEmpty(strJoinUrl) ? "" : strJoinUrl;
    }
}
