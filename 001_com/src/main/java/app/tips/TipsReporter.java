/*
 * Builds and sends analytics events for tip pages, through a single shared instance, by collecting
 * fields from tip beans, the package manager and SourceHelper and passing them to ReportUtils or
 * FfpmReporter. Two pieces of state carry across calls. startTime is set by reportTipShow and read
 * by reportStayDuration, so a show call must come before the matching stay call. reportedIds
 * remembers list items already sent, so repeated scroll callbacks send each id once. commonParams
 * collects values from putCommonParams and reportAppInfo, and each reportAppInfo call sends the
 * whole map as a warning.
 */
package app.tips;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.TipsListEventV2;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.FfpmReporter;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.RelatedInfo;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.bean.TipStateInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.usetime.UseTimeRecorder;

public final class TipsReporter {
    /**
     * Epoch milliseconds of the latest reportTipShow call. It stays 0 until the first show, and
     * reportStayDuration subtracts it from the current time.
     */
    private long startTime;
    /**
     * Maps each list item id already reported to the position it was last seen at. Entries are
     * added but never removed, so an id is sent at most once for the life of the instance.
     */
    private final Map reportedIds;
    /**
     * Grows across calls, because putCommonParams and reportAppInfo only add keys and nothing
     * clears it. A later put with the same key replaces the earlier value.
     */
    private Map commonParams;
    private TipsReporter() {
        reportedIds = new HashMap();
        commonParams = new HashMap();
    }

    /**
     * Holder-class idiom: INSTANCE is created the first time getInstance touches this class, and
     * the JVM's class initialisation makes that creation happen once.
     */
    private static abstract class InstanceHolder {
        static final TipsReporter INSTANCE = new TipsReporter();

    }

    public static TipsReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Maps a source type code to a package name; codes 9 and 18 share one result. Worked example:
     * getPackageByType(9) and getPackageByType(18) return the same string.
     */
    public static String getPackageByType(int type) {
        String result;
        switch (type) {
            case 2:
                result = "com.vivo.pushservice";
                break;
            case 3:
                result = "com.vivo.globalsearch";
                break;
            case 4:
                result = "com.vivo.hiboard";
                break;
            case 5:
                result = "com.vivo.agent";
                break;
            case 9:
            case 18:
                result = "com.vivo.Tips";
                break;
            // Unknown codes give an empty string rather than null, so callers can pass the result
            // straight to TextUtils checks.
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Takes the '|'-joined event string built by reportVisibleItems and drops the trailing
     * separator. Example: "A|B|" is sent as "A|B".
     */
    private void reportListParams(String item) {
        // lastIndexOf must be above 0, so an empty string or one that is only "|" sends nothing.
        if (item != null && !TextUtils.isEmpty(item) && item.lastIndexOf("|") > 0) {
            String listParam = item.substring(0, item.lastIndexOf("|"));
            ReportUtils.report("46|12|8|7",
                    1,
                    1,
                    "list_info",
                    listParam);
            LogUtils2.logVerboseAlt("TipsReporter", "listParam = " + listParam);
        }
    }

    public void reportTipClick(SingleTip item) {
        if (item == null) {
            return;
        }
        // Both type and button_name are fixed at 1 here, whatever tip is clicked.
        ReportUtils.report("46|34|1|7",
                1,
                4,
                "title",
                item.getTitle(),
                "id",
                String.valueOf(item.getId()),
                "type",
                String.valueOf(1),
                "button_name",
                String.valueOf(1));
    }

    public void reportTipShow(SingleTip item, boolean isGoApp, String from) {
        if (item == null) {
            return;
        }
        // Start of the stay period that reportStayDuration measures.
        startTime = System.currentTimeMillis();
        String jmpPkgPath = item.getAppPackage();
        PackageInfo pkgInfo = null;
        // getPackageInfo throws when the package is not installed. The catch leaves pkgInfo null,
        // and null is how the checks below tell that the app is missing.
        try {
            pkgInfo = TipsApplication.getInstance().getPackageManager().getPackageInfo(jmpPkgPath, 0);
        } catch (Exception e) {
            LogUtils2.logError("TipsReporter", "e = " + e.getMessage());
        }

        int recallFlag = item.getRecallFlag();
        String thirdAppId = item.getThirdAppId();
        String customPath = AppInfoUtils.getCustomAppPath(jmpPkgPath);
        boolean isButtonShow = false;
        boolean isInstallButtonShow = false;
        // The install button counts as shown only when the app is missing and one of two paths is
        // possible: recallFlag 2 with a custom path, or recallFlag 1 with both a third-party app
        // id and a package.
        if (pkgInfo == null
                && ((recallFlag == 2 && !TextUtils.isEmpty(customPath))
                || (recallFlag == 1 && !TextUtils.isEmpty(thirdAppId) && !TextUtils.isEmpty(jmpPkgPath)))) {
            isInstallButtonShow = true;
        } else {
            // has_sufbtn and install_button_is_show are never both 1. When the install case
            // applies, has_sufbtn stays 0 even if isGoApp is true.
            isButtonShow = isGoApp;
        }
        String listInfo = "";
        String listPkgName = "";
        String pkgVersion = "";
        String controlId = "";
        int type = 0;

        // Only these two entry points fill the source-app fields and set guide_type to 1. Any
        // other value of from sends empty strings and guide_type 0.
        if (TextUtils.equals("together_page", from)|| TextUtils.equals("help_guide", from)) {
            listInfo = SourceHelper.getInstance().getSourcePkg();
            controlId = SourceHelper.getInstance().getControlId();
            listPkgName = ViewUtils.getAppLabel(TipsApplication.getInstance(), listInfo);
            pkgVersion = ViewUtils.getPackageVersionCode(TipsApplication.getInstance(), listInfo);
            type = 1;
        }

        ReportUtils.report("012|008|02|046",
                1,
                12,
                "id", String.valueOf(item.getId()),
                "title", item.getTitle(),
                "label", item.getSceneName(),
                "e_from", from,
                "has_sufbtn", String.valueOf(isButtonShow ? 1: 0),
                "install_button_is_show", String.valueOf(isInstallButtonShow ? 1 : 0),
                "jmp_pkg", jmpPkgPath,
                "show_pkg", listInfo,
                "show_pkg_name", listPkgName,
                "pkg_version_code", pkgVersion,
                "control_id", controlId,
                "guide_type", String.valueOf(type));
    }

    public void reportStayDuration(SingleTip item, boolean isGoApp, String from) {
        if (item == null) {
            return;
        }
        // Elapsed time since the last reportTipShow. If no show has happened yet, startTime is 0
        // and the result equals the current epoch milliseconds.
        long duration = System.currentTimeMillis() - startTime;
        String jmpPkgPath = item.getJumpPackage();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = TipsApplication.getInstance().getPackageManager().getPackageInfo(jmpPkgPath, 0);
        } catch (Exception e) {
            LogUtils2.logError("TipsReporter", "e = " + e.getMessage());
        }

        int recallFlag = item.getRecallFlag();
        String thirdAppId = item.getThirdAppId();
        String customPath = AppInfoUtils.getCustomAppPath(jmpPkgPath);
        boolean isInstallButtonShow = false;
        if (pkgInfo == null
                && ((recallFlag == 2 && !TextUtils.isEmpty(customPath))
                || (recallFlag == 1 && !TextUtils.isEmpty(thirdAppId) && !TextUtils.isEmpty(jmpPkgPath)))) {
            isInstallButtonShow = true;
        }
        // Stays shorter than 300 ms are dropped. The package lookup above still runs before this
        // check. Example: 299 sends nothing, 300 is reported.
        if (duration < 300) {
            return;
        }
        String listInfo = "";
        String listPkgName = "";
        String pkgVersion = "";
        String controlId = "";
        int type = 0;

        if (TextUtils.equals("together_page", from)|| TextUtils.equals("help_guide", from)) {
            listInfo = SourceHelper.getInstance().getSourcePkg();
            controlId = SourceHelper.getInstance().getControlId();
            listPkgName = ViewUtils.getAppLabel(TipsApplication.getInstance(), listInfo);
            pkgVersion = ViewUtils.getPackageVersionCode(TipsApplication.getInstance(), listInfo);
            type = 1;
        }
        ReportUtils.report("012|001|02|046",
                1,
                12,
                "id", String.valueOf(item.getId()),
                "title", item.getTitle(),
                "label", item.getSceneName(),
                "e_from", from,
                "has_sufbtn", String.valueOf(isGoApp ? 1 : 0),
                "jmp_pkg", jmpPkgPath,
                "duration", String.valueOf(duration),
                "show_pkg", listInfo,
                "show_pkg_name", listPkgName,
                "pkg_version_code", pkgVersion,
                "control_id", controlId,
                "guide_type", String.valueOf(type));
    }

    public void reportInstallClick(SingleTip item, boolean isSuccess, String from) {
        if (item == null) {
            return;
        }
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = TipsApplication.getInstance().getPackageManager().getPackageInfo(item.getAppPackage(), 0);
        } catch (Exception e) {
            LogUtils2.logError("TipsReporter", "e = " + e.getMessage());
        }

        String customPath = AppInfoUtils.getCustomAppPath(item.getAppPackage());
        // -1 means neither install path applies. The two checks below need different recallFlag
        // values, so at most one of them can change it. Example: missing app, recallFlag 1, id and
        // package set gives 0.
        int pkgInstallType = -1;
        if (pkgInfo == null
                && item.getRecallFlag() == 2 && !TextUtils.isEmpty(customPath)) {
            pkgInstallType = 1;
        }
        if (pkgInfo == null
                && item.getRecallFlag() == 1
                && !TextUtils.isEmpty(item.getThirdAppId())
                && !TextUtils.isEmpty(item.getAppPackage())) {
            pkgInstallType = 0;
        }
        ReportUtils.report("012|002|81|046",
                1,
                7,
                "id",
                String.valueOf(item.getId()),
                "title",
                item.getTitle(),
                "label",
                item.getSceneName(),
                "e_from", from,
                "jmp_pkg", item.getJumpPackage(),
                "status", String.valueOf(isSuccess ? 1 : 0),
                "pkg_install_type", String.valueOf(pkgInstallType));

        SourceHelper sourceHelper = SourceHelper.getInstance();
        // A second install-click event, built from SourceHelper's jump data, is sent only when
        // getId3() returns 27.
        if (sourceHelper.getId3() == 27) {
            ReportUtils.report("46|38|1|10", 1,
                    6,
                    "show_pkg", sourceHelper.getAppPkg(),
                    "show_pkg_name", sourceHelper.getAppName(),
                    "control_id", sourceHelper.getJumpId(),
                    "page_id", String.valueOf(item.getId()),
                    "page_type", sourceHelper.getJumpPageType(),
                    "page_name", item.getTitle());
        }
    }

    /**
     * Sends one batched event for list items that are completely visible and not yet reported. It
     * then records every visible id, so later scroll calls skip them.
     */
    public void reportVisibleItems(RecyclerView recyclerView, List<TipStateInfo> list) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // A null adapter or an adapter holding exactly one item sends nothing and records
            // nothing.
            if (adapter == null || adapter.getItemCount() == 1) {
                return;
            }
            // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, so
            // first is clamped to 0. If last is also -1 the loop does not run, and an empty string
            // is passed on, which reportListParams ignores.
            firstPosition = firstPosition < 0 ? 0 : firstPosition;
            LogUtils2.logVerbose("TipsReporter", "first position = " + firstPosition + " last postion = " + lastPosition);
            final StringBuilder events = new StringBuilder();

            Map map = new HashMap<Integer, String>();
            if (list != null && list.size() > 0) {
                for (int i = firstPosition; i <= lastPosition; i++) {
                    if (i > -1 && i < list.size()) {
                        TipStateInfo item = list.get(i);
                        TipsListEventV2 info = new TipsListEventV2();
                        // Only ids not yet in reportedIds are added to the event string. Each
                        // entry ends with "|" so reportListParams can trim the last one.
                        if (item != null && reportedIds != null && !reportedIds.containsKey(item.getId())) {
                            info.setId(String.valueOf(item.getId()));
                            info.setTitle(item.getTitle());
                            info.setLabel(item.getSceneName());
                            info.setPos(String.valueOf(i));
                            if (!TextUtils.isEmpty(info.getId())) {
                                events.append(info.toString()).append("|");
                            }
                        }
                        // Every visible item is recorded, already-reported ones included, which
                        // updates its stored position to i.
                        if (item != null) {
                            map.put(item.getId(), String.valueOf(i));
                        }
                    }
                }
                // reportListParams runs before the ids are merged into reportedIds, so this call's
                // new items are sent once and skipped on the next scroll.
                reportListParams(events.toString());
                if (reportedIds != null) {
                    reportedIds.putAll(map);
                }
                map.clear();
            }
        }
    }

    public void reportRelatedClick(SingleTip item, RelatedInfo relatedInfo) {
        if (item == null || relatedInfo == null) {
            return;
        }
        ReportUtils.report("46|12|11|10",
                1,
                5,
                "id",
                String.valueOf(item.getId()),
                "title",
                item.getTitle(),
                "related_tips_id",
                String.valueOf(relatedInfo.getId()),
                "related_tips_title",
                relatedInfo.getTitle(),
                "type",
                String.valueOf(relatedInfo.getType()));
    }

    public void reportRelatedShow(SingleTip item) {
        if (item == null) {
            return;
        }
        List<RelatedInfo> list = item.getRelatedContent();
        if (list == null || list.size() == 0) {
            return;
        }
        // Sends one separate event per related entry rather than one batched event. An empty or
        // null list sends nothing.
        for (RelatedInfo info : list) {
            ReportUtils.report("46|12|11|7",
                    1,
                    5,
                    "id",
                    String.valueOf(item.getId()),
                    "title",
                    item.getTitle(),
                    "related_tips_id",
                    String.valueOf(info.getId()),
                    "related_tips_title",
                    info.getTitle(),
                    "type",
                    String.valueOf(info.getType()));
        }
    }

    /**
     * Passes the source of an entry to UseTimeRecorder, folding types 18, 9 and 2 into type 2.
     */
    public void forwardEvent(int sourceType, String sourcePkg, String sourcePageName) {
        if (sourceType == 18 ||
                sourceType == 9 ||
                sourceType == 2) {
            if (TextUtils.isEmpty(sourcePkg)) {
                // An empty package for these types is replaced with the package that
                // getPackageByType returns for code 2.
                sourcePkg = TipsReporter.getPackageByType(2);
            }
            // Example: forwardEvent(18, "", page) records type 2 with getPackageByType(2) as the
            // package. Other types pass through unchanged.
            sourceType = 2;
        }
        UseTimeRecorder.getInstance().setReportParams(sourceType, sourcePkg, sourcePageName);
    }

    /**
     * Sends an error event holding SourceHelper's getId3 value and the given error code, both as
     * strings.
     */
    public void reportAction(int errorCode) {
        FfpmReporter.reportError(
                "10036_15_2",
                String.valueOf(SourceHelper.getInstance().getId3()),
                String.valueOf(errorCode));
    }

    public void reportItemClick(TipStateInfo item, int position) {
        if (item == null) {
            return;
        }
        ReportUtils.report("46|12|8|10",
                1,
                4,
                "title", item.getTitle(),
                "id", String.valueOf(item.getId()),
                "pos", String.valueOf(position),
                "label", item.getSceneName());
    }

    /**
     * Merges the report params, app info and meta info into commonParams and sends the whole map,
     * including anything added earlier through putCommonParams.
     */
    public void reportAppInfo() {
        int im3 = SourceHelper.getInstance().getId3();
        commonParams.putAll(ViewUtils.getReportParams());
        commonParams.put("appInfo", AppInfoUtils.getAppInfo(TipsApplication.getInstance()));
        commonParams.put("metaDataInfo", AppInfoUtils.getMetaInfo(TipsApplication.getInstance()));
        // "vaid" is removed after all merging, so it is never sent, even if getReportParams or
        // putCommonParams supplied it. It also stays out of the map afterwards.
        commonParams.remove("vaid");
        FfpmReporter.reportWarning("10036_15_1", String.valueOf(im3), commonParams.toString());
    }

    /**
     * Values added here are only sent with the next reportAppInfo call.
     */
    public void putCommonParams(HashMap params) {
        commonParams.putAll(params);
    }
}
