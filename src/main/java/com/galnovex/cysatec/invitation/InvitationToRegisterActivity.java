package com.galnovex.cysatec.invitation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.stat.StatService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.NetHelper;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.SharePopWindow;

import java.util.ArrayList;

public class InvitationToRegisterActivity extends BaseActivity implements
        IUiListener, IWXAPIEventHandler,
        IWeiboHandler.Response, SharePopWindow.ShareListener {


    @ViewInject(R.id.back)
    private ImageView backBtn;

    @ViewInject(R.id.title)
    private TextView titleTextView;


    @ViewInject(R.id.pictureImg)
    public ImageView pictureImg;

    private RelativeLayout title_layout;

    @ViewInject(R.id.title_right_iv)
    private ImageView title_right_iv;

    private String title;
    private int code = 0;
    private String userId, wmpUrl,pictureImgUrl;

    private SharePopWindow sharePopWindow;
    private Tencent mTencent;

    private String sinaAppKey;
    private IWXAPI weixinApi;
    private IWeiboShareAPI mWeiboShareAPI;
    private String shareUrl;

    private TrackService trackService = new TrackService();


    private String shareTitle;
    private String shareContent;
    {
        Preferences.getInstance(this);
        shareTitle =Preferences.getUserName()+ "邀请您加入【超客营销】";
         shareContent = "超客营销，链接我的客户！";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        //拼接图片URL
        String imgUrl = Constants.GET_REGISTER_IMAGE();
        this.pictureImgUrl = NetHelper.getAccessTokenUrlWithSalt(imgUrl);
        //微信参数
        weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        // A share result can arrive as the intent that starts this activity, so the intent is
        // handed to the WeChat API straight away.
        weixinApi.handleIntent(this.getIntent(), this);
        //QQ分享参数
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_SINA_APP_KEY");
        mWeiboShareAPI.registerApp();
        // The Weibo response is read from the launch intent only when the activity is being
        // recreated; new results arrive through onNewIntent instead.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
        getIntentData();
        initView();
        // shareUrl stays null until this async request returns a non-empty "registerURL", and
        // sharing is blocked until then.
        getUrl();
        ImageLoader.getInstance().displayImage(this.pictureImgUrl, this.pictureImg, BaseApplication.getInstance().options_inviteCard);
    }

    /**
     * 获取短链接
     */
    public void getUrl(){
        trackService.getInviteRegisterURL(new YYCallback<String>() {
            @Override
            public void invoke(String result, Throwable t, String errMsg) {
                // A null result means the request failed; a toast is shown only when an error
                // message came with it.
                if(result == null){
                    if(errMsg != null){
                        com.galnovex.cysatec.common.Toast.showToast(mContext, errMsg);
                    }
                }else{
                    String shortURL = (String)GsonUtils.getElement(result,"registerURL");
                    // An empty short URL is ignored, so any earlier shareUrl is kept.
                    if (ConstantsStr.isNotEmty(shortURL)){
                        shareUrl = shortURL;
                    }
                }
            }
        });
    }

    private void initView() {
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        sharePopWindow = new SharePopWindow(this, title_layout);
        sharePopWindow.setShareListener(this);
        if (ConstantsStr.isNotEmty(title)) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("--");
        }
        backBtn.setOnClickListener(this);
        title_right_iv.setOnClickListener(this);

    }

    public void getIntentData() {
        title = getIntent().getStringExtra("title");
        code = getIntent().getIntExtra("code", 0);
        userId = getIntent().getStringExtra("userId");
        wmpUrl = getIntent().getStringExtra("wmpUrl");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right_iv:
                StatService.trackCustomKVEvent(mContext,"wo_yaoqing_0003",null);
                // The share panel opens only after a link has been loaded; otherwise every share
                // target would get a null URL.
                if (ConstantsStr.isNotEmty(shareUrl)){
                    // The panel is made again if it is missing, and the listener is set again so
                    // shares always come back to this activity.
                    if (sharePopWindow != null) {
                        sharePopWindow.setShareListener(this);
                        sharePopWindow.createView();
                    } else {
                        sharePopWindow = new SharePopWindow(this, title_layout);
                        sharePopWindow.setShareListener(this);
                        sharePopWindow.createView();
                    }
                }else{
                  Toast.showToast(mContext,"获取链接出错,无法分享!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return the newest intent, so WeChat and Weibo
        // callbacks are both handled here.
        setIntent(intent);
        weixinApi.handleIntent(intent, this);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    private void sendShareWX(int flag, String title, String content, String htmlUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = htmlUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        Bitmap thumb = BitmapFactory.decodeResource(
                getResources(), R.drawable.ic_launcher);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as a transaction id that a response can be
        // matched to.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A flag of 0 shares to a chat; any other value, here only 1, shares to Moments.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        weixinApi.sendReq(req);
    }

    @Override
    public void share(int type) {
        // Types 0 and 1 are WeChat chat and Moments, 2 is QQ, 3 is Qzone, and any other value
        // falls through to Weibo.
        if (type == 0 || type == 1) {
            // When WeChat is missing, the check already shows a toast, so nothing is sent.
            if (isMWXAppInstalled()) {
                sendShareWX(type, shareTitle, shareContent, shareUrl);
            }
        } else if (type == 2) {
            sendShareQQ();
        } else if (type == 3) {
            shareToQzone();
        } else {
            //新浪分享
            sendMultiMessage(true);
        }

    }

    /**
     * Creates a multi-message object to send.
     *
     * @param hasText Whether contains text content in the message.
     */
    private void sendMultiMessage(boolean hasText) {
        // 1. Initialize the message
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 2. Initialize the text object (initialize the text object only when sending text).
        weiboMessage.textObject = null;
        // 3. Initialize the multimedia object (supports one multimedia object at the most).
        if (hasText) {
            // Despite the parameter name, true attaches the web page object, not text; textObject
            // is always left null.
            weiboMessage.mediaObject = getWebpageObj();
        }

        // 4. Initialize the sending message request
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 5.Sent.
        mWeiboShareAPI.sendRequest(this, request);
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // Every call gets a new GUID, so each shared page object has its own id.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = shareTitle;
        return mediaObject;
    }

    private void sendShareQQ() {
        Bundle params = new Bundle();
        // A req_type of 1 asks for a text-and-link share in the QQ SDK.
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareContent);
        params.putString("targetUrl", shareUrl);
        params.putString("appName", "超客营销");
        mTencent.shareToQQ(this, params, this);
    }

    private void shareToQzone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareContent);
        params.putString("targetUrl", shareUrl);
        ArrayList<String> arrayList = new ArrayList<String>();
        // An empty image list is sent, so the Qzone post has no picture.
        params.putStringArrayList("imageUrl", arrayList);
        mTencent.shareToQzone(this, params, this);
    }

    //QQ分享接口
    @Override
    public void onComplete(Object o) {
        // Success and failure messages come from the QQ and Qzone callbacks only; WeChat and Weibo
        // responses show no message.
        Toast.showToast(this, "分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        Toast.showToast(this, "分享失败");
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ SDK gets its result through this callback; without it, onComplete and onError
        // would never be called.
        if (mTencent != null)
            mTencent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {

    }

    /**
     * Returns false and shows a toast when WeChat is not installed.
     */
    public boolean isMWXAppInstalled() {
        if (!weixinApi.isWXAppInstalled()) {
            com.galnovex.cysatec.common.Toast.showToast(this, "您还未安装微信客户端", false);
            return false;
        }
        return true;
    }
}
