package com.galnovex.cysatec.sdk;

import android.text.TextUtils;

import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.sdk.auth.AuthToken;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.sdk.encrypt.EncryptUtil;
import com.galnovex.cysatec.version.VersionInfoUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the common query parameters: access token, agent id, version name and version code.
 */
public class NetHelper {


    private NetHelper() {
    };

    private static String appendWithToken(StringBuilder sb) {
        if (sb == null)sb = new StringBuilder();

        String token = getToken();
        // Always starts a new query with "?", so the url passed in must not already have one. With
        // no token stored the result begins "?&agent_id=crm", leaving an empty first parameter.
        sb.append("?")
                .append(TextUtils.isEmpty(token) ? "" : AuthToken.ACCESS_TOKEN)
                .append(TextUtils.isEmpty(token) ? "" : "=")
                .append(TextUtils.isEmpty(token) ? "" : token)
                .append("&")
                .append(AuthToken.AGENT_ID).append("=").append(AGENTID)
                .append("&")
                .append(AuthToken.ACCESS_V).append("=")
                .append(getVersionName())
                .append("&")
                .append(AuthToken.ACCESS_VERCODE).append("=")
                .append(getVersionCodeInfo());
        return sb.toString();
    }
    private static String AGENTID = "crm";
    private static String getToken() {
        return Oauth2AccessToken.getAccessToken(BaseApplication.getInstance());
    }

    private static String getVersionName() {
        return VersionInfoUtil.getVersionName();
    }

    /**
     * Fixed format "1-<short package>-1-2". For a short package name "crm" this gives "1-crm-1-2".
     */
    private static String getVersionCodeInfo() {
        StringBuilder vercode = new StringBuilder();
        vercode.append(1).append("-");
        String pkg = VersionInfoUtil.getShortAppPackageName();
        vercode.append(pkg).append("-");
        vercode.append(1).append("-");
        vercode.append(2);
        return vercode.toString();
    }

    /**
     * Adds version info to the caller's map and returns that same map. A token already present is
     * kept, not overwritten. A null map gives a new empty TreeMap with none of these parameters.
     */
    public static Map<String, String> appendMapWithVersionInfo(Map<String, String> map) {
        if (map != null) {
            if (TextUtils.isEmpty(map.get(AuthToken.ACCESS_TOKEN))) {
                map.put(AuthToken.ACCESS_TOKEN, getToken());
            }
            map.put(AuthToken.ACCESS_V, getVersionName());
            map.put(AuthToken.ACCESS_VERCODE, getVersionCodeInfo());
            map.put(AuthToken.AGENT_ID, AGENTID);
        } else {
            map =new TreeMap<String, String>();
        }
        return map;
    }

    public static String getAccessToken() {
        return appendWithToken(new StringBuilder());
    }

    public static String getAccessTokenUrl(String url) {
        return appendWithToken(new StringBuilder(url));
    }

    /**
     * The signature is computed only after the token and version parameters are appended, so those
     * parameters are covered by "ek".
     */
    public static String getAccessTokenUrlWithSalt(String url) {
        return EncryptUtil.sortUrlWithKT(appendWithToken(new StringBuilder(url)));
    }
}
