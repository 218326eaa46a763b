package com.galnovex.cysatec.base.esn.contants;

/**
 * 页面间传递参数的键
 */
public class Consts {

    /** 个人信息页 */
    public static class UserInfo {
        /**
         * Extra key that carries the member id between pages.
         */
        public static final String EXTRA_MEMBER_ID = "member_id";
    }
}
