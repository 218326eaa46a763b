package com.galnovex.cysatec;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

public class WeiXinInfoResponce extends BaseObject {

    @SerializedName("openid")
    public String openId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public int sex;
    @SerializedName("language")
    public String language;
    @SerializedName("city")
    public String city;
    @SerializedName("province")
    public String province;
    @SerializedName("country")
    public String country;
    @SerializedName("headimgurl")
    public String headimgurl;
    /**
     * Declared as a wildcard list, so entries are parsed without a fixed element type.
     */
    @SerializedName("privilege")
    public List<?> privilege;
    @SerializedName("unionid")
    public String unionid;
}
