/** Stand-in for the maker's AI SDK: answers an API call (or the SDK's set-up) with a code. */
package com.vivo.aisdk;

import com.vivo.aisdk.model.ApiStat;

public interface AISdkApiCallback {

    void onAiResult(int code, String desc, int cookie, ApiStat apiStat, Object... results);
}
