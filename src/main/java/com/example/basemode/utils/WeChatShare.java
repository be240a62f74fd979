/*
 * Wraps the WeChat open SDK for login and image sharing. getApi creates and registers one static
 * IWXAPI on first use and reuses it after; checkWeChatInstalled goes through it and shows a toast
 * when WeChat is absent, and both public actions stop there in that case. loginWeChat sends an
 * authorization request; shareImage sends the bitmap with a JPEG thumbnail to the scene passed in,
 * such as sessionScene or timelineScene.
 */
package com.example.basemode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {
    private static IWXAPI api;
    public static int sessionScene = SendMessageToWX.Req.WXSceneSession;
    public static int timelineScene = SendMessageToWX.Req.WXSceneTimeline;

    public static void loginWeChat(Context context) {
        if (!checkWeChatInstalled(context)) {
            return;
        }
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "demo_state";
        getApi(context).sendReq(req);
    }


    public static IWXAPI getApi(Context context) {
        // The first Context passed builds the API; later calls return it whatever context they
        // pass.
        if (null == api) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        return api;
    }

    private static boolean checkWeChatInstalled(Context context) {
        getApi(context);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static void shareImage(Context context, Bitmap bitmap, int scene) {
        if (!checkWeChatInstalled(context)) {
            return;
        }

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is scaled to exactly 100x100 before the square crop, so the compressor
        // keeps it whole.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        // The caller's bitmap is recycled here, so it must not be used after sharing; a 100x100
        // bitmap is its own thumbnail and is left to the compressor.
        if (thumbBmp != bitmap) {
            bitmap.recycle();
        }
        msg.thumbData =ThumbnailCompressor.toSquareJpegBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        req.userOpenId = "YOUR_WECHAT_APP_ID";
        // scene picks the target: sessionScene for a chat, timelineScene for the timeline.
        req.scene = scene;
        getApi(context).sendReq(req);
    }

}
