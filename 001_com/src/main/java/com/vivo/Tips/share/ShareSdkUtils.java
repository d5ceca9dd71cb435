/*
 * Static helpers that hand share requests to the QQ and WeChat SDKs and record the chosen channel
 * through SharedPrefUtils. The QQ paths put title, summary, target URL and image into a Bundle for
 * a Tencent instance. The WeChat path builds either a webpage message or an image message,
 * shrinking a 90x90 thumbnail through compressBitmap for the webpage case. The app ids are public
 * mutable statics, and the getters return a fixed fallback when they are null or empty. The QQ
 * paths need an Activity context because they cast it.
 */
package com.vivo.Tips.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.LogUtils2;

import app.callback.ResultListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public abstract class ShareSdkUtils {
    private static final String TAG = "ShareSDKUtils";

    public static String wxAppId;
    public static String qqAppId;

    /**
     * Encodes the bitmap as PNG into a byte array; if autoRecycle is set, it recycles the bitmap
     * right after encoding, so the caller must not use it again. A failure while closing the
     * stream is only logged, because the bytes have already been copied out.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean autoRecycle, int qualityRate) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, qualityRate, baos);
        if (autoRecycle) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a page path whose link parameter is the URL-encoded target, then asks the WeChat SDK
     * to open the release build of the mini program; any exception, including one from encoding,
     * is logged.
     */
    public static void launchMiniProgram(Context context) {
        try {
            String targetUrl = "https://crm.example/qywx-lbs/?wechatConfigId=32&state=601599995455478976#/enter";
            String miniProgramPath = "modules/common/pages/webview/H5Page?link=" + URLEncoder.encode(targetUrl, "utf-8");
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, getWxAppId());
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = miniProgramPath;    // 拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版 or 体验版 or 正式版
            msgApi.sendReq(req);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    /**
     * A null or empty qqAppId yields the fallback constant.
     */
    public static String getQqAppId() {
        return TextUtils.isEmpty(qqAppId) ? "YOUR_QQ_APP_ID" : qqAppId;
    }

    public static String getWxAppId() {
        return TextUtils.isEmpty(wxAppId) ? "YOUR_WECHAT_APP_ID" : wxAppId;
    }

    /**
     * QQ分享
     */
    public static void shareToQq(Context context, String title, String description, String pageUrl, String imageUrl, ResultListener resultListener) {
        // Sends a req_type 1 share with title, summary, target URL and image URL. The cast
        // requires an Activity context; any exception ends the method without output and skips the
        // channel record.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            // 分享的标题
            bundle.putString("title", title);
            // 分享的消息摘要
            bundle.putString("summary", description);
            // 这条分享消息被好友点击后的跳转URL。
            bundle.putString("targetUrl", pageUrl);
            // 分享图片的URL
            bundle.putString("imageUrl", imageUrl);

            Tencent qqApi = Tencent.createInstance(getQqAppId(), context);
            Tencent.setIsPermissionGranted(true);
            if (null != qqApi) {
                qqApi.shareToQQ((Activity) context, bundle, resultListener);
            }

            SharedPrefUtils.setShareChannel(context, "qq");
        } catch (Exception e) {
        }
    }

    /**
     * QQ分享到空间
     */
    public static void shareToQzone(Context context, String title, String description, String pageUrl, String imageUrl, ResultListener resultListener) {

        try {
            Bundle bundle = new Bundle();
            // 分享的标题
            bundle.putString("title", title);
            // 分享的消息摘要
            bundle.putString("summary", description);
            // 这条分享消息被好友点击后的跳转URL。
            bundle.putString("targetUrl", pageUrl);
            // With an image URL the request is req_type 1 with a one-element image list; without
            // one it sets cflag 1 and sends no image list.
            if (!TextUtils.isEmpty(imageUrl)) {
                bundle.putInt("req_type", 1);
                ArrayList<String> imgs = new ArrayList<String>();
                imgs.add(imageUrl);
                bundle.putStringArrayList("imageUrl", imgs);
                Tencent qzoneApi = Tencent.createInstance(getQqAppId(), context);
                Tencent.setIsPermissionGranted(true);
                if (null != qzoneApi) {
                    qzoneApi.shareToQzone((Activity) context, bundle, resultListener);
                }
            } else {
                bundle.putInt("cflag", 1);
                Tencent qzoneApi = Tencent.createInstance(getQqAppId(), context);
                Tencent.setIsPermissionGranted(true);
                if (null != qzoneApi) {
                    qzoneApi.shareToQzone((Activity) context, bundle, resultListener);
                }
            }

            // Recorded whenever no exception was thrown above, even if createInstance returned
            // null and nothing was shared.
            SharedPrefUtils.setShareChannel(context, "qzone");
        } catch (Exception e) {
        }
    }


    /**
     * @param context     上下文
     * @param title       分享标题
     * @param description 分享文案
     * @param webpageUrl  分享链接
     * @param thumbnail   分享图标
     * @param scene       分享场景，微信好友，或微信朋友圈
     */
    public static void shareToWeChat(Context context, String title, String description, String webpageUrl, Bitmap thumbnail, int scene, boolean isImage) {

        LogUtils2.logVerbose(TAG, "shareToWeiXin:title " + title + " description " + description + " url " + webpageUrl);

        // The WeChat API is created and registered with the current app id on each call.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, getWxAppId(), true);
        // 将应用的appId注册到微信
        wxApi.registerApp(getWxAppId());

        WXMediaMessage msg = null;
        // Webpage path: URL, title, description and a thumbnail; a null thumbnail is replaced by
        // the logo_share drawable rendered at its intrinsic size.
        if (!isImage) {
            WXWebpageObject webpageObj = new WXWebpageObject();
            webpageObj.webpageUrl = webpageUrl;
            msg = new WXMediaMessage(webpageObj);
            msg.title = title;
            msg.description = description;
            if (thumbnail == null) {
                Drawable drawable = context.getDrawable(R.drawable.logo_share);
                thumbnail = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(thumbnail);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
            // The thumbnail is scaled to 90x90 and encoded at quality 100, 95, … down to 5, at
            // most 20 tries, until it is under 32000 bytes; if it never gets under that limit, the
            // message is sent without thumbData.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumbnail, 90, 90, true);
            int qualityRate = 100;
            byte[] result = null;
            do {
                result = compressBitmap(thumbBmp, false, qualityRate);
                qualityRate -= 5;
            } while (result.length >= 32 * 1000 && qualityRate > 0);
            if (result.length < 32 * 1000) {
                msg.thumbData = result;
            }
        } else {
            // Image path: only the bitmap is sent, with no title, description or thumbData.
            WXImageObject obj = new WXImageObject(thumbnail);
            msg = new WXMediaMessage();
            msg.mediaObject = obj;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        boolean result = wxApi.sendReq(req);
        LogUtils2.logVerboseAlt(TAG, "result = " + result);
        // The channel is recorded whatever sendReq returned: "weixin" for WXSceneTimeline and
        // "wx_friend" for any other scene.
        if (scene == SendMessageToWX.Req.WXSceneTimeline) {
            SharedPrefUtils.setShareChannel(context, "weixin");
        } else {
            SharedPrefUtils.setShareChannel(context, "wx_friend");
        }
    }


}
