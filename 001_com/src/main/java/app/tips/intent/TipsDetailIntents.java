/*
 * Every builder targets TipsDetailActivity and packs one Bundle, and most of them add a
 * "request_type" value plus a "request_unique_params_map" of string parameters for that request.
 * Each start method builds the matching intent, passes it to IntentUtils and returns its boolean.
 * Callers choose a pair by what they hold: suggestion ids, link ids, a single tip id, a scene
 * category, a ready TipsEntry, or nothing at all for cold boot. Parameter values are strings, so
 * numeric ids are converted first.
 */
package app.tips.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.tips.activity.TipsDetailActivity;
import com.vivo.mvvm.tips.bean.TipsEntry;

import app.intent.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;

// Builds and starts the intents that open TipsDetailActivity
public abstract class TipsDetailIntents {

    public static Intent buildSuggestionIntent(Context context, Category category, String tipIds, String cfrom, int knowStatus, String knowIds) {
        Intent intent = new Intent(context, TipsDetailActivity.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("entryIds", tipIds);
        // The category id goes into the map as text, so id 12 becomes "12". A null category throws
        // NullPointerException before any intent is returned.
        params.put("id", String.valueOf(category.getId()));
        Bundle bundle = new Bundle();
        bundle.putSerializable("request_unique_params_map", params);
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_SUGGESTION_LIST);
        bundle.putSerializable("category", category);
        bundle.putString("cfrom", cfrom);
        // hide_share is set only here and in buildTogetherIntent.
        bundle.putBoolean("hide_share", true);
        bundle.putInt("knowStatus", knowStatus);
        bundle.putString("knowIds", knowIds);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent buildLinkIdsIntent(Context context, Category category, String linkIds, String cfrom) {
        Intent intent = new Intent(context, TipsDetailActivity.class);
        HashMap<String, String> params = new HashMap<>();
        // Only the link ids go into the parameter map, and the category travels whole in the
        // bundle without an id parameter.
        params.put("linkIds", linkIds);
        Bundle bundle = new Bundle();
        bundle.putSerializable("request_unique_params_map", params);
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_ID_LIST);
        bundle.putSerializable("category", category);
        bundle.putString("cfrom", cfrom);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * This builder carries no category, just the tip id converted to text, so 42 becomes "42".
     */
    public static Intent buildTipIdIntent(Context context, int tipId, String cfrom) {
        Intent intent = new Intent(context, TipsDetailActivity.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("tipId", String.valueOf(tipId));
        Bundle bundle = new Bundle();
        bundle.putSerializable("request_unique_params_map", params);
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_ID);
        bundle.putString("cfrom", cfrom);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent buildSceneIntent(Context context, ArrayList scenes, Category category, int tipId, String cfrom, ArrayList contentIds) {
        Intent intent = new Intent(context, TipsDetailActivity.class);
        HashMap<String, String> params = new HashMap<>();
        // Both scene builders derive sceneId and sceneType from the category. This one
        // additionally carries the scenes and contentIds lists.
        params.put("sceneId", String.valueOf(category.getId()));
        params.put("sceneType", String.valueOf(category.getType()));
        Bundle bundle = new Bundle();
        bundle.putSerializable("request_unique_params_map", params);
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_SCENE_ID);
        // Raw ArrayLists are stored as Serializable, so their elements must be serializable
        // themselves when the bundle is marshalled.
        bundle.putSerializable("scenes", scenes);
        bundle.putSerializable("category", category);
        bundle.putInt("cur_tip_id", tipId);
        bundle.putString("cfrom", cfrom);
        bundle.putSerializable("contentIds", contentIds);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * This builder uses the same request type and parameters as buildSceneIntent but carries no
     * scenes or contentIds lists.
     */
    public static Intent buildSceneIdIntent(Context context, Category category, int tipId, String cfrom) {
        Intent intent = new Intent(context, TipsDetailActivity.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", String.valueOf(category.getId()));
        params.put("sceneType", String.valueOf(category.getType()));
        Bundle bundle = new Bundle();
        bundle.putSerializable("request_unique_params_map", params);
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_SCENE_ID);
        bundle.putInt("cur_tip_id", tipId);
        bundle.putSerializable("category", category);
        bundle.putString("cfrom", cfrom);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent buildEntryIntent(Context context, TipsEntry entry, int tipId, String cfrom) {
        Intent intent = new Intent(context, TipsDetailActivity.class);
        // This builder sets no request_type and no parameter map, only the entry object itself.
        Bundle bundle = new Bundle();
        bundle.putSerializable("tips_entry", entry);
        // The tip id is boxed to Integer through putSerializable. Bundle.getInt still reads it
        // because the stored object is an Integer.
        bundle.putSerializable("cur_tip_id", tipId);
        bundle.putString("cfrom", cfrom);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent buildColdBootIntent(Context context, String cfrom) {
        Intent intent = new Intent(context, TipsDetailActivity.class);
        Bundle bundle = new Bundle();
        // Cold boot sends only the request type and cfrom, with no parameter map.
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_COLD_BOOT);
        bundle.putString("cfrom", cfrom);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent buildTogetherIntent(Context context, String linkIds, Category category, String showPkg, String controlId) {
        Intent intent = new Intent(context, TipsDetailActivity.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("linkIds", linkIds);
        Bundle bundle = new Bundle();
        bundle.putSerializable("request_unique_params_map", params);
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_ID_LIST);
        bundle.putSerializable("category", category);
        // cfrom is fixed to "together_page" whatever the caller passes elsewhere, and cur_tip_id
        // comes from the category id rather than from a tip id argument.
        bundle.putString("cfrom", "together_page");
        bundle.putInt("cur_tip_id", category.getId());
        intent.putExtras(bundle);
        // putExtra after putExtras writes into the same extras, so cfrom keeps one value. show_pkg
        // and control_id appear only in this builder.
        intent.putExtra("cfrom", "together_page");
        intent.putExtra("hide_share", true);
        intent.putExtra("show_pkg", showPkg);
        intent.putExtra("control_id", controlId);
        return intent;
    }

    public static boolean startTogether(Context context, String linkIds, Category category, String showPkg, String controlId) {
        return IntentUtils.startActivitySafely(context, buildTogetherIntent(context, linkIds, category, showPkg, controlId));
    }

    public static boolean startColdBoot(Context context, String cfrom) {
        return IntentUtils.startActivitySafely(context, buildColdBootIntent(context, cfrom));
    }

    public static boolean startSceneId(Context context, Category category, int tipId, String cfrom) {
        return IntentUtils.startActivitySafely(context, buildSceneIdIntent(context, category, tipId, cfrom));
    }

    public static boolean startSceneForResult(Context context, ArrayList scenes, Category category, int tipId, String cfrom, ArrayList contentIds) {
        // Only this method and startSuggestionForResult use startActivityForResultSafely, each
        // with its own fixed number: 3001 here and 7001 there.
        return IntentUtils.startActivityForResultSafely(context, buildSceneIntent(context, scenes, category, tipId, cfrom, contentIds), 3001);
    }

    public static boolean startSuggestionForResult(Context context, Category category, String entryIds, String cfrom, int knowStatus, String knowIds) {
        // The entryIds argument fills buildSuggestionIntent's tipIds parameter and ends up under
        // the "entryIds" key.
        return IntentUtils.startActivityForResultSafely(context, buildSuggestionIntent(context, category, entryIds, cfrom, knowStatus, knowIds), 7001);
    }

    public static boolean startTipId(Context context, int tipId, String cfrom) {
        return IntentUtils.startActivitySafely(context, buildTipIdIntent(context, tipId, cfrom));
    }

    public static boolean startLinkIds(Context context, Category category, String linkIds, String cfrom) {
        return IntentUtils.startActivitySafely(context, buildLinkIdsIntent(context, category, linkIds, cfrom));
    }

}
