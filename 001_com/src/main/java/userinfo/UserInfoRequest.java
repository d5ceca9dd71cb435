/*
 * Requests a simple user profile: fetchUserInfo takes parameters from buildParams, wraps the
 * caller's listener in Listener, and passes them with GET and the user/get_simple_userinfo path to
 * HttpUtils.i.
 */
package userinfo;

import android.content.Context;
import android.os.Bundle;

import api.BaseApi;
import app.callback.ResultListener;
import com.tencent.open.utils.HttpUtils;
import com.vivo.Tips.share.ShareSdkUtils;
import session.Session;

public class UserInfoRequest extends BaseApi {
    public UserInfoRequest(Context context, Session session) {
        super(session);
    }

    public void fetchUserInfo(ResultListener resultListener) {
        Bundle params = buildParams();
        Listener listener = new Listener(resultListener);
        HttpUtils.i(session, ShareSdkUtils.getQqAppId(), "user/get_simple_userinfo", params, "GET", listener);
    }
}
