package com.galnovex.cysatec.sdk.encrypt;

import android.text.TextUtils;

import com.galnovex.cysatec.chat.constants.ESNChildUrlConstants;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.MD5Util2;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.sdk.NetHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class EncryptUtil {

    private static Map<String, String> appendMapWithVersionInfo(Map<String, String> map) {
        return NetHelper.appendMapWithVersionInfo(map);
    }

    /**
     * Changes and returns the caller's map, or a new map when it is null. "et" is Unix time in
     * seconds and is signed into "ek".
     */
    public static Map<String, String> appendMapWithSalt(Map<String, String> paramMap) {
        Map<String, String> tempMap = appendMapWithVersionInfo(paramMap);
        long time = System.currentTimeMillis() / 1000;
        tempMap.put("et", String.valueOf(time));

        String signature = getExtraParamEncryptStr(tempMap);
        tempMap.put("ek", signature);
        return tempMap;
    }

    /**
     * Sorted by key and joined as key=value with no separator. Empty keys or values and keys
     * containing "[" are left out. For example, a=1 and b=2 give "a=1b=2".
     */
    private static String getExtraParamEncryptStr(Map<String, String> paramMap) {
        TreeMap<String, String> treeMap = new TreeMap<String, String>(paramMap);
        StringBuilder joinedParams = new StringBuilder();
        for (String key : treeMap.keySet()) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(treeMap.get(key))) {
                if (key.contains("[")) continue;
                joinedParams.append(key).append("=").append(treeMap.get(key));
            }
        }
        return getMd5EncryptStr(joinedParams, true);
    }

    /**
     * When API_ENCRYPT is off, "ek" is empty. Otherwise it is the MD5 of the joined params, the
     * salt and the user's sn. The sn is "" when not logged in.
     */
    private static String getMd5EncryptStr(StringBuilder joinedParams, boolean withSn) {
        String codes = joinedParams.toString();
        String ek =
                ESNChildUrlConstants.API_ENCRYPT ? MD5Util2.getMd5Str(codes
                        + "YOUR_API_SIGN_SALT"
                        + (withSn ? getSn() : "")) : "";
        return ek;
    }

    private static String getSn() {
        if (UserInfoManager.getInstance() == null || UserInfoManager.getInstance().getLoginInfo() == null)return "";
        return UserInfoManager.getInstance().getLoginInfo().getSn();
    }

    public static String sortUrlWithKT(String url) {
        return sortUrlWithKT(url, true);
    }

    /**
     * 排序加密url
     */
    public static String sortUrlWithKT(String urlStr, boolean withSn) {
        long et = System.currentTimeMillis() / 1000;
        // Appended before parsing, so "et" is both sent and signed.
        urlStr += "&et=" + et;
        String prefixStr = getUrlPrefix(urlStr);

        // 排序
        TreeMap<String, String> sortMap = getParams(urlStr);
        Set<String> sortSet = sortMap.keySet();
        StringBuilder sb = new StringBuilder();
        sb.append(prefixStr).append("?");
        StringBuilder encrySb = new StringBuilder();
        try {
            boolean isFirst = true;
            for (String key : sortSet) {
                if (!isFirst) {
                    sb.append("&");
                }
                // The sent value is URL-encoded, but the signed string uses the decoded value.
                sb.append(key).append("=").append(URLEncoder.encode(sortMap.get(key), "utf-8"));

                isFirst = false;
                // Keys containing "[" are sent but not signed.
                if (key.contains("["))
                    continue;
                encrySb.append(key).append("=").append(sortMap.get(key));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        sb.append("&").append("ek").append("=").append(getMd5EncryptStr(encrySb, withSn));
        return sb.toString();
    }

    /**
     * Throws when there is no "?", because indexOf returns -1.
     */
    private static String getUrlPrefix(String urlStr) {
        int wenIndex = urlStr.indexOf("?");
        return urlStr.substring(0, wenIndex);
    }

    /**
     * If a key repeats, the first occurrence wins. A piece is split on its first "=" only, so a
     * value that itself contains "=" is kept whole; "a=" is taken as "a" with an empty value.
     */
    private static TreeMap<String, String> getParams(String urlStr) {
        TreeMap<String, String> sortMap = new TreeMap<String, String>();

        int wenIndex = urlStr.indexOf('?');
        String paramsStr = urlStr.substring(wenIndex + 1);
        String[] params = paramsStr.split("&");
        try {
            for (String str : params) {
                String[] strs = str.split("=", 2);
                if (strs.length == 2 && strs[1].isEmpty()) strs = new String[]{strs[0]};
                if (strs.length == 2 && !sortMap.containsKey(strs[0])) {
                    sortMap.put(URLDecoder.decode(strs[0], "utf-8"), URLDecoder.decode(strs[1], "utf-8"));
                } else if (strs.length == 1 && !sortMap.containsKey(strs[0]) &&
                        !"ek".equals(strs[0]) && !strs[0].startsWith("http://") && !strs[0].startsWith("https://")) {
                    sortMap.put(URLDecoder.decode(strs[0], "utf-8"), "");
                }
            }
        } catch (UnsupportedEncodingException e) {
            MLog.e(com.galnovex.cysatec.base.esn.util.EncryptUtil.class.getSimpleName(), "doPost called URLEncoder.encode() method");
        }
        return sortMap;
    }

}
