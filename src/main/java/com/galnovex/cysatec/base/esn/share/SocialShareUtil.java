/*
 * Sends a titled link either to WeChat through its SDK or, for any other type value, to the system
 * share sheet as plain text. The WeChat path first checks that the client is installed, then
 * builds a webpage message with the launcher icon as thumbnail and chooses the chat or timeline
 * scene from the type.
 */
package com.galnovex.cysatec.base.esn.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.galnovex.cysatec.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享一个网页链接：type 1 发给微信好友，type 2 发到微信朋友圈，其他交给系统的分享面板。
 */
public class SocialShareUtil {

    public static final int SHARE_WECHAT = 1;
    public static final int SHARE_WECHAT_TIMELINE = 2;

    public static void openShare(Activity activity, int type, String title, String content, String url,
                                 String imageUrl) {
        if (type == SHARE_WECHAT || type == SHARE_WECHAT_TIMELINE) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
            // Without the client the request cannot be delivered, so the user sees a toast and
            // nothing is sent.
            if (!api.isWXAppInstalled()) {
                Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction string,
            // which WeChat echoes back in its response.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Only SHARE_WECHAT goes to a single chat; SHARE_WECHAT_TIMELINE, the only other value
            // that reaches here, posts to Moments.
            req.scene = type == SHARE_WECHAT ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Content and link share one text extra on separate lines, so apps that read only
        // EXTRA_TEXT still get the URL; the chooser is titled with the share title.
        intent.putExtra(Intent.EXTRA_TEXT, content + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
