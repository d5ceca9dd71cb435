/*
 * Receives callbacks from the IWXAPI SDK after a share. onCreate and onNewIntent each pass the
 * delivering intent to handleIntent, which calls back onReq or onResp on this activity. onResp
 * reads the share channel that SharedPrefUtils holds and shows a result toast only for the
 * "wx_friend" or "weixin" channels. It finishes the activity in both branches, so this screen
 * never stays open after a response arrives.
 */
package com.vivo.Tips.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.Tips.share.ShareSdkUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String LOG_TAG = WXEntryActivity.class.getSimpleName();

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxApi is created and registered only here and is then reused by onNewIntent, so onCreate
        // must run before any later intent is handled.
        wxApi = WXAPIFactory.createWXAPI(this, ShareSdkUtils.getWxAppId(), false);
        wxApi.registerApp(ShareSdkUtils.getWxAppId());
        try {
            // Exceptions from handleIntent are logged and swallowed, so in that case no onReq or
            // onResp call comes from this intent.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(LOG_TAG, e.getMessage(), e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent delivered to the reused
        // activity instance.
        setIntent(intent);
        try {
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Incoming requests are ignored; only responses lead to a toast or to finish().
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int code = baseResp.errCode;
        String shareChannel = SharedPrefUtils.getInstance().getShareChannel();
        // equals is called on the literals, so a null channel takes the else branch without an
        // exception; any other channel closes the activity with no toast.
        if ("wx_friend".equals(shareChannel) || "weixin".equals(shareChannel)) {
            showResultToast(code, shareChannel);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Maps the SDK error code to one of three string resource ids: one for user cancel, one for
     * success, and one shared by the four failure codes; any other code shows no toast.
     */
    private void showResultToast(int errCode, String shareChannel) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, 2131755332, Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, 2131755334, Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Toast.makeText(this, 2131755333, Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }
}
