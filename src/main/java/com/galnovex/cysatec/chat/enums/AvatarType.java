package com.galnovex.cysatec.chat.enums;

/**
 * 定义头像类型
 */
public enum AvatarType {
    // 系统默认用户头像
    user,
    // 群用户头像
    muc,
    // 公共头像
    pubaccount,
    // 图片头像
    image,
    // 讨论组
    team
}
