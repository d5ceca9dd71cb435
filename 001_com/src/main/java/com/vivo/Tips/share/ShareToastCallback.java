/*
 * Reports the stages of a share operation with short toasts. One string resource is shown when it
 * starts, another on a result and a third on failure, each only when a context was supplied;
 * progress updates are ignored.
 */
package com.vivo.Tips.share;

import android.content.Context;
import android.widget.Toast;

import app.callback.Response;
import app.callback.ResultListener;

public class ShareToastCallback implements ResultListener {

    /**
     * May be null, in which case every callback does nothing.
     */
    private Context context;

    public ShareToastCallback(Context ctx) {
        context = ctx;
    }

    @Override
    public void onStart() {
        if (context != null) {
            Toast.makeText(context, 2131755332, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onResult(Response response) {
        if (context != null) {
            Toast.makeText(context, 2131755333, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Object o) {
        if (context != null) {
            Toast.makeText(context, 2131755334, Toast.LENGTH_SHORT).show();
        }
    }
}
