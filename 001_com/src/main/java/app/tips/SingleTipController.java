/*
 * Reads a tip passed in a Bundle and, for scene-type 5 tips, records a new-function time off the
 * calling thread. Records are keyed by tip id in SharedPrefUtils.
 */
package app.tips;

import android.os.Bundle;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.mvvm.bean.SingleTip;

public class SingleTipController {

    // 仅在尚未记录时保存该提示的记录
    private static void ensureRecorded(SingleTip tip) {
        // A stored time of zero or less counts as unrecorded, so repeat calls keep the first saved
        // time.
        if (SharedPrefUtils.getInstance().getNewFunctionTime(tip.getId()) <= 0) {
            SharedPrefUtils.getInstance().saveNewFunctionTime(tip.getId());
        }
    }

    public SingleTip getTipFromBundle(Bundle bundle) {
        if (bundle != null) {
            try {
                // A non-SingleTip value under "tip" throws ClassCastException, which is logged and
                // turns into a null result, like a missing bundle.
                SingleTip singleTip = (SingleTip) bundle.getSerializable("tip");
                if (singleTip != null) {
                    LogUtils2.logInfo("SingleTipController", "initTipFromArguments:" + singleTip.getTitle());
                } else {
                    LogUtils2.logInfo("SingleTipController", "initTipFromArguments null");
                }
                return singleTip;
            } catch (Exception e) {
                LogUtils2.logInfo("SingleTipController", "singleTip serializable error:" + e);
            }
        }
        return null;
    }

    public void recordSceneTip(SingleTip singleTip) {
        if (singleTip != null) {
            if (singleTip.getSceneType() == 5) {
                ThreadPoolUtil.execute(() -> ensureRecorded(singleTip));
            }
        }
    }
}
