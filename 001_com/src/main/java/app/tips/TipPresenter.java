/*
 * Turns a tip into a launchable action. The constructor picks the IntentInfo and button text by
 * the tip's conditionType, adds recall data, and wraps both in a LaunchIntentHelper. The other
 * methods expose that helper's type, validity and trigger. Types 0 to 3 are handled, and any other
 * type leaves the intent null. Type 3 blocks on the cloud switch queries, so construction can wait
 * on the SDK.
 */
package app.tips;

import android.content.Context;
import android.text.TextUtils;

import app.launch.LaunchIntentHelper;
import app.launch.SettingHelper;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.ConditionInfo;
import com.vivo.mvvm.bean.IntentInfo;
import com.vivo.mvvm.bean.RecallInfo;
import com.vivo.mvvm.bean.SingleTip;

import java.util.List;

public final class TipPresenter {
    private final LaunchIntentHelper presenter;
    private String text = "";

    public TipPresenter(Context ctx, SingleTip tip) {
        // The application context replaces the caller's before being handed to SettingHelper and
        // LaunchIntentHelper.
        ctx = ctx.getApplicationContext();
        // Default button text, kept when a branch does not set one.
        text = TipsApplication.getInstance().getString(R.string.view_tip);
        IntentInfo intentInfo = null;
        RecallInfo recallInfo = null;
        if (tip != null) {
            int conditionType = tip.getConditionType();
            // Type 0 launches straight from the tip's own jump fields, with the tip's custom case
            // as text.
            if (conditionType == 0) {
                intentInfo = new IntentInfo();
                intentInfo.setPackageName(tip.getJumpPackage());
                intentInfo.setComponentName(tip.getJumpPage());
                intentInfo.setAction(tip.getIntentAction());
                intentInfo.setCategory(tip.getIntentCategory());
                intentInfo.setIntentUri(tip.getIntentExtra());
                intentInfo.setType(tip.getJumpType());
                intentInfo.setPermission(tip.getJumpPermission());
                text = tip.getCustomCase();
            } else if (conditionType == 1) {
                intentInfo = tip.getNoConditionIntentInfo();
                ConditionInfo conditionInfo = tip.getConditionInfo();
                String conditionValues = conditionInfo.getConditionValue();
                String value = null;
                try {
                    // String.valueOf renders a null setting as "null"; if the lookup throws, value
                    // stays null and matches only a null conditionValue.
                    value = String.valueOf(SettingHelper.getSetting(ctx, conditionInfo.getDatabaseType(), conditionInfo.getValueType(),
                            conditionInfo.getKey()
                            , conditionInfo.getDefaultValue()));
                } catch (Exception e) {
                    LogUtils2.logError("ExperienceHelper","e = " + e);
                }
                LogUtils2.logVerboseAlt("ExperienceHelper","conditionValues = " + conditionValues + " value = " + value);
                // A matching setting uses the tip's direct jump fields; otherwise the no-condition
                // intent and its experience text are used.
                if (TextUtils.equals(conditionValues, value)) {
                    intentInfo = new IntentInfo();
                    intentInfo.setPackageName(tip.getJumpPackage());
                    intentInfo.setComponentName(tip.getJumpPage());
                    intentInfo.setAction(tip.getIntentAction());
                    intentInfo.setCategory(tip.getIntentCategory());
                    intentInfo.setIntentUri(tip.getIntentExtra());
                    intentInfo.setType(tip.getJumpType());
                    intentInfo.setPermission(tip.getJumpPermission());
                    text = tip.getCustomCase();
                } else {
                    text = intentInfo.getExperienceText();
                }
            } else if (conditionType == 2) {
                List<IntentInfo> infoList = tip.getIntentInfoList();
                // Exactly two entries are required: index 0 when the device state is available,
                // index 1 otherwise; any other size leaves intentInfo null.
                if (infoList != null && infoList.size() == 2) {
                    intentInfo = DeviceStateHelper.getInstance().isAvailable() ? infoList.get(0) : infoList.get(1);
                    text = intentInfo.getExperienceText();
                }
            } else if (conditionType == 3) {
                CloudSyncHelper.getInstance().initSdk();
                boolean backupOpen = CloudSyncHelper.getInstance().isBackupOpen();
                boolean syncOpen = CloudSyncHelper.getInstance().isSyncOpen();
                List<IntentInfo> infoList = tip.getIntentInfoList();
                // Four entries cover the sync and backup combinations: the index is 2 when sync is
                // open plus 1 when backup is open, so sync closed and backup open selects index 1.
                if (infoList.size() == 4) {
                    if (!syncOpen) {
                        intentInfo = !backupOpen ? infoList.get(0) : infoList.get(1);
                    } else {
                        if (!backupOpen) {
                            intentInfo = infoList.get(2);
                        } else {
                            intentInfo = infoList.get(3);
                        }
                    }
                    text = intentInfo.getExperienceText();
                }
            }
            // Recall data is built for every non-null tip, whatever its conditionType.
            recallInfo = new RecallInfo(tip.getRecallFlag(), tip.getAppPackage(),
                    tip.getThirdParam(), tip.getThirdAppId());
        }
        presenter = new LaunchIntentHelper(ctx, intentInfo, recallInfo);
    }

    public boolean isValid() {
        return presenter.hasIntent();
    }

    public String getText() {
        // Type 2 always shows the settings label; other types fall back to the view-tip label when
        // text is null or empty.
        if (getType() == 2) {
            return TipsApplication.getInstance().getString(R.string.view_setting);
        } else {
            String viewTip = TipsApplication.getInstance().getString(R.string.view_tip);
            return !TextUtils.isEmpty(text) ? text : viewTip;
        }
    }

    public boolean isEnabled() {
        return presenter.trigger();
    }

    public int getType() {
        return presenter.getType();
    }
}
