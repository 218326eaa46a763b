/*
 * Calls the WeChat OAuth endpoints and a binding endpoint through HttpUtil.request. Each call
 * pairs an anonymous HttpParams, which puts every value into the URL query, with an
 * HttpAsynCallbackForThirdServer, which parses the body and forwards it to a YYCallback.
 * getAccessToken exchanges an authorization code for a token response, getWinXinInfo fetches a
 * profile from an access token and openid the caller already holds, and setWeixinInfo sends that
 * profile together with an account id. Results arrive as invoke(result, null, null) and failures
 * as invoke(null, exception, null), so errorMsg is always null here.
 */
package com.galnovex.cysatec.service;

import com.google.gson.Gson;
import com.galnovex.cysatec.WeiXinInfoResponce;
import com.galnovex.cysatec.bean.WeiXiAccessResponce;
import com.galnovex.cysatec.sdk.net.HttpAsynCallbackForThirdServer;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class WeiXinService {
    /**
     * URL-encodes one query value as UTF-8. String.valueOf turns a null into the text null, so a
     * missing value is sent as that word rather than left out. Every Java platform must support
     * UTF-8, so the catch is only there to satisfy the checked exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void getAccessToken(final YYCallback<WeiXiAccessResponce> callback, final String appId, final String appSecret, final String code) {
        HttpUtil.request(new HttpParams() {
            @Override
            public String getBaseUrl() {
                // Each value is encoded on its own while the keys and grant_type stay literal; for
                // example, a code containing & becomes %26 and cannot start a new parameter.
                return "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + encode(appId) + "&secret=" + encode(appSecret) + "&code=" + encode(code) + "&grant_type=authorization_code";
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                // There is no separate parameter map because every value is already in the URL.
                return null;
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallbackForThirdServer<WeiXiAccessResponce>() {

            @Override
            public WeiXiAccessResponce parseData(Gson gson, String content) {
                // GsonUtils does the parsing, and the gson argument passed in is not used.
                return GsonUtils.JsonToObject(content, WeiXiAccessResponce.class);
            }

            @Override
            public void onAsynSuccess(WeiXiAccessResponce weiXiAccessResponce, Object tag) {
                callback.invoke(weiXiAccessResponce, null, null);
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                callback.invoke(null, e, null);
            }
        });
    }

    public void getWinXinInfo(final YYCallback<WeiXinInfoResponce> callback, final String access_token, final String openid) {
        HttpUtil.request(new HttpParams() {
            @Override
            public String getBaseUrl() {
                // The access_token and openid are encoded the same way as in getAccessToken.
                return "https://api.weixin.qq.com/sns/userinfo?access_token=" + encode(access_token) + "&openid=" + encode(openid);
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                return null;
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallbackForThirdServer<WeiXinInfoResponce>() {
            @Override
            public WeiXinInfoResponce parseData(Gson gson, String content) {
                // Parses the body into WeiXinInfoResponce, which setWeixinInfo then takes as
                // input.
                return GsonUtils.JsonToObject(content, WeiXinInfoResponce.class);
            }

            @Override
            public void onAsynSuccess(WeiXinInfoResponce weiXinInfoResponce, Object tag) {
                callback.invoke(weiXinInfoResponce, null, null);
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                callback.invoke(null, e, null);
            }
        });
    }


    public void setWeixinInfo(final YYCallback<String> callback, final WeiXinInfoResponce weiXinInfo, final String accountId) {
        HttpUtil.request(new HttpParams() {
            @Override
            public String getBaseUrl() {
                // The URL is built from weiXinInfo's fields when it is read, so a null weiXinInfo
                // fails at that point. sex goes through String.valueOf before encoding, appType is
                // fixed at 2, and accountId is added last.
                return "http://api.example/authorizationLoginAciton/authorizationBandWeiXinSource.do?" +
                        "openid=" + encode(weiXinInfo.openId) + "&unionid=" + encode(weiXinInfo.unionid) + "&nickname=" + encode(weiXinInfo.nickname) + "&sex=" + encode(String.valueOf(weiXinInfo.sex)) +
                        "&province=" + encode(weiXinInfo.province) + "&city=" + encode(weiXinInfo.city) + "&headimgurl=" + encode(weiXinInfo.headimgurl) + "&appType=2&accountId=" + encode(accountId);
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                return null;
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallbackForThirdServer<String>() {

            @Override
            public String parseData(Gson gson, String content) {
                // The body is returned untouched as the String result.
                return content;
            }

            @Override
            public void onAsynSuccess(String string, Object tag) {
                callback.invoke(string, null, null);
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                callback.invoke(null, e, null);
            }
        });
    }


}
