package app.result;

import android.os.Bundle;

import java.util.ArrayList;

import result.Result;

/**
 * Builds the results the tips request view models hand to the page messenger: 1002 carries the
 * arguments of the tips page, 1003 the tips of a crossed-into scene under the keys TipsController
 * reads back ("cross_scene_tips", "cur_tip_id", "cur_scene_id", "is_before_cross_scene").
 */
public abstract class ResultBuilder {
    public static final int CODE_TIPS_PAGE = 1002;
    public static final int CODE_CROSS_SCENE = 1003;

    public static Result buildBundleResult(Bundle bundle) {
        return new BundleResult(CODE_TIPS_PAGE, bundle);
    }

    public static Result buildCrossSceneResult(ArrayList tips, int currentTipId, int crossSceneId, boolean beforeCross) {
        Bundle bundle = new Bundle();
        // The ArrayList is Serializable itself; its elements must be too for the bundle to be
        // written.
        bundle.putSerializable("cross_scene_tips", tips);
        bundle.putInt("cur_tip_id", currentTipId);
        // The crossed-into scene goes under cur_scene_id.
        bundle.putInt("cur_scene_id", crossSceneId);
        bundle.putBoolean("is_before_cross_scene", beforeCross);
        return new BundleResult(CODE_CROSS_SCENE, bundle);
    }

    /**
     * Result takes the code in its constructor, so this subclass is how both code and bundle get
     * set.
     */
    private static final class BundleResult extends Result {
        private BundleResult(int code, Bundle bundle) {
            super(code);
            setBundle(bundle);
        }
    }
}
