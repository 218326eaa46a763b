package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.UserInfo;

/**
 * Info：客户创建讨论组人员数据封装类
 */
public class CustomerDiscussGroupBean extends BaseObject {
    /**
     * 用户数据
     */
    public static final int TYPE_USER = 3;
    /**
     * 部门数据
     */
    public static final int TYPE_DEPT = 2;
    /**
     * 全部数据
     */
    public static final int TYPE_ALL = 1;


    /**
     * 索引字母 或 部门名称
     */
    private String spartTag;
    /**
     * 用户
     */
    private UserInfo userInfo;
    /**
     * 用户id
     */
    private int userId;
    /**
     * The type is a String, but the TYPE constants are ints, so the two must be converted before
     * comparing.
     */
    private String type;

    public int getId() {
        // The same null test appears twice, so this checks only that userInfo exists. When it is
        // absent, this falls back to the stored userId.
        if (getUserInfo() != null && getUserInfo() != null) {
            return getUserInfo().getId();
        } else {
            return getUserId();
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    /**
     * Without userInfo the result is "" rather than null. When userInfo is set, the result is
     * whatever the UserInfo getter returns.
     */
    public String getName() {
        if (getUserInfo() != null && getUserInfo() != null) {
            return getUserInfo().getName();
        } else {
            return "";
        }
    }

    public String getDept() {
        if (getUserInfo() != null && getUserInfo() != null) {
            return getUserInfo().getDept();
        } else {
            return "";
        }
    }

    public String getAvatar() {
        if (getUserInfo() != null && getUserInfo() != null) {
            return getUserInfo().getAvatar();
        } else {
            return "";
        }
    }

    public String getPhone() {
        if (getUserInfo() != null && getUserInfo() != null) {
            return getUserInfo().getPhone();
        } else {
            return "";
        }
    }

    public String getMobile() {
        if (getUserInfo() != null && getUserInfo() != null) {
            return getUserInfo().getMobile();
        } else {
            return "";
        }
    }

    /**
     * 是否选中
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The setter is named setIsCheck while the getter is isCheck, so bean tools that expect
     * setCheck will not find it.
     */
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * 适配器类型
     */
    private int adapter_type;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSpartTag() {
        return spartTag;
    }

    public void setSpartTag(String spartTag) {
        this.spartTag = spartTag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAdapter_type() {
        return adapter_type;
    }

    public void setAdapter_type(int adapter_type) {
        this.adapter_type = adapter_type;
    }
}
