/*
 * Records where the current tips screen was launched from and shares that origin with other code
 * through one singleton. parseSourceIntent reads the launching intent and picks one origin branch
 * from its flags and extras. Many branches report the entry through ReportUtils and TipsReporter.
 * At the end it stores an integer id, a source package and a source label in one SourceInfo. The
 * help-guide branch also calls fillJumpInfo, which fills the JumpAppInfo read by the app-name,
 * package, jump-id and page-type getters; all getters return what the latest parse or setSource
 * call left, so parsing must come first for each launch.
 */
package app.tips;

import android.content.Intent;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.JumpAppInfo;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.bean.SourceInfo;
import com.vivo.mvvm.suggestionlist.helper.SuggestionListHelper;
import com.vivo.mvvm.tips.bean.TipsEntry;

import java.util.ArrayList;

/**
 * Instances come only from getInstance, so every caller reads and writes the same source state.
 */
public final class SourceHelper {

    /**
     * Created eagerly so the SourceInfo getters such as getControlId and getSource never meet a
     * null holder, even before any parse.
     */
    private SourceInfo sourceInfo = new SourceInfo();

    /**
     * Stays null until the help-guide branch of parseSourceIntent runs fillJumpInfo; the jump
     * getters return an empty string while it is null.
     */
    private JumpAppInfo jumpAppInfo;
	/**
	 * Set only by the tips_card branch and kept across later parses that do not touch it.
	 */
	private ArrayList contentIds;

    /**
     * 使用静态内部类的单例模式创建对象
     */
    private static abstract class SingletonHolder {
        /**
         * The JVM loads the holder the first time getInstance reads it, so creation is lazy and
         * class initialisation makes it happen once even when the first calls run at the same
         * time.
         */
        public static final SourceHelper instance = new SourceHelper();
    }

    private SourceHelper() {
    }

    public static SourceHelper getInstance() {
        return SourceHelper.SingletonHolder.instance;
    }

    /**
     * Fills the shared JumpAppInfo from the tips_entry and show_pkg extras, reusing one object
     * across calls.
     */
    private void fillJumpInfo(Intent intent) {
        if (null == jumpAppInfo) {
            jumpAppInfo = new JumpAppInfo();
        }
        try {
            // Both values are reset to -1 first, so a launch without tips or category data does
            // not keep the numbers from an earlier launch.
            jumpAppInfo.setJumpId(-1);
            jumpAppInfo.setJumpPageType(-1);
            TipsEntry tipsEntry = (TipsEntry) intent.getSerializableExtra("tips_entry");
            if (tipsEntry != null && tipsEntry.getTips() != null) {
                // One tip gives page type 1 and several give page type 4, both taking the first
                // tip's id as page id; an empty tip list leaves the type at -1.
                if (tipsEntry.getTips().size() == 1) {
                    jumpAppInfo.setJumpPageType(1);
                    jumpAppInfo.setJumpPageId(tipsEntry.getTips().get(0).getId());
                } else if (tipsEntry.getTips().size() > 1) {
                    jumpAppInfo.setJumpPageType(4);
                    jumpAppInfo.setJumpPageId(tipsEntry.getTips().get(0).getId());
                }
            }
            if (tipsEntry != null && tipsEntry.getCategory() != null) {
                jumpAppInfo.setJumpPageName(tipsEntry.getCategory().getName());
                jumpAppInfo.setJumpId(tipsEntry.getCategory().getId());
            }
            String packageName = intent.getStringExtra("show_pkg");
            jumpAppInfo.setAppPkg(packageName);
            // The label is looked up for the package just read, which is null when the show_pkg
            // extra is absent.
            String label = ViewUtils.getAppLabel(TipsApplication.getInstance(), packageName);
            jumpAppInfo.setAppName(label);
        } catch (Exception e) {
            LogUtils2.logInfo("SourceHelper", "hasTipsData exception." + e);
        }
    }

    public String getAppName() {
        return null != jumpAppInfo ? jumpAppInfo.getAppName() : "";
    }

    public String getAppPkg() {
        return null != jumpAppInfo ? jumpAppInfo.getAppPkg() : "";
    }

    public String getControlId() {
        return sourceInfo.getControlId();
    }

    public boolean isHideShare() {
        return sourceInfo.getHideShare();
    }

    /**
     * Jump id and page type become strings, so an unset value reads as "-1" while a holder that
     * was never filled reads as "".
     */
    public String getJumpId() {
        return null != jumpAppInfo ? String.valueOf(jumpAppInfo.getJumpId()) : "";
    }

    public String getJumpPageType() {
        return null != jumpAppInfo ? String.valueOf(jumpAppInfo.getJumpPageType()) : "";
    }

    public String getSource() {
        return sourceInfo.getSource();
    }

    public int getId3() {
        return sourceInfo.getId();
    }

    public String getSourcePkg() {
        return sourceInfo.getSourcePkg();
    }

	/**
	 * Returns a new empty list, not a stored one, when no tips_card launch has set the ids.
	 */
	public ArrayList getContentIds() {
        return null != contentIds ? contentIds : new ArrayList();
    }

    public void setSource(String source){
        sourceInfo.setSource(source);
    }

    /**
     * Resolves the entry source id, package and name from the launching intent.
     */
    public void parseSourceIntent(int id, Intent intent) {
        // Defaults used when no branch matches: id -1, an empty package, and the raw cfrom value
        // as the source label.
        sourceInfo.setTipsId(id);
        int id3 = -1;
        String sourcePkg = "";
        sourceInfo.setHideShare((Boolean) IntentUtils.getIntentExtra(intent, "hide_share", false));

        String cFrom = (String) IntentUtils.getIntentExtra(intent, "cfrom", null);
        String source = cFrom;
        // Checked first, so a launch restored from recent tasks wins over any cfrom value the
        // reused intent still carries.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            id3 = 15;
            sourcePkg = "com.vivo.upside";
            TipsReporter.getInstance().forwardEvent(id3, "com.vivo.upside", "-1");
        } else if (TextUtils.equals(cFrom, "global_search") || TextUtils.equals(cFrom, "com.vivo.globalsearch")) {
            id3 = 3;
            source = "global_search";
            TipsReporter.getInstance().forwardEvent(id3, "com.vivo.globalsearch", "-1");
        } else if (TextUtils.equals(cFrom, "banner_cold_boot")) {
            id3 = 17;
            // Both cold-boot branches save the time only when none is stored yet (a stored value
            // of zero or less), so the first such launch is the one kept.
            if (SharedPrefUtils.getInstance().getColdBootBannerTime() <= 0) {
                SharedPrefUtils.getInstance().saveColdBootBannerTime();
            }
        } else if (TextUtils.equals(cFrom, "cold_boot")) {
            if (SharedPrefUtils.getInstance().getColdBootBannerTime() <= 0) {
                SharedPrefUtils.getInstance().saveColdBootBannerTime();
            }
            ReportUtils.reportLocal("46|10004", 0, 3, "type", "1", "id", String.valueOf(id), "title", "");
            id3 = 18;
            TipsReporter.getInstance().forwardEvent(id3, "com.vivo.Tips", "-1");
        } else if (TextUtils.equals(cFrom, "com.vivo.agent")) {
            id3 = 5;
            TipsReporter.getInstance().forwardEvent(id3, "com.vivo.agent", "-1");
        } else if (TextUtils.equals(cFrom, "smart_notifiction")) {
            id3 = 9;
            sourcePkg = (String) IntentUtils.getIntentExtra(intent, "package", null);
            int notifiId = (int) IntentUtils.getIntentExtra(intent, "notifi_id", -1);
            String notifiTitle = (String) IntentUtils.getIntentExtra(intent, "notifi_title", null);
            String title = (String) IntentUtils.getIntentExtra(intent, "content_title", null);
            String pageName = (String) IntentUtils.getIntentExtra(intent, "class_name", "");
            ReportUtils.report("027|001|01|046", 1, 7, "notice_appname", sourcePkg, "id", String.valueOf(id), "type", "1", "notice_appid", String.valueOf(notifiId), "notice_title", notifiTitle, "page_name", pageName, "title", title);
            TipsReporter.getInstance().forwardEvent(id3, sourcePkg, "-1");
        } else if ((boolean) IntentUtils.getIntentExtra(intent, "isFromHiboard", false) || TextUtils.equals("com.vivo.hiboard", cFrom)) {
            ReportUtils.report("026|001|01|046", 1, 2, "id", String.valueOf(id), "type", "0");
            id3 = 4;
            source = "Hiboard";
            TipsReporter.getInstance().forwardEvent(id3, "com.vivo.hiboard", "-1");
        } else if (TextUtils.equals(cFrom, "com.vivo.aie")) {
            id3 = 2;
            sourcePkg = "com.vivo.aie";
            TipsReporter.getInstance().forwardEvent(id3, "com.vivo.aie", "-1");
        } else if (TextUtils.equals(cFrom, "com.vivo.Tips")) {
            id3 = 11;
            source = "H5 deeplink";
            sourcePkg = "com.vivo.Tips";
            TipsReporter.getInstance().forwardEvent(id3, "com.vivo.Tips", "-1");
        } else if (TextUtils.equals(cFrom, "banner")) {
            id3 = 19;
        } else if ((boolean) IntentUtils.getIntentExtra(intent, "fromPushNoti", false)) {
            int pushId = (int) IntentUtils.getIntentExtra(intent, "pushId", -1);
            String pushTitle = (String) IntentUtils.getIntentExtra(intent, "pushTitle", "");
            ReportUtils.report("00008|046", 0, 4, "type", "0", "id", String.valueOf(pushId), "title", pushTitle, "show_type", "0");
            id3 = 2;
            TipsReporter.getInstance().forwardEvent(2, "com.vivo.Tips", "-1");
        } else if ("function_introduce".equals(cFrom)) {
            id3 = 16;
        } else if ("tips_card".equals(cFrom)) {
			try {
                // A missing or wrongly typed extra leaves contentIds as it was, because the
                // exception is swallowed.
                contentIds = (ArrayList) intent.getSerializableExtra("contentIds");
            } catch (Exception e) {
            }
            id3 = 22;
        } else if (TextUtils.equals(cFrom, "search")) {
            id3 = 24;
		} else if ((boolean)IntentUtils.getIntentExtra(intent, "isHelpGuideSdk", false)) {
            // fillJumpInfo runs first so jumpAppInfo exists and holds this launch's package and
            // jump id before they are read for the package, the control id and the report.
            fillJumpInfo(intent);
            id3 = 27;
            sourcePkg = jumpAppInfo.getAppPkg();
            TipsReporter.getInstance().forwardEvent(id3, sourcePkg, String.valueOf(jumpAppInfo.getJumpId()));
            sourceInfo.setControlId(String.valueOf(jumpAppInfo.getJumpId()));
            ReportUtils.report("46|38|1|7", 1, 6, "show_pkg", sourcePkg, "show_pkg_name", jumpAppInfo.getAppName(), "control_id", String.valueOf(jumpAppInfo.getJumpId()), "page_id",
                    String.valueOf(jumpAppInfo.getJumpPageId()),
                    "page_type", String.valueOf(jumpAppInfo.getJumpPageType()),
                    "page_name", jumpAppInfo.getJumpPageName());
            source = "help_guide";
        } else if (TextUtils.equals(cFrom, "h5_list")) {
            id3 = 28;
        } else if (TextUtils.equals(cFrom, "together_page")) {
            // Shares id 27 with the help-guide branch but takes the package and control id
            // straight from intent extras instead of from a JumpAppInfo.
            id3 = 27;
            sourcePkg = (String) IntentUtils.getIntentExtra(intent, "show_pkg", null);
            sourceInfo.setControlId((String) IntentUtils.getIntentExtra(intent, "control_id", ""));
            TipsReporter.getInstance().forwardEvent(id3, sourcePkg, sourceInfo.getControlId());
        } else if (TextUtils.equals(cFrom, "com.vivo.space")) {
            id3 = 6;
            source = "vivo_space";
            sourcePkg = "com.vivo.space";
            TipsReporter.getInstance().forwardEvent(id3, "com.vivo.space", "-1");
        } else if (TextUtils.equals(cFrom, "advice_list")) {
            id3 = 29;
            // The label changes only when SuggestionListHelper reports a from value of "2";
            // otherwise the raw cfrom stays as the source.
            if (TextUtils.equals(SuggestionListHelper.getInstance().getFrom(), "2")) {
                source = "advice_notification";
            }
        } else if (TextUtils.equals(cFrom, "com.vivo.assistant")) {
            id3 = 33;
            sourcePkg = "com.vivo.assistant";
            TipsReporter.getInstance().forwardEvent(id3, "com.vivo.assistant", "-1");
        }
        // All three values are written together at the end, so every launch replaces the previous
        // id, package and source, including the -1 defaults when nothing matched.
        sourceInfo.setId(id3);
        sourceInfo.setSourcePkg(sourcePkg);
        sourceInfo.setSource(source);
    }
}
