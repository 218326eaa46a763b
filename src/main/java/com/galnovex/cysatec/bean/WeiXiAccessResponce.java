package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Token response from the WeChat OAuth exchange; the annotations map its snake_case keys.
 */
public class WeiXiAccessResponce extends BaseObject {
	
	 @SerializedName("access_token")
	  public String accessToken;
	 /**
	  * Lifetime of the access token in seconds.
	  */
	 @SerializedName("expires_in")
	  public int expiresIn;
	 @SerializedName("refresh_token")
	  public String refreshToken;
	 @SerializedName("openid")
	  public String openId;
	 @SerializedName("unionid")
	  public String unionId;
	 @SerializedName("scope")
	  public String scope;

}
