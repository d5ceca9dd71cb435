package com.vivo.Tips.data.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.vivo.Tips.utils.WebViewUtils;

import java.lang.ref.WeakReference;

/** Downloads the text at an address (the first parameter) in the background; null on failure. */
public class DownloadTask extends AsyncTask<String, Void, String> {
    private final WeakReference<Context> contextRef;

    public DownloadTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    protected String doInBackground(String... params) {
        if (contextRef.get() == null || params == null || params.length == 0) {
            return null;
        }
        return WebViewUtils.fetchHtml(params[0]);
    }
}
