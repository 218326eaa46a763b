package com.galnovex.cysatec.base.esn.util;

import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.ExtraNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 加解密工具类
 * 1: 获取 TreeMap -> getParams()
 * 2: 获取 List<NameValuePair> -> getNameValuePairs()
 * 3: 请求参数排序，添加md5加密参数（ek&et） -> sortUrlWithKT()
 * 4: 过滤相关的提交参数 -> sortTreeMapWithKT()
 * 5: 过滤相关的提交参数 -> sortNameValuePairWithKT()
 */
public class EncryptUtil {
    /**
     * Build order matters: "et" (Unix seconds) is added first, then all parameters are sorted by
     * name, and "ek" is computed last. "ek" is therefore never part of its own hash.
     */
    private static final String TAG = EncryptUtil.class.getSimpleName();

    /**
     * Sorts the array in place by name. If names repeat, the later value wins, and the array tail
     * keeps its old entries because fewer slots are written.
     */
    public static void sortNameValuePair(NameValuePair[] parameters) {
        TreeMap<String, String> treeMap = new TreeMap();
        for (NameValuePair nameValuePair : parameters) {
            treeMap.put(nameValuePair.getName(), nameValuePair.getValue());
        }
        Set<String> keyset = treeMap.keySet();
        int count = 0;
        for (String key : keyset) {
            parameters[count++] = new BasicNameValuePair(key, treeMap.get(key));
        }
    }

    //添加参数排序，ek加密
    public static void sortNameValuePairWithKT(List<NameValuePair> param) {
        // Any duplicate name, including an existing "et", collapses to its last value when put in
        // the TreeMap.
        param.add(new BasicNameValuePair("et", String.valueOf(System.currentTimeMillis() / 1000)));
        TreeMap<String, String> treeMap = new TreeMap();
        String name;
        for (NameValuePair nameValuePair : param) {
            name = nameValuePair.getName();
            treeMap.put(name, nameValuePair.getValue());
        }
        Set<String> keyset = treeMap.keySet();

        param.clear();
        for (String key : keyset) {
            param.add(new BasicNameValuePair(key, treeMap.get(key)));
        }
        String ek = getNameParamEncryptStr(param);
        param.add(new BasicNameValuePair("ek", ek));
    }

    //添加参数排序，ek加密
    public static void sortTreeMapWithKT(List<ExtraNameValuePair> param) {
        param.add(new ExtraNameValuePair("et", String.valueOf(System.currentTimeMillis() / 1000)));
        TreeMap<String, ExtraNameValuePair> treeMap = new TreeMap();
        List<ExtraNameValuePair> extraParirs = new ArrayList<ExtraNameValuePair>();
        String name;
        for (ExtraNameValuePair extraNameValuePair : param) {
            name = extraNameValuePair.getName();
            // Duplicate names keep only their first occurrence in the sorted part. Later ones are
            // placed unsorted at the front, and they are also included in the ek string.
            if (treeMap.keySet().contains(name)) {
                extraParirs.add(extraNameValuePair);
            } else {
                treeMap.put(name, extraNameValuePair);
            }
        }
        Set<String> keyset = treeMap.keySet();

        param.clear();
        param.addAll(extraParirs);
        for (String key : keyset) {
            param.add(treeMap.get(key));
        }
        String ek = getExtraParamEncryptStr(param);
        param.add(new ExtraNameValuePair("ek", ek));

    }


    //添加参数排序，ek加密,传入一个Map，处理后返回一个Map
    public static Map<String, String> sortTreeMapWithKT(Map<String, String> mParams) {
        // This hashes keys in the map's own iteration order. The result matches the sorted form
        // only when a sorted map such as TreeMap is passed in. The same map is changed and
        // returned.
        mParams.put("et", String.valueOf(System.currentTimeMillis() / 1000));
        String ek = getExtraParamEncryptStr(mParams);
        mParams.put("ek", ek);
        return mParams;
    }


    //添加参数排序，ek加密,传入一个拼好的url
    public static String sortUrlWithKT(String urlWithQueryParam, boolean withSn) {
        urlWithQueryParam += "&et=" + System.currentTimeMillis() / 1000;
        String urlPrefix = getUrlPrefix(urlWithQueryParam);
        TreeMap<String, String> treeMap = getParams(urlWithQueryParam);
        Set<String> keyset = treeMap.keySet();
        StringBuilder urlEncrtyStr = new StringBuilder();
        StringBuilder ekPreEncrtyStr = new StringBuilder();
        try {

            int count = 0;
            String key = null;
            for (String keyStr : keyset) {
                key = keyStr;
                if (count != 0) {
                    urlEncrtyStr.append("&");
                }
                urlEncrtyStr.append(URLEncoder.encode(key, "utf-8")).append("=").append(URLEncoder.encode(treeMap.get(keyStr), "utf-8"));
                count++;
                if (!keyStr.contains("[")) {
                    ekPreEncrtyStr.append(key).append("=").append(treeMap.get(keyStr));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String ekEnryptStr = getMd5EncryptStr(ekPreEncrtyStr, withSn);
        urlEncrtyStr.append("&").append("ek").append("=").append(ekEnryptStr);
        return urlPrefix + urlEncrtyStr.toString();
    }


    public static List<NameValuePair> getNameValuePairs(String urlWithQueryParam) {
        TreeMap<String, String> treeMap = getParams(urlWithQueryParam);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        Set<String> keyset = treeMap.keySet();
        for (String key : keyset) {
            nameValuePairs.add(new BasicNameValuePair(key, treeMap.get(key)));
        }
        return nameValuePairs;
    }

    public static List<ExtraNameValuePair> getExtraNameValuePairs(String urlWithQueryParam) {
        TreeMap<String, String> treeMap = getParams(urlWithQueryParam);
        List<ExtraNameValuePair> nameValuePairs = new ArrayList<ExtraNameValuePair>();
        Set<String> keyset = treeMap.keySet();
        for (String key : keyset) {
            nameValuePairs.add(new ExtraNameValuePair(key, treeMap.get(key)));
        }
        return nameValuePairs;
    }

    private static String getExtraParamEncryptStr(List<ExtraNameValuePair> list) {
        StringBuilder sb = new StringBuilder();
        String name;
        for (ExtraNameValuePair nameValuePair : list) {
            name = nameValuePair.getName();
            // Keys with "[" and file-like fields are left out of the hash, so binary or array
            // values do not need to match on the server. The list must already be in the order the
            // server hashes.
            if (!name.contains("[") && !"file".equals(name)
                    && !"attachment_image".equals(name)
                    && !"attachment_file".equals(name)
                    && !"file_upload".equals(name)
                    && !"v".equals(name)
                    && !"avatar".equals(name)) {
                sb.append(name).append("=").append(nameValuePair.getValue());
            }
        }
        return getMd5EncryptStr(sb, true);
    }

    private static String getExtraParamEncryptStr(Map<String, String> list) {
        StringBuilder sb = new StringBuilder();
        String name;
        for (String key : list.keySet()) {
            name = key;
            if (!name.contains("[") && !"file".equals(name)
                    && !"attachment_image".equals(name)
                    && !"attachment_file".equals(name)
                    && !"file_upload".equals(name)
                    && !"v".equals(name)
                    && !"avatar".equals(name)) {
                sb.append(name).append("=").append(list.get(key));
            }
        }
        return getMd5EncryptStr(sb, true);
    }

    private static String getNameParamEncryptStr(List<NameValuePair> list) {
        StringBuilder sb = new StringBuilder();
        String name;
        for (NameValuePair nameValuePair : list) {
            name = nameValuePair.getName();
            if (!name.contains("[") && !"file".equals(name)
                    && !"attachment_image".equals(name)
                    && !"attachment_file".equals(name)
                    && !"file_upload".equals(name)
                    && !"v".equals(name)
                    && !"avatar".equals(name)) {
                sb.append(name).append("=").append(nameValuePair.getValue());
            }
        }
        return getMd5EncryptStr(sb, true);
    }

    /**
     * Returns "" when API_ENCRYPT is off. Otherwise it returns the MD5 of the joined name=value
     * pairs plus the salt and, when asked, the user's sn ("" if not logged in).
     */
    private static String getMd5EncryptStr(StringBuilder sb, boolean withSn) {
        String param = sb.toString();
        String ekStr = "";
        if (ESNUrlConstants.API_ENCRYPT) {
            MLog.i(TAG, "param = " + param);
            MLog.i(TAG, "ek = " + MD5Util2.getMd5Str(param + ESNUrlConstants.API_SALT + (withSn ? getSn() : "")));
            MLog.i(TAG, "=============================================================");
            ekStr = MD5Util2.getMd5Str(param + ESNUrlConstants.API_SALT + (withSn ? getSn() : ""));
        }
        return ekStr;
    }

    private static String getSn() {
        String sn = "";
        if (UserInfoManager.getInstance() != null && UserInfoManager.getInstance().getLoginInfo() != null) {
            sn = UserInfoManager.getInstance().getLoginInfo().getSn();
        }

        return sn;
    }

    public static void main(String[] ags) {
    }

    public static TreeMap<String, String> getParams(String urlWithQueryParam) {
        // With no "?", indexOf gives -1, so the whole string is parsed as the query.
        int beginindex = urlWithQueryParam.indexOf('?') + 1;
        String queryStr = urlWithQueryParam.substring(beginindex);
        String[] querys = queryStr.split("&");
        TreeMap<String, String> treeMap = new TreeMap();

        try {
            for (String query : querys) {
                // Split on the first "=" only, so a value holding "=" is kept whole. "a=" gives
                // one part and is kept as an empty value. An old "ek" without a value is skipped
                // so it is not hashed again.
                String[] pair = query.split("=", 2);
                if (pair.length == 2 && pair[1].isEmpty()) pair = new String[]{pair[0]};
                if (pair.length == 2) {
                    // The duplicate check uses the still-encoded key while the map stores the
                    // decoded key, so an encoded duplicate may overwrite an earlier one.
                    if (!treeMap.containsKey(pair[0])) {
                        treeMap.put(URLDecoder.decode(pair[0], "utf-8"), URLDecoder.decode(pair[1], "utf-8"));
                    }
                } else if (pair.length == 1) {
                    if(pair[0].startsWith("http://") || pair[0].startsWith("https://")){
                        // 跳过地址本身
                    } else if (!treeMap.containsKey(pair[0]) && !"ek".equals(pair[0])) {
                            treeMap.put(URLDecoder.decode(pair[0], "utf-8"), "");
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            MLog.e(EncryptUtil.class.getSimpleName(), "doPost called URLEncoder.encode() method");
        }
        return treeMap;
    }

    public static String getUrlPrefix(String urlWithQueryParam) {
        // Includes the "?". It is "" when there is none.
        return urlWithQueryParam.substring(0, urlWithQueryParam.indexOf('?') + 1);
    }
}
