/*
 * Opens SuggestionListActivity with the bundle the home header's entry builds, then waits for the
 * advice rows and the screen's title to appear. A tap on the first row must start
 * TipsDetailActivity with the advice_list source and that advice's id in its request map. The
 * brand comes from ViewUtils so the request carries the same identifier the app itself uses.
 */
package com.vivo.mvvm.suggestionlist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.activity.Screens;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.tips.activity.TipsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** The brand suggestion list (opened from the home header's easy-share entry) lists the advice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SuggestionListActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void listsTheAdviceOfTheBrandAndOpensOne() throws Exception {
        // As LoadHeaderAdapter.openSuggestionList builds it.
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, SuggestionListActivity.class);
        Bundle bundle = new Bundle();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("brandIdentifier", ViewUtils.getEasyShareBrand());
        // The title is a string resource, so the text waited for below is that resource's value,
        // not a server field.
        bundle.putSerializable("suggestion_title_key", context.getString(R.string.tips_easy_share_title));
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_SUGGESTION_LIST);
        bundle.putSerializable("request_unique_params_map", hashMap);
        // Extras are added as one bundle, so every key reaches the activity together.
        bundle.putString("from", "1");
        intent.putExtras(bundle);
        SuggestionListActivity activity = Robolectric.buildActivity(SuggestionListActivity.class, intent).setup().get();

        // Privacy already agreed: the request page loads v11/brand/getAdviceList and hands over.
        View camera = Screens.waitForText(activity, "Camera");
        assertNotNull(camera);
        assertNotNull(Screens.waitForText(activity, "Screen"));
        assertNotNull(Screens.waitForText(activity, "Tips easy share title"));

        // A tap on an advice opens its tips (TipsDetailIntents.startSuggestionForResult).
        ((View) camera.getParent()).performClick();
        // The click's effect is posted to the main looper; idling runs it before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TipsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("advice_list", next.getStringExtra("cfrom"));
        // Serializable extras come back without generic types, so the map is read as a raw
        // HashMap; "101" is the id of the tapped advice.
        assertEquals("101", ((HashMap<?, ?>) next.getSerializableExtra("request_unique_params_map")).get("id"));
    }
}
