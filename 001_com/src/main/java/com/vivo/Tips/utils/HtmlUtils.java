/*
 * Fetches HTML, injects a bundled script into a WebView, and rewrites app-launch links in HTML.
 * fetchHtml wraps a Jsoup GET in a Result, so callers get either the body or the failure.
 * applyWebViewScript reads a raw resource as script text, runs it in the WebView, then calls a
 * night-mode function chosen by the flag. parseIntentLinks turns each openapp link into an
 * IntentInfo and asks ExperienceUtils whether its target activity can be launched. It then keeps,
 * rewrites or removes the link and returns the new HTML, with whether any link stays launchable,
 * in an HtmlResult.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.Tips.data.entry.IntentInfo;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.result.Result;

public abstract class HtmlUtils {

    /**
     * Pairs the rewritten HTML with a flag telling whether at least one launch link was found
     * launchable; hasIntents starts false and html starts null.
     */
    public static class HtmlResult {
        private boolean hasIntents;
        private String html;

        public String getHtml() {
            return this.html;
        }

        public boolean getHasIntents() {
            return this.hasIntents;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public void setHasIntents(boolean hasIntents) {
            this.hasIntents = hasIntents;
        }

        public HtmlResult() {
            this.hasIntents = false;
        }
    }

    /**
     * An empty or null url is never fetched and yields the prepared IllegalArgumentException
     * error. A network or HTTP failure thrown by execute becomes an error Result instead of
     * propagating.
     */
    public static Result fetchHtml(String url) {
        Result result = Result.ofError(new IllegalArgumentException("url is empty..."));
        if (!TextUtils.isEmpty(url)) {
            try {
                Connection.Response response = Jsoup.connect(url).execute();
                LogUtils2.logVerbose("HtmlUtils", "getHtml: " + response.statusCode());
                result = Result.ofSuccess(response.body());
            } catch (Exception e) {
                result = Result.ofError(e);
            }
        }
        return result;
    }

    public static void applyWebViewScript(Context context, boolean isNightMode, WebView webView) {
        InputStream scriptStream = context.getResources().openRawResource(2131689473);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(scriptStream));
        StringBuilder sb = new StringBuilder();
        try {
            // A read failure is logged, and the lines read so far are still run, since loading
            // continues after the catch.
            try {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine + "\n");
                }
            } catch (IOException e) {
                StringBuilder message = new StringBuilder();
                message.append("e = ");
                message.append(e.getMessage());
                LogUtils2.logError("HtmlUtils", message.toString());
            }
        } finally {
            // The raw stream and the reader are each closed in their own try, so a failure closing
            // one does not skip the other.
            try {
                scriptStream.close();
            } catch (IOException e) {
                StringBuilder message = new StringBuilder();
                message.append("e = ");
                message.append(e.getMessage());
                LogUtils2.logError("HtmlUtils", message.toString());
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                StringBuilder message = new StringBuilder();
                message.append("e = ");
                message.append(e.getMessage());
                LogUtils2.logError("HtmlUtils", message.toString());
            }
        }
        // Each line was joined with a newline so that line-based script syntax survives being sent
        // as one javascript: URL.
        webView.loadUrl("javascript:" + sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("isNightMode = ");
        sb2.append(isNightMode);
        LogUtils2.logControlled("HtmlUtils", sb2.toString());
        // The night-mode call is made only after the script has been loaded into the page. The
        // result callback is null, so any return value is dropped.
        if (isNightMode) {
            webView.evaluateJavascript("javascript:openVivoNightMode()", null);
        } else {
            webView.evaluateJavascript("javascript:closeVivoNightMode()", null);
        }
    }

    public static HtmlResult parseIntentLinks(Context context, String html, String replacementText) {
        HtmlResult htmlResult = new HtmlResult();
        // Empty or null html returns an HtmlResult with null html and hasIntents false. HTML with
        // no a.click-to-exp anchors is returned unchanged rather than reserialized.
        if (!TextUtils.isEmpty(html)) {
            Element document = Jsoup.parse(html);
            Elements links = document.select("a.click-to-exp");
            if (links.size() < 1) {
                htmlResult.setHtml(html);
                htmlResult.setHasIntents(false);
                return htmlResult;
            }
            boolean hasAvailable = false;
            // links is a list separate from the document, so removing an element from the document
            // below does not shift the indexes of this loop.
            for (int i = 0; i < links.size(); i++) {
                String href = links.get(i).attr("href");
                Uri uri = Uri.parse(href);
                // Anchors whose href is not an openapp URI are left as they are and do not affect
                // hasIntents.
                if (uri != null && TextUtils.equals(uri.getScheme(), "openapp")) {
                    String action = uri.getQueryParameter("intentAction");
                    String jumpPackage = uri.getQueryParameter("jumpPackage");
                    String category = uri.getQueryParameter("intentCategory");
                    String jumpPage = uri.getQueryParameter("jumpPage");
                    String intentExtra = uri.getQueryParameter("intentExtra");
                    String permission = uri.getQueryParameter("jumpPermission");
                    if (intentExtra == null || intentExtra.equals("") || intentExtra.endsWith("intentExtra=") || (uri.getQuery() != null && !uri.getQuery().endsWith("end"))) {
                        String[] split = href.split("&");
                        if (split.length > 0) {
                            for (int j = 0; j < split.length; j++) {
                                if (split[j] != null && split[j].startsWith("intentExtra=") && split[j].length() > 12) {
                                    intentExtra = split[j].substring(12, split[j].length());
                                    break;
                                }
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("action:");
                    sb.append(action);
                    sb.append(";pkg:");
                    sb.append(jumpPackage);
                    sb.append(";cls:");
                    sb.append(jumpPage);
                    sb.append(";extra:");
                    sb.append(intentExtra);
                    LogUtils2.logVerboseAlt("HtmlUtils", sb.toString());
                    IntentInfo intentInfo = new IntentInfo();
                    intentInfo.setAvailable(true);
                    intentInfo.setAction(action);
                    intentInfo.setCategory(category);
                    intentInfo.setPackageName(jumpPackage);
                    intentInfo.setComponentName(jumpPage);
                    intentInfo.setIntentUri(intentExtra);
                    intentInfo.setPermission(permission);
                    // Each link is marked available up front, and the activity check decides
                    // whether it stays.
                    boolean checkActivityAvailable = ExperienceUtils.checkActivityAvailable(context, intentInfo);
                    if (checkActivityAvailable) {
                        // Once any link is launchable, the flag stays true for the rest of the
                        // loop.
                        hasAvailable = checkActivityAvailable;
                    } else if (!TextUtils.isEmpty(replacementText)) {
                        links.get(i).text(replacementText);
                        links.get(i).attr("href", "tipstomarket://com.vivo.Tips/");
                    } else {
                        LogUtils2.logVerboseAlt("HtmlUtils", "remove:" + i);
                        links.get(i).remove();
                    }
                }
            }
            // outerHtml serializes the whole parsed document, including the html, head and body
            // wrappers that Jsoup.parse adds, not just the original fragment.
            htmlResult.setHtml(document.outerHtml());
            htmlResult.setHasIntents(hasAvailable);
        }
        return htmlResult;
    }
}
