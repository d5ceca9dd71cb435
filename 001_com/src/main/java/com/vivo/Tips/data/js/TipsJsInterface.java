package com.vivo.Tips.data.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.vivo.Tips.data.entry.ReportEntry;
import com.vivo.Tips.data.report.EventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page bridge of the article detail screen ("TipsJSInterface"). The page registers its
 * exposure points (a link and its offset from the top); the screen reports a point's link when
 * the reader scrolls to it.
 */
public class TipsJsInterface {
    /**
     * Weak, so the bridge does not keep a closed screen alive; after that, reportUrl passes a null
     * context.
     */
    private final WeakReference<Activity> activityRef;
    private final int contentId;
    private final List<ReportEntry> reportEntries = new ArrayList<>();

    public TipsJsInterface(Activity activity, int contentId) {
        this.activityRef = new WeakReference<>(activity);
        this.contentId = contentId;
    }

    /** Called by the page for each exposure point, top to bottom. */
    @JavascriptInterface
    public void addReportEntry(String url, int topOffset) {
        ReportEntry entry = new ReportEntry();
        entry.url = url;
        entry.topOffset = topOffset;
        // The page calls in on the WebView's bridge thread while the screen reads on its own, so
        // both sides lock the list.
        synchronized (reportEntries) {
            // Duplicates are not filtered; a point registered twice appears twice.
            reportEntries.add(entry);
        }
    }

    public List<ReportEntry> getReportEntries() {
        synchronized (reportEntries) {
            // A copy, so the caller can iterate while the page keeps adding.
            return new ArrayList<>(reportEntries);
        }
    }

    public void reportUrl(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(contentId));
        map.put("url", url);
        // Type 1 is sent as a single event; the immediate flag changes nothing.
        EventReporter.report(activityRef.get(), "016|012|02|046", map, 1, true);
    }
}
