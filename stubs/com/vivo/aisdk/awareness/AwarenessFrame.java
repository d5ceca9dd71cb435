/**
 * Stand-in for the maker's AI SDK's awareness module. The awareness engine is not on this device:
 * each request is answered "engine unavailable" with no data.
 */
package com.vivo.aisdk.awareness;

import com.vivo.aisdk.awareness.api.ResponseResult;
import com.vivo.aisdk.router.IFrame;
import com.vivo.aisdk.support.LogUtils;

public class AwarenessFrame implements IFrame {

    /** Code answered while the engine is unavailable. */
    public static final int CODE_ENGINE_UNAVAILABLE = 503;

    private volatile boolean started;

    @Override
    public void init() {
        started = true;
    }

    @Override
    public void release() {
        started = false;
    }

    /** Sends {@code json} to the awareness engine and answers its reply. */
    public ResponseResult syncRequest(String json) {
        LogUtils.d("AwarenessFrame", "syncRequest " + json);
        ResponseResult result = new ResponseResult();
        result.setCode(CODE_ENGINE_UNAVAILABLE);
        result.setMsg(started ? "awareness engine unavailable" : "awareness not initialised");
        return result;
    }
}
