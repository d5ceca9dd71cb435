package com.vivo.Tips.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * After a share to a chat, the chat app returns its result to this entry through its SDK's
 * channel; the entry tells the user the result as a toast and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void shareResultShowsToastAndCloses() {
        Application app = ApplicationProvider.getApplicationContext();
        // What ShareSdkUtils records when it sends a share to a friend (into the app's preferences;
        // the app keeps the first Application of the process, so that one is named here).
        SharedPrefUtils.setShareChannel(TipsApplication.getInstance(), "wx_friend");

        // The OK code shows the success toast and finishes the entry.
        WXEntryActivity activity = deliver(BaseResp.ErrCode.ERR_OK);
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.share_succeeded), ShadowToast.getTextOfLatestToast());

        // Each delivery builds a new entry activity; a cancel shows the cancel toast.
        deliver(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(app.getString(R.string.share_cancelled), ShadowToast.getTextOfLatestToast());
    }

    /** The chat app's side: the SDK's channel builds the intent to this entry; it is started. */
    private static WXEntryActivity deliver(int errCode) {
        Application app = ApplicationProvider.getApplicationContext();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is written into the bundle the way the chat app's side writes it.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // send returns true once it starts the entry; Robolectric records the started intent
        // instead of launching it.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed into a built entry, so its onCreate handles the
        // response.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
