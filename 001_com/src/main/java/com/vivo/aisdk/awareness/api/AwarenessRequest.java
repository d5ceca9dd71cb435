/*
 * Base for awareness requests: its constructor creates the transport object that subclasses fill
 * in. It also holds the result callback, while subclasses supply the start, onResult and end
 * hooks.
 */
package com.vivo.aisdk.awareness.api;

import com.vivo.aisdk.awareness.internal.ApiCallBack;
import com.vivo.aisdk.awareness.internal.ResponseTransition;

public abstract class AwarenessRequest {

    protected ApiCallBack<ResponseResult> mCallBack;
    protected ResponseTransition mRequest;

    public abstract void end();

    public ResponseTransition getApiRequest() {
        return mRequest;
    }

    public ApiCallBack<ResponseResult> getCallBack() {
        return mCallBack;
    }

    public abstract void onResult(ResponseResult result);

    public abstract void start();

    public AwarenessRequest() {
        mRequest = new ResponseTransition();
    }

}
