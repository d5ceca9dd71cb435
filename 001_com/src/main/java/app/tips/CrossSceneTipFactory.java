/*
 * Builds synthetic cross-scene tips that copy scene identity from an existing tip and get negative
 * ids, which isInvalid then uses to tell them apart.
 */
package app.tips;

import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.tips.bean.CrossSceneSingleTip;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CrossSceneTipFactory {
    private static final AtomicInteger idCounter = new AtomicInteger(-1);

    public static CrossSceneSingleTip createCrossSceneTip(SingleTip original, Category srcCategory, boolean isHeader) {
        CrossSceneSingleTip crossTip = new CrossSceneSingleTip();
        crossTip.setSceneId(original.getSceneId());
        crossTip.setSceneName(original.getSceneName());
        // The counter starts at -1, so ids run -2, -3 and so on, and never collide with
        // non-negative ids.
        crossTip.setId(idCounter.decrementAndGet());
        crossTip.setCrossInfo(srcCategory, isHeader);
        return crossTip;
    }

    public static boolean isInvalid(SingleTip tip) {
        return tip == null || tip.getId() < 0;
    }
}
