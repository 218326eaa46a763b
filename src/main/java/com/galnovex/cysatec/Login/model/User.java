package com.galnovex.cysatec.Login.model;

import com.galnovex.cysatec.bean.BaseModel;

/**
 * The logged-in user as the login reply gives it; Preferences.storeUserInfo keeps these fields.
 */
public class User extends BaseModel {
    public String muid;
    public int user_id;
    public String uname;
    public String avatar_middle;
    public int qz_id;
    public String email;
    public int is_active;
    public String loginName;
    public int isadmin;
    public String qzname;
    public int qzQcShow;
    public String sn;
    public String qzFlag;
    public String access_token;
    public String refresh_token;
    public String mobile;
    /**
     * "1" when this device must be checked by an SMS code first.
     */
    public String needVerifyCode;
    public QzListEntity qz_list;
}
